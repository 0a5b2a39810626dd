/*
 * Mediates between a mobile top-up screen and MobileTopUpInteractor. The view's requests are
 * forwarded to the interactor, which receives this presenter as its callback, and its results come
 * back through the callback interfaces implemented here. Requests that open a progress dialog on
 * the view rely on the matching success or failure callback to close it. Most work lives in the
 * interactor. validateMobileNumber is the exception: it picks a top-up service from the entered
 * number by regular expressions and hands the view both the service constant and the matching
 * ServiceDetail from a map the caller supplies.
 */
package com.nornerix.nordarel.topup.mobiletopup.mvp;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.model.airlines.topup.CashbackResponse;
import com.nornerix.nordarel.model.transactionmodel.SavedPaymentModel;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Patterns;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the presenter contract plus five callback interfaces, so one instance both drives the
 * view and receives every interactor result.
 */
public class MobileTopUpPresenter implements MobileTopUpInterface.Presenter, MobileTopUpInterface.TopUpCallback, MobileTopUpInterface.RequestTopUpCallBack, MobileTopUpInterface.FavouriteCallback, MobileTopUpInterface.OnCashBackFetched, MobileTopUpInteractor.DownloadPdfCallBack {

    MobileTopUpInterface.View view;
    MobileTopUpInteractor topUpInteractor;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final DaoSession daoSession;
    private final AppCompatActivity appCompatActivity;

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Order matters: the interactor is built with this presenter as its callback before
     * view.setPresenter hands the presenter out. Any call the view makes from setPresenter
     * therefore already finds topUpInteractor assigned.
     */
    public MobileTopUpPresenter(TmkSharedPreferences tmkSharedPreferences, DaoSession daoSession, AppCompatActivity appCompatActivity,  MobileTopUpInterface.View view) {
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.daoSession = daoSession;
        this.appCompatActivity = appCompatActivity;
        this.view = view;
        topUpInteractor = new MobileTopUpInteractor(tmkSharedPreferences,daoSession,this,appCompatActivity);
        view.setPresenter(this);
    }

    @Override
    public void getAccounts() {
        // No progress dialog is opened for this request, which matches setUpAccounts and
        // onAccountFetchedFailed, neither of which hides one.
        topUpInteractor.getAccounts();
    }

    @Override
    public void validateMobileNumber(final String mobileNumber, Map<String, ServiceDetail> returnService) {
        // The else-if chain stops at the first pattern that matches, so its order decides the
        // service when patterns overlap. Each branch looks up its ServiceDetail by the enum
        // constant's toString() as key. A key missing from returnService yields null, and that
        // null is passed to the view unchanged. Every pattern is compiled again on each call.
        Pattern pattern = Pattern.compile(Patterns.MOBILE);
        Matcher matcher = pattern.matcher(mobileNumber);
        // Input that fits the general mobile pattern is then classified by the operator-specific
        // patterns below.
        if (matcher.matches()) {
            //it is a mobile number !!!
/*            check for ncell prepaid
             */
            if (Pattern.compile(Patterns.NCELL).matcher(mobileNumber).matches()) {
                view.setTopUpType(Constant.Service.ncell_prepaid_topup, returnService.get(Constant.Service.ncell_prepaid_topup.toString()));
            }
            /*check for smartcell
             */
            else if (Pattern.compile(Patterns.SMARTCELL).matcher(mobileNumber).matches()
                    || Pattern.compile(Patterns.SMARTCELL).matcher(mobileNumber).matches()) {
                view.setTopUpType(Constant.Service.smartcell_topup, returnService.get(Constant.Service.smartcell_topup.toString()));

            }
            /*
            check for NTC postpaid
             */
            else if (Pattern.compile(Patterns.ntcpostpaid).matcher(mobileNumber).matches()) {
                view.setTopUpType(Constant.Service.ntc_postpaid_topup, returnService.get(Constant.Service.ntc_postpaid_topup.toString()));
            }
            /*
            check for NTC Prepaid
             */
            else if (Pattern.compile(Patterns.ntcprepaid).matcher(mobileNumber).matches()) {
                view.setTopUpType(Constant.Service.ntc_prepaid_topup, returnService.get(Constant.Service.ntc_prepaid_topup.toString()));
            }
            else if (Pattern.compile("^[9][7][4][1|4][0-9]{6}$").matcher(mobileNumber).matches())
            {
                view.setTopUpType(Constant.Service.cdma_online_topup,returnService.get(Constant.Service.cdma_online_topup.toString()));

            }

            /*
            check for ADSL V landline number
             */
            else if (Pattern.compile(Patterns.NTLANDLINE).matcher(mobileNumber).matches()) {
                view.setTopUpType(Constant.Service.adslv_online_topup,returnService.get(Constant.Service.adslv_online_topup.toString()));
            }
            /*
            check for ADSL U landline number
             */
            else if (Pattern.compile(Patterns.NTLANDLINE).matcher(mobileNumber).matches()) {
                view.setTopUpType(Constant.Service.adslu_online_topup,returnService.get(Constant.Service.adslv_online_topup.toString()));
            }
            /*
            Check for UTL number
             */
            else if(Pattern.compile(Patterns.UTL).matcher(mobileNumber).matches()){
                view.setTopUpType(Constant.Service.utl_online_topup,returnService.get(Constant.Service.utl_online_topup.toString()));
            }
            else if (Pattern.compile("^[9][7][5][1|4][0-9]{6}$").matcher(mobileNumber).matches()
                    || Pattern.compile("^[9][7][4][1|4][0-9]{6}$").matcher(mobileNumber).matches())
            {
                view.setTopUpType(Constant.Service.cdma_online_topup,returnService.get(Constant.Service.cdma_online_topup.toString()));
            }
            else {
                // A number that fits the general mobile pattern but none of the operator patterns
                // is rejected here.
                view.showValidationError();
            }
        }
        else
            {if(Pattern.compile(Patterns.NTLANDLINE).matcher(mobileNumber).matches()){
                // For input outside the mobile pattern, only the landline pattern is tried before
                // rejecting, and a match maps to adslu_online_topup.
                view.setTopUpType(Constant.Service.adslu_online_topup,returnService.get(Constant.Service.adslu_online_topup.toString()));
            } else {
                view.showValidationError();
            }
        }
    }

    @Override
    public void getCashback(Long serviceId, String accountNumber) {
        // Passes this presenter as the callback. No progress dialog is shown for cashback, so
        // onCashBackFetched forwards the result without hiding one.
        topUpInteractor.getCashBack(serviceId, accountNumber, this);
    }

    @Override
    public void requestTopUp(ServiceDetail serviceDetail, AccountDetail accountDetail, String amount, String phoneNumber, String remarks) {
        // The progress dialog opened here is closed by topUpSuccess, topUpFailed or topUpSmsSend.
        view.showProgress("Please wait", "Performing request...");
        topUpInteractor.requestTopUp(serviceDetail, accountDetail,amount,phoneNumber,remarks, this);
    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean isMarkedAsFavourite) {
        view.showProgress("Please wait", "Updating favourites...");
        // The dialog opened just above is closed by onFavourite or onFavouriteFailed.
        topUpInteractor.setFavourite(serviceDetail, isMarkedAsFavourite, this);
    }

    @Override
    public ArrayList<SavedPaymentModel> getMyTransaction() {
        // Returned synchronously from the interactor, unlike the callback-based requests in this
        // class.
        return topUpInteractor.getMyTransaction();
    }

    @Override
    public void savePayment(TopUpResponse topUpResponse) {

    }

    @Override
    public void saveReminder(long currentTime, String accountUsageDescription, String referenceNumber, String amount, String currentDate, String remarks) {
        // Passed straight to the interactor with no progress dialog and no result callback.
        topUpInteractor.setReminder(currentTime, accountUsageDescription, referenceNumber, amount, currentDate, remarks);
    }

    @Override
    public void getPdf(String referenceNo) {
        // Opens a dialog with an empty title and message, which onFetchPdfSuccess or
        // onFailFetchedPdf closes.
        view.showProgress("","");
        topUpInteractor.getPdf(referenceNo, this);
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        view.setAccounts(accountDetails);
    }

    @Override
    public void onSessionExpired(String message) {
        view.sessionExpired(message);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void topUpSuccess(TopUpResponse topUpResponse) {
        view.hideProgress();
        // Hides the dialog opened by requestTopUp before handing the response to the view.
        view.onTopUpSuccess(topUpResponse);
    }

    @Override
    public void topUpFailed(String message) {
        view.hideProgress();
        view.topUpFailed(message);
    }

    /**
     * This also hides progress, since it is the only callback for a request whose SMS is sent.
     */
    @Override
    public void topUpSmsSend(String message) {
        view.hideProgress();
        view.topUpSmsSend(message);
    }

    @Override
    public void onFavourite(String message) {
        // Success only closes the dialog; the message is not shown to the user.
        view.hideProgress();
    }


    @Override
    public void onFavouriteFailed(String message) {
        view.hideProgress();
        // The title here is fixed, whereas the PDF and account failures pass the interactor's
        // title through.
        view.showErrorMsg("Info !!!", message);
    }

    @Override
    public void onCashBackFetched(CashbackResponse cashbackResponse) {
        view.onCashBackFetched(cashbackResponse);
    }

    @Override
    public void onCashBackFetchedFailded(String title, String message) {

    }

    @Override
    public void onFetchPdfSuccess(DownloadPdfResponseModel transactionPdfResponse) {
        view.hideProgress();
        // Closes the dialog opened by getPdf before the view handles the downloaded PDF response.
        view.onShowSucessPdf(transactionPdfResponse);
    }


    @Override
    public void onFailFetchedPdf(String title, String message) {
        view.hideProgress();
        view.showErrorMsg(title,message);
    }

    @Override
    public void onAccountFetchedFailed(String title, String message) {
        // No hideProgress here, because getAccounts opens no dialog.
        view.showErrorMsg(title, message);
    }

    @Override
    public void onAccessTokenExpired(boolean isAccessTokenExpired) {
        // The flag is forwarded as-is, leaving the view to decide how to react to an expired
        // token.
        view.onAccessTokenExpired(isAccessTokenExpired);
    }
}
