/*
 * Pairs the bill payment view and presenter: the presenter accepts a payment request with bill
 * data, account, PIN and name, and the view receives a success message.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;

public interface HetaudaKhanepaniBillContract {

    interface View extends BaseView<Presenter> {

        void onPaymentSuccess(String message);

    }

    interface Presenter extends BasePresenter {
        void payBill(String code, String billAmount, HetaudaKhanepaniPaymentData paymentData, String accountNumber, String pin, String name);

    }
}
