/*
 * Defines both halves of the package top-up screen: the view forwards user actions to Presenter,
 * which reports back through setUpPackages, setUpAccounts and showSuccess. Both sides declare
 * isValid; TopUpWlinkPresenter answers its own by asking the view.
 */
package com.nornerix.nordarel.topup.wlink.wLinkPaymentDetails;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.WlinkPackageDetail;
import com.nornerix.nordarel.topup.wlink.WLinkPayResponse;

import java.util.ArrayList;
import java.util.HashMap;

public interface TopUpWlinkContract {

    interface Presenter extends BasePresenter {
        void getPackages(String providerId, String regionId);

        /**
         * otherDetails carries extra key-value fields sent with the phone number, amount and
         * remarks.
         */
        void topUpWlink(ServiceDetail serviceDetail, AccountDetail accountDetail, String phoneNumber, String amount, String remarks, HashMap<String, String> otherDetails);

        void getAccounts();

        void setFavourite(ServiceDetail serviceDetail, boolean favourite);

        boolean isValid();
    }

    interface View extends BaseView<Presenter> {

        void setUpPackages(WlinkPackageDetail wLinkPackageDetail);

        void setUpAccounts(ArrayList<AccountDetail> accounts);

        void showSuccess(WLinkPayResponse response);

        boolean isValid();
    }
}
