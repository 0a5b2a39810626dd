/*
 * Connects the TV payment view to TvPaymentModel for packages, payments and favourites, and to
 * TopUpModel for the account list. Most actions show a progress dialog, call the model with an
 * anonymous callback, and on the reply hide the dialog and pass data, an error message or a
 * token-expiry flag to the view. The constructor registers itself with the view, and validation is
 * left to the view.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;
import com.nornerix.nordarel.topup.tvPayment.TvPayResponse;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class TvPaymentPresenter implements TvPaymentContract.Presenter {

    private TvPaymentContract.View view;
    private TvPaymentModel model;
    private TopUpModel topUpModel;

    public TvPaymentPresenter(TvPaymentContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        // Registers with the view here, so the view has its presenter as soon as construction
        // ends.
        this.view.setPresenter(this);
        // Both models are built from the same DaoSession, preferences and context, so they read
        // the same stored token and rows.
        model = new TvPaymentModel(daoSession, tmkSharedPreferences, context);
        topUpModel = new TopUpModel(daoSession, tmkSharedPreferences, context);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void getPackages(String provider, String customerId) {
        // Each of the three callback branches hides this dialog. On the offline path the model
        // answers synchronously, so it is shown and hidden within this call.
        view.showProgress("Please wait", "Fetching packages...");
        model.getTvPayPackages(provider, customerId, new TvPaymentModel.InternetPackageCallback() {
            @Override
            public void onPackagesReceived(TvPackageDetails packages) {
                view.hideProgress();
                view.setUpPackages(packages);
            }

            @Override
            public void onPackagesFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("sorry!", message);
            }

            @Override
            public void onAccessTokenExpired(boolean tokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(tokenExpired);
            }
        });
    }

    @Override
    public void getPackages1(String provider, String customerId,String region) {
        view.showProgress("Please wait", "Fetching packages...");
        model.getTvPayPackages1(provider, customerId,region, new TvPaymentModel.InternetPackageCallback1() {
            @Override
            public void onPackagesReceived(TvPackageDetails packages) {
                view.hideProgress();
                view.setUpPackages(packages);
            }

            @Override
            public void onPackagesFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("sorry!", message);
            }

            @Override
            public void onAccessTokenExpired(boolean tokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(tokenExpired);
            }
        });
    }

    @Override
    public void internetPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String serviceTo, String amount, String message, HashMap<String, String> postData) {
        // Success hands the response, with serviceTo and amount already set by the model, straight
        // to showSuccess.
        view.showProgress("Please wait", "Performing request...");
        model.payTvBill(serviceDetail, accountDetail, serviceTo, amount, message, postData, new TvPaymentModel.InternetPayCallback() {
            @Override
            public void onInternetPaySuccess(TvPayResponse response) {
                view.hideProgress();
                view.showSuccess(response);
            }

            @Override
            public void onInternetPayFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("sorry!", message);
            }

            @Override
            public void onAccessTokenExpired(boolean tokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(tokenExpired);
            }
        });
    }
    @Override
    public void internetPay1(ServiceDetail serviceDetail, AccountDetail accountDetail, String serviceTo, String customerId,String amount, String message, HashMap<String, String> postData) {
        view.showProgress("Please wait", "Performing request...");
        model.payTvBill1(serviceDetail, accountDetail, serviceTo,customerId,amount, message, postData, new TvPaymentModel.InternetPayCallback1() {
            @Override
            public void onInternetPaySuccess(TvPayResponse response) {
                view.hideProgress();
                view.showSuccess(response);
            }

            @Override
            public void onInternetPayFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("sorry!", message);
            }

            @Override
            public void onAccessTokenExpired(boolean tokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(tokenExpired);
            }
        });
    }

    @Override
    public void getAccounts() {
        // Unlike the other actions, no progress dialog is shown before the accounts load.
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void accountsFailed(String message) {
                view.showErrorMsg("sorry!", message);
            }

            @Override
            public void onAccessTokenExpired(boolean tokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(tokenExpired);
            }
        });
    }

    @Override
    public void setFavourite(ServiceDetail service, boolean shouldShow) {
        // The model answers synchronously, so the dialog is shown and hidden within this call.
        view.showProgress("Please wait", "Updating favourites...");
        model.setFavourite(service, shouldShow, new TvPaymentModel.FavouriteCallback() {
            @Override
            public void onFavourite(String message) {
                // On success the model's message is not displayed, and only the dialog is hidden.
                view.hideProgress();
            }

            @Override
            public void onFavouriteFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Error", message);
            }

            @Override
            public void onAccessTokenExpired(boolean tokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(tokenExpired);
            }
        });
    }

    @Override
    public boolean isValid() {
        // The presenter has no validation of its own, and the answer comes entirely from the view.
        return view.isValid();
    }

    @Override
    public void initViews() {
        // Sends the request back to the view, which builds its own widgets.
        view.initViews();
    }

    @Override
    public void onDestroy() {

    }
}
