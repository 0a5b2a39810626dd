package com.nornerix.nordarel.topup.ride.tootleDetails.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;
import com.nornerix.nordarel.topup.ride.tootleDetails.TootlePackageResponse;
import com.nornerix.nordarel.topup.ride.tootleDetails.model.TopUpTootle;

import java.util.ArrayList;

/**
 * Links the view to ToootleModel for the Tootle detail and payment calls, and to TopUpModel for
 * the account list.
 */
public class TopUpTootlePresenter implements TopUpTootleContract.Presenter, ToootleModel.TootleDetailsCallBack, TopUpModel.AccountsCallback {
    private TopUpTootleContract.View view;
    private ToootleModel model;
    private TopUpModel topUpModel;
    private DaoSession daoSession;
    private TopUpTootle topUpTootle;

    public TopUpTootlePresenter(TopUpTootleContract.View view, DaoSession daoSession, TmkSharedPreferences sharedPreferences, Context context){
        this.view = view;
        this.daoSession = daoSession;
        // Registers itself with the view while being constructed, before either model exists.
        this.view.setPresenter(this);
        this.model = new ToootleModel(daoSession,sharedPreferences);
        this.topUpModel = new TopUpModel(daoSession,sharedPreferences,context);
    }


    @Override
    public void getAccounts() {
        // Uses an anonymous callback, so the presenter's own AccountsCallback methods are not
        // reached from here. On failure the progress indicator is hidden and the message is
        // shown.
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void accountsFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Error", message);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public void makePayment(String companyId, String hash, String account, String total, String mobileNumber, String productIdentity) {
        view.showProgress("Please wait","Submit Detail");
        // Passes itself as the callback. The progress shown just before is hidden by whichever
        // of onMakeSuccess, onCallFailed or onTokenExpired is called.
        model.makeTootlePayment(companyId,hash,account,total,mobileNumber,productIdentity,this);
    }

    @Override
    public void getClientDetail(String companyId, String clientId, String amount) {
        view.showProgress("Please Wait","Getting details");
        model.getTootleClientDetail(companyId,clientId,amount,this);
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean isFav) {

    }

    @Override
    public void onDestroy() {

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
    public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {

    }

    @Override
    public void accountsFailed(String message) {

    }

    @Override
    public void onAccessTokenExpired(boolean expired) {

    }

    @Override
    public void onCallSuccess(TootlePackageResponse response) {
        view.hideProgress();
        view.showDetails(response);
    }

    /**
     * Network failures dismiss the progress dialog and show the error.
     */
    @Override
    public void onCallFailed(String header, String message) {
        view.hideProgress();
        view.showErrorMsg(header, message);
    }

    @Override
    public void onTokenExpired() {
        // A non-successful HTTP response without the server's error message arrives here, not
        // only an expired token. It hides progress and shows a general error.
        view.hideProgress();
        view.showErrorMsg("Error","Request failed. Please try again.");
    }

    @Override
    public void onMakeSuccess() {
        view.hideProgress();
        view.showSuccess();
    }
}
