/*
 * Defines the view–presenter contract for the payment confirmation screen. The presenter validates
 * input, loads accounts and pays the bill. The view reports its own validation, shows the loaded
 * accounts and handles a successful payment.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.confirmation;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniPaymentResponse;
import com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill.HetaudaKhanepaniPaymentData;

import java.util.ArrayList;

public interface HetaudaKhanepaniConformationContract {
    interface Presenter extends BasePresenter {
        /**
         * The activity passes its unique_identifier as tranAuthId. mpin is either the typed PIN or
         * the decrypted biometric MPIN.
         */
        void payBill(String customerID, String mobnum, HetaudaKhanepaniPaymentData data, String tranAuthId, String accountNo, String mpin);

        boolean validate();

        void getAccount();
    }

    interface View extends BaseView<Presenter> {
        /**
         * The view's check covers only account selection, and the activity calls the presenter's
         * validate before every payment.
         */
        boolean validate();

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        void onPaymentSuccess(HetaudaKhanepaniPaymentResponse unionPaymentResponse);
    }
}
