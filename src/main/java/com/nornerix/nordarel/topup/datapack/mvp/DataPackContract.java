/*
 * Pairs the data pack screen's presenter with its view. The presenter takes requests to fetch
 * packages, pay, load accounts, mark favourites and read saved payments. The view receives
 * packages, a payment result and accounts, plus the BaseView calls for progress, errors and token
 * expiry.
 */
package com.nornerix.nordarel.topup.datapack.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.transactionmodel.SavedPaymentModel;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackageDetails;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPayResponse;

import java.util.ArrayList;
import java.util.HashMap;

public interface DataPackContract {
    interface Presenter extends BasePresenter{
        void getPackages(String controller);

        void dataPackPay(ServiceDetail serviceDetail, AccountDetail detail,
                         String mobileNumber,
                         String amount,
                         String message,
                         HashMap<String,String> fields);

        void getAccounts();

        void setFavourite(ServiceDetail serviceDetail, boolean isFavourite);

        boolean isValid();

        /**
         * Reads payments stored locally for the given service identifier, not from the network.
         */
        ArrayList<SavedPaymentModel> getMyTransaction(String uniqueIdentifier);
    }

    interface View extends BaseView<Presenter>{
        void setUpPackages(DataPackPackageDetails dataPackPackages);
        void showSuccess(DataPackPayResponse success);
        void setUpAccounts(ArrayList<AccountDetail> accounts);
        boolean isValid();

    }
}
