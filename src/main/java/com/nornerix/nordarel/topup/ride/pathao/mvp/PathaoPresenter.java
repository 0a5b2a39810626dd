/*
 * Connects the ride top-up view to its model: each user action shows a progress indicator and
 * starts a model call, and the presenter itself receives the model's callbacks, hides the progress
 * and forwards results or error messages to the view. The constructor registers itself with the
 * view and then builds the model, which reads the stored token at that moment.
 */
package com.nornerix.nordarel.topup.ride.pathao.mvp;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoPaymentResponse;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoValidationResponseMain;

import java.util.ArrayList;
import java.util.HashMap;

public class PathaoPresenter implements PathaoInterface.Presenter, PathaoModel.AccountsCallback, PathaoModel.validationCallback, PathaoModel.paymentCallback {

    PathaoInterface.View view;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    PathaoModel pathaoModel;

    public PathaoPresenter(PathaoInterface.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.view = view;
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.view.setPresenter(this);
        this.pathaoModel = new PathaoModel(daoSession,tmkSharedPreferences);
    }


    /**
     * The BasePresenter lifecycle hooks do nothing here.
     */
    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getAccounts() {
        // Every model callback below hides this progress, so each request path is expected to end
        // in exactly one callback; on the cached-accounts path the progress is hidden again
        // immediately because the model answers synchronously.
        view.showProgress("Please wait","Loading...");
        pathaoModel.getAccounts(this);
    }

    @Override
    public void accountsSuccess(ArrayList<AccountDetail> list) {
        view.hideProgress();
        view.setUpAccounts(list);
    }

    @Override
    public void accountsFailed(String msg) {
        view.hideProgress();
        // The model's messages are shown unchanged under the title "Error".
        view.showErrorMsg("Error",msg);
    }

    @Override
    public void onValidationSuccess(PathaoValidationResponseMain main) {
        view.hideProgress();
        view.onMobileValidated(main);
    }

    @Override
    public void onValidationFailed(String msg) {
        view.hideProgress();
        view.showErrorMsg("Error",msg);
    }

    @Override
    public void onPaymentSuccess(PathaoPaymentResponse response) {
        view.hideProgress();
        view.onPaymentSuccess(response);
    }

    @Override
    public void onPaymentFailed(String msg) {
        view.hideProgress();
        // Payment failures use the title "Failed", unlike the "Error" title of the other failures.
        view.showErrorMsg("Failed",msg);
    }

    @Override
    public void onAccessTokenExpired(boolean isNetworkError) {
        view.hideProgress();
        // Covers both lost connectivity (true) and a rejected token (false).
        if (isNetworkError) {
            view.showErrorMsg("Error", "Please check you internet and try again.");
        } else {
            // Only a token rejected by the server reaches accessTokenFailed; lost connectivity
            // just shows a message and leaves the view as it is.
            view.accessTokenFailed(true);
        }
    }

    @Override
    public void validateMobile(String mobile) {
        // Validation and payment show the progress with empty title and message, unlike
        // getAccounts.
        view.showProgress("","");
        pathaoModel.validateMobile(mobile,this);
    }

    @Override
    public void payPathao(HashMap<String, String> map) {
        view.showProgress("","");
        // The map reaches the model unchanged and is sent as the payment fields along with the
        // token and MPIN.
        pathaoModel.payPathao(map,this);
    }
}
