/*
 * Pairs the form view with its presenter. Each presenter request ends in one view callback:
 * getAccounts in onAccountFectchedSuccess, getCharge in onChargeFetchedSuccess and
 * proceedBrokerPayment in showOnPaymentSuccess. A rejected token ends in onAccessTokenExpired
 * instead.
 */
package com.nornerix.nordarel.brokerpayment.payment.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.connectIps.BankTransferResponse;

import java.util.ArrayList;

/**
 * The broker payment form and its presenter.
 */
public interface BrorkerPaymentInterface {
    interface View extends BaseView<Presenter> {
        void onAccountFectchedSuccess(ArrayList<AccountDetail> accountDetails);

        boolean isValid();

        /**
         * Receives a boxed charge, which may be null.
         */
        void onChargeFetchedSuccess(Integer charge);

        void showOnPaymentSuccess(BankTransferResponse bankTransferResponse);

        void onAccessTokenExpired(boolean expired);
    }

    interface Presenter extends BasePresenter {
        void getAccounts();

        boolean isValid();

        void getCharge(String brokerCode, String amount);

        void proceedBrokerPayment(BorkerPaymentRequestParam param);
    }
}
