/*
 * Declares the two sides of the TV payment screen: a presenter that loads packages and accounts,
 * pays a bill and toggles a favourite, and a view that receives accounts, packages and the payment
 * result. The "1" methods are variants that carry one extra value, a region or a customer id.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.tvPayment.TvPayResponse;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageDetails;

import java.util.ArrayList;
import java.util.HashMap;

public interface TvPaymentContract {
    interface Presenter extends BasePresenter {
        void getPackages(String provider, String customerId);
        /**
         * Same as getPackages, plus a region that the model passes on to the package request.
         */
        void getPackages1(String provider, String customerId, String region);

        void internetPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String serviceTo, String amount, String message, HashMap<String, String> postData);
        /**
         * Same as internetPay, plus a customerId that is sent with the payment and copied onto the
         * success response.
         */
        void internetPay1(ServiceDetail serviceDetail, AccountDetail accountDetail, String serviceTo, String customerId, String amount, String message, HashMap<String, String> postData);
        void getAccounts();
        void setFavourite(ServiceDetail service, boolean shouldShow);
        boolean isValid();

    }
    interface View extends BaseView<Presenter> {
        void setUpAccounts(ArrayList<AccountDetail> accounts);
        void setUpPackages(TvPackageDetails details);
        void initViews();
        /**
         * The presenter's isValid returns this result unchanged, so input checks live in the view.
         */
        boolean isValid();
        void showSuccess(TvPayResponse response);
    }
}
