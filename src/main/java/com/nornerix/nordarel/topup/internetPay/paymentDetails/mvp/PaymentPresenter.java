/*
 * Connects the internet payment screen to its data layer. Most request methods show a progress
 * indicator on the view and start an asynchronous model call. Each passes a callback whose
 * handlers hide the indicator and then hand the view a result, an error message or a token-expiry
 * flag. Packages, payments and favourites go through a PaymentModel, while the account list comes
 * from a TopUpModel. The view and both models are bound once in the constructor and kept for the
 * presenter's lifetime, and isValid leaves validation to the view.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;
import com.nornerix.nordarel.topup.internetPay.InternetPayResponse;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentPresenter implements PaymentContract.Presenter {


    private PaymentContract.View view;
    private PaymentModel model;
    private TopUpModel topUpModel;


    /**
     * Registers itself with the view before building the models, so the view already holds its
     * presenter while the models are created. Both models are built from the same DAO session,
     * preferences and context.
     */
    public PaymentPresenter(PaymentContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new PaymentModel(daoSession, preferences, context);
        this.topUpModel = new TopUpModel(daoSession, preferences, context);
    }

    @Override
    public void initToolbar() {


    }

    @Override
    public void initViews() {

        this.view.initViews();

    }

    @Override
    public void getPackages(String accessToken, String hostUrl) {

        // The indicator opened here stays up until the model calls one of the three handlers
        // below, and each handler clears it before updating the view.
        view.showProgress("Please wait", "Fetching packages...");
        // Loads packages without a service id; compare getPackages1, which scopes the request by
        // serviceId.
        model.getPaymentPackages(accessToken, hostUrl, new PaymentModel.InternetPackageCallback() {
            @Override
            public void onPackagesReceived(InternetPackageDetails packages) {

                view.hideProgress();
                view.setUpPackages(packages);
            }

            @Override
            public void onPackagesFailed(String error) {

                view.hideProgress();
                view.showErrorMsg("sorry!", error);
            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {

                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });

    }

    @Override
    public void getPackages1(String accessToken, String serviceId, String hostUrl) {
        view.showProgress("Please wait", "Fetching packages...");
        model.getPackages1(accessToken, serviceId, hostUrl, new PaymentModel.InternetPackageCallback1() {
            @Override
            public void onPackagesReceived(InternetPackageDetails packages) {

                view.hideProgress();
                view.setUpPackages(packages);
            }

            @Override
            public void onPackagesFailed(String error) {
                view.hideProgress();
                view.showErrorMsg("sorry!", error);

            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {
                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });
    }

    @Override
    public void internetPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String accessToken, String amount, String serviceType, HashMap<String, String> parameters) {

        // Amount stays a String and the parameters map is passed through as given. This presenter
        // does no parsing or checking of either before the model call.
        view.showProgress("Please wait", "Performing request...");
        model.payInternet(serviceDetail, accountDetail, accessToken, amount, serviceType, parameters, new PaymentModel.InternetPayCallback() {
            @Override
            public void onInternetPaySuccess(InternetPayResponse internetPayResponse) {

                view.hideProgress();
                view.showSuccess(internetPayResponse);
            }

            @Override
            public void onInternetPayFailed(String error) {

                view.hideProgress();
                view.showErrorMsg("sorry!", error);
            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {

                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });

    }

    @Override
    public void internetPay1(ServiceDetail serviceDetail, AccountDetail accountDetail, String accessToken, String refNo, String amount, String serviceType, HashMap<String, String> parameters) {
        view.showProgress("Please wait", "Performing request...");
        model.payInternet1(serviceDetail, accountDetail, accessToken, refNo, amount, serviceType, parameters, new PaymentModel.InternetPayCallback1() {
            @Override
            public void onInternetPaySuccess(InternetPayResponse internetPayResponse) {

                view.hideProgress();
                view.showSuccess(internetPayResponse);
            }

            @Override
            public void onInternetPayFailed(String error) {

                view.hideProgress();
                view.showErrorMsg("sorry!", error);
            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {

                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });
    }

    @Override
    public void getAccounts() {
        // Opens no progress indicator before the fetch. A successful list goes straight to
        // setUpAccounts.
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsFailed(String s) {

            }

            @Override
            public void accountsSuccess(ArrayList<AccountDetail> list) {
                view.setUpAccounts(list);

            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {
                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });
    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean isFavourite) {
        view.showProgress("Please wait", "Updating favourites...");
        // On success only the indicator is hidden and the returned string is ignored, so the view
        // gets no confirmation of the change, only an error message on failure.
        model.setFavourite(serviceDetail, isFavourite, new PaymentModel.FavouriteCallback() {
            @Override
            public void onFavourite(String s) {
                view.hideProgress();
            }

            @Override
            public void onFavouriteFailed(String s) {
                view.hideProgress();
                view.showErrorMsg("Error", s);
            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {
                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });
    }


    @Override
    public boolean isValid() {
        // Validation lives entirely in the view; this returns its answer unchanged.
        return this.view.isValid();
    }

    @Override
    public void onDestroy() {

    }
}
