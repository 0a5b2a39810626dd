/*
 * Defines the two sides of the package payment screen's view and presenter pair. The presenter
 * loads accounts and packages, updates favourites and sends payments; lookups and payments each
 * come in a plain variant and a 1 variant taking extra customer fields. The view receives
 * accounts, packages and a successful payment result, and exposes isValid for form checks.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.internetPay.InternetPayResponse;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageDetails;

import java.util.ArrayList;
import java.util.HashMap;

public interface PaymentContract {

    interface View extends BaseView<Presenter> {
        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        boolean isValid();

        void setUpPackages(InternetPackageDetails packageResponse);

        void showSuccess(InternetPayResponse internetPayResponse);
    }


    interface Presenter extends BasePresenter {

        void getAccounts();

        void getPackages(String serviceCode, String customerId);

        /**
         * Same as getPackages but also sends a customer name, matching PaymentModel.getPackages1.
         */
        void getPackages1(String serviceCode, String customerId, String customerName);

        void setFavourite(ServiceDetail serviceDetail, boolean isFavourite);

        void internetPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String customerId, String amount, String remarks, HashMap<String, String> hashResponse);

        void internetPay1(ServiceDetail serviceDetail, AccountDetail accountDetail, String customerId, String customerMobile, String mAmount, String emptyCustomerId, HashMap<String, String> hashResponse);

        boolean isValid();
    }
}
