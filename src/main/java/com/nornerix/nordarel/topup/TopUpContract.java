/*
 * Declares the view and presenter roles for a top-up screen. The view shows accounts, cashback and
 * the success result, while the presenter loads accounts, requests cashback for an amount, sends
 * top-up and Subisu payments, and marks services as favourites.
 */
package com.nornerix.nordarel.topup;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;

import java.util.ArrayList;

public interface TopUpContract {
    interface View extends BaseView<Presenter> {
        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        void showSuccessMsg(TopUpResponse topUpResponse);

        void setUpCashBack(double cashback);

        /**
         * Both roles declare validate, each returning whether the current input may be submitted.
         */
        boolean validate();
    }

    interface Presenter extends BasePresenter {
        void getAccounts();

        boolean validate();

        /**
         * The amount and PIN are passed as raw strings alongside the chosen account and target
         * mobile number.
         */
        void topUp(ServiceDetail serviceDetails, AccountDetail account, String pin,
                   String mobileNo, String amount);

        void getCashBack(String amount, Long UniqueId);

        void subisuPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String accountId, String amount, String remarks,
                       String flag);

        void setFavourite(ServiceDetail service, boolean isFavourite);

    }
}
