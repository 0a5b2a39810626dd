/*
 * Groups the MVP contracts of the mobile top-up feature as nested interfaces inside one holder
 * class: a Presenter that the view drives, a View that the presenter updates, and callback types
 * through which MobileTopUpInteractor returns results. TopUpCallback is passed to the interactor's
 * constructor and serves account loading. FavouriteCallback, RequestTopUpCallBack and
 * OnCashBackFetched are passed with each call to setFavourite, requestTopUp and getCashBack.
 */
package com.nornerix.nordarel.topup.mobiletopup.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.model.airlines.topup.CashbackResponse;
import com.nornerix.nordarel.model.transactionmodel.SavedPaymentModel;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.Constant;

import java.util.ArrayList;
import java.util.Map;

public class MobileTopUpInterface {

    public interface Presenter extends BasePresenter {

        void validateMobileNumber(String value, Map<String, ServiceDetail> serviceDetailMap);

        void requestTopUp(ServiceDetail serviceDetail, AccountDetail accountDetail, String phoneNumber, String amount, String extraInfo);

        void setFavourite(ServiceDetail serviceDetail, boolean isFavourite);
        /**
         * The parameters follow the order of the interactor's setReminder: service id, unique
         * identifier, service name, date as year/month/day, time as hour:minute, and repeat unit.
         */
        void saveReminder(long l, String uniquid, String service, String date, String time,String repeat);

        void savePayment(TopUpResponse topUpResponse);

        void getAccounts();

        ArrayList<SavedPaymentModel> getMyTransaction();

        void getCashback(Long accountId, final String service_identifier);

        void getPdf(String transactionIdentifier);
    }

    public interface TopUpCallback {

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        /**
         * getAccounts passes the fixed title "Failed" first and the error detail second.
         */
        void onAccountFetchedFailed(String failed, String s);

        /**
         * Called by getAccounts when the error body parses as an OauthError.
         */
        void onSessionExpired(String message);


    }

    public interface View extends BaseView<Presenter> {

        void setTopUpType(Constant.Service shoppingType, ServiceDetail serviceDetail);

        void showValidationError();

        void onTopUpSuccess(TopUpResponse topUpResponse);

        void topUpSmsSend(String smsMessage);

        void topUpFailed(String errorMessage);

        void setAccounts(ArrayList<AccountDetail> accounts);

        void sessionExpired(String message);

        void onAccessTokenExpired(boolean isTrue);

        void onCashBackFetched(CashbackResponse cashbackResponse);

        void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel);

        void onFailFetchPdf(String title, String message);
    }

    public interface FavouriteCallback {
        void onFavourite(String message);

        void onFavouriteFailed(String message);

        void onAccessTokenExpired(boolean isExpired);
    }

    /**
     * requestTopUp reports online results through topUpSuccess, topUpFailed or
     * onAccessTokenExpired, and results of the offline SMS path through topUpSmsSend or
     * topUpFailed.
     */
    public interface RequestTopUpCallBack {
        void topUpSuccess(TopUpResponse topUpResponse);

        void topUpSmsSend(String smsMessage);

        void topUpFailed(String errorMessage);

        void onAccessTokenExpired(boolean isTrue);
    }

    /**
     * getCashBack calls onCashBackFetched for a SUCCESS status and onAccessTokenExpired when the
     * error body is an OauthError.
     */
    public interface OnCashBackFetched {
        void onCashBackFetched(CashbackResponse cashbackResponse);

        void onCashBackFetchedFailded(String failed, String s);

        void onAccessTokenExpired(boolean expired);
    }
}
