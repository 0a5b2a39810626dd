/*
 * Mediates between the top-up view and TopUpModel: each request method starts a model call with an
 * anonymous callback that updates the view when the result arrives. Package fetch, top-up and
 * favourite updates show a progress indicator first, and every callback of those hides it before
 * reporting success, an error message or token expiry. The presenter keeps no state beyond the
 * view and the model it creates.
 */
package com.nornerix.nordarel.topup.wlink.wLinkPaymentDetails;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.WlinkPackageDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;
import com.nornerix.nordarel.topup.wlink.WLinkPayResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class TopUpWlinkPresenter implements TopUpWlinkContract.Presenter {

    private TopUpWlinkContract.View view;
    private TopUpModel model;

    public TopUpWlinkPresenter(TopUpWlinkContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        // The view is told about the presenter before the model exists, so a presenter request
        // made from inside setPresenter would find model null.
        this.view.setPresenter(this);
        model = new TopUpModel(daoSession, tmkSharedPreferences, context);
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void getPackages(String providerId, String regionId) {
        view.showProgress("Please wait", "Fetching packages...");
        model.getWlinkPackages(providerId, regionId, new TopUpModel.WlinkPackagesCallback() {
            @Override
            public void onWlinkPackagesReceived(WlinkPackageDetail wLinkPackageDetail) {
                view.hideProgress();
                view.setUpPackages(wLinkPackageDetail);
            }

            @Override
            public void onWlinkPackagesFailed(String err) {
                view.hideProgress();
                view.showErrorMsg("Info!!!", err);
            }

            // Token expiry hides progress and hands the expired flag to the view unchanged.
            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public void topUpWlink(ServiceDetail serviceDetail, AccountDetail accountDetail, String phoneNumber,
                           String amount, String remarks, HashMap<String, String> otherDetails) {
        // All inputs go to the model unchanged; isValid is not called here.
        view.showProgress("Please wait", "Performing request...");
        model.topUpWlink(serviceDetail, accountDetail, phoneNumber, amount, remarks, otherDetails, new TopUpModel.WlinkTopUpCallback() {
            @Override
            public void onWlinkTopUpSuccess(WLinkPayResponse wLinkPayResponse) {
                view.hideProgress();
                view.showSuccess(wLinkPayResponse);
            }

            @Override
            public void onWlinkTopUpFailed(String err) {
                view.hideProgress();
                view.showErrorMsg("Info!!!", err);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public void getAccounts() {
        // Unlike the other requests this shows no progress indicator; on failure no view method is
        // called, so only success or token expiry reach the view.
        model.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void accountsFailed(String err) {
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });

    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean favourite) {
        view.showProgress("Please wait", "Updating favourites...");
        // Both outcomes only hide progress; the success and failure strings are not shown.
        model.setFavourite(serviceDetail, favourite, new TopUpModel.FavouriteCallback() {
            @Override
            public void onFavourite(String success) {
                view.hideProgress();
            }

            @Override
            public void onFavouriteFailed(String fail) {
                view.hideProgress();
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Validation lives entirely in the view; the presenter adds no checks of its own.
        return view.isValid();
    }

    @Override
    public void onDestroy() {

    }
}
