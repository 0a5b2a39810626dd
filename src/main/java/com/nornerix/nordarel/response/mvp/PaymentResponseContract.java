/*
 * The view receives the downloaded receipt through onShowSucessPdf. getPdf takes the payment's
 * transaction identifier, and the presenter answers through that view method.
 */
package com.nornerix.nordarel.response.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;

/**
 * Contract between a payment result screen and its presenter, which fetches the receipt PDF of
 * the payment.
 */
public interface PaymentResponseContract {

    interface View extends BaseView<Presenter> {

        void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel);
    }

    interface Presenter extends BasePresenter {

        void getPdf(String transactionIdentifier);
    }
}
