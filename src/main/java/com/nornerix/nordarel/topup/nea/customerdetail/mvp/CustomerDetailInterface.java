/*
 * Declares the contract between the customer detail screen, its presenter and the interactor that
 * does the network work. The presenter implements Presenter and both callback interfaces.
 * Account-loading results reach it through NeaCustomerDetailsCallback and payment results through
 * NeaPayCallBack, and it turns each one into a View call.
 */
package com.nornerix.nordarel.topup.nea.customerdetail.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.NeaPayment;

import java.util.ArrayList;
import java.util.HashMap;

public interface CustomerDetailInterface {

    interface View extends BaseView<Presenter>{
        void setUpAccounts(ArrayList<AccountDetail> acdetail);
        void onAccountFetchedFailed(String title, String message);

        void onAuthenticationFailed(String message);

        void sessionExpired(String message);

        boolean isValid();

        void showPaymentSuccesful( NeaPayResponse neaPayResponse);

        void setServiceCharge(double v);

        void setUpCalculatedAmount(double totalCalculate);
    }

    interface Presenter  extends BasePresenter{
        void getAccountsList();
        /**
         * Each argument is passed unchanged down to the interactor's payment request. The result
         * comes back through NeaPayCallBack, not as a return value.
         */
        void payNea(String scpc,String hashdata,String hashValue,String custmacode, String amount, HashMap<String,String> otherparams,String channel,String clientId);

        boolean isValid();

        void getServiceCharge(String effectiveDate, String hashKey, String token);

        void setCalculatedAmount(ArrayList<NeaPayment> neaPayments);
    }

    /**
     * Outcomes of loading the account list, delivered either straight from the local cache or from
     * the network callback.
     */
    interface NeaCustomerDetailsCallback{
        void setUpAccounts(ArrayList<AccountDetail> acdetail);
        void onAccountFetchedFailed(String title, String message);
        void onAuthenticationFailded(String message);
        void onSessionExpired(String message);
    }
    interface NeaPayCallBack{
        void onNeaBillPayed(NeaPayResponse body);
        void onNeaPayFailed(String message);
        /**
         * Called with true when the payment error body parses as an OAuth error rather than a
         * normal error message.
         */
        void onAccessTokenExpired(boolean message);
    }
}
