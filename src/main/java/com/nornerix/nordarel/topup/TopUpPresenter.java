/*
 * Connects the top-up screen to TopUpModel: each user request shows a progress dialog, then hands
 * the work to the model with this presenter as the callback for every result type. The callbacks
 * hide the progress dialog and pass the outcome to the view. The constructor registers itself on
 * the view before creating the model, so the view has a presenter before any request can start.
 */
package com.nornerix.nordarel.topup;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class TopUpPresenter implements TopUpContract.Presenter, TopUpModel.TopUpCallback, TopUpModel.AccountsCallback, TopUpModel.FavouriteCallback, TopUpModel.CashbackCallback {
    private TopUpContract.View view;
    private TopUpModel model;

    public TopUpPresenter(TopUpContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context activity) {
        this.view = view;
        this.view.setPresenter(this);
        model = new TopUpModel(daoSession, preferences, activity);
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
    public void topUp(ServiceDetail serviceDetail, AccountDetail accountDetail, String mobileNumber, String amount, String remarks) {
        // The progress dialog shown here is closed by whichever top-up callback fires, either
        // topUpSuccess, topUpFailed or topUpSmsSend.
        view.showProgress("Please wait", "Performing request...");
        model.topUp(serviceDetail, accountDetail, mobileNumber, amount, remarks, this);
    }

    @Override
    public void getAccounts() {
        view.showProgress("Please wait", "Loading...");
        model.getAccounts(this);
    }

    @Override
    public void getCashBack(String amount, Long id) {
        // No progress dialog is shown for the cashback lookup, yet onCashBackFailed still calls
        // hideProgress.
        model.getCashBack(this, amount, id);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean validate() {
        return view.validate();
    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean isFavourite) {
        view.showProgress("Please wait", "Updating favourites...");
        model.setFavourite(serviceDetail, isFavourite, this);
    }


    @Override
    public void subisuPay(ServiceDetail serviceDetail, AccountDetail accountDetail, String mobileNumber, String amount, String customerId, String remarks) {
        view.showProgress("Please wait", "Performing request...");
        model.topUpSubisu(serviceDetail, accountDetail, mobileNumber, amount, customerId, remarks, this);
    }

    @Override
    public void topUpSuccess(TopUpResponse response) {
        view.hideProgress();
        // The fields are cleared on success, on failure and in the SMS case alike, so the user
        // re-enters them after any outcome.
        view.clearFields();
        view.showSuccessMsg(response);
    }

    @Override
    public void topUpFailed(String messgae) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Error", messgae);
    }

    @Override
    public void topUpSmsSend(String message) {
        view.hideProgress();
        view.clearFields();
        view.showSuccessSms(message);
    }

    @Override
    public void onCashBackSuccess(double cashBack) {
        // Unlike the other callbacks this one does not call hideProgress, because getCashBack
        // never showed a progress dialog.
        view.setUpCashBack(cashBack);
    }

    @Override
    public void onCashBackFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Error", message);
    }

    @Override
    public void onAccessTokenExpired(boolean expired) {
        view.hideProgress();
        view.accessTokenFailed(expired);
    }

    @Override
    public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
        view.hideProgress();
        view.setUpAccounts(accountDetails);
    }

    @Override
    public void accountsFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Error", message);
    }

    @Override
    public void onFavourite(String message) {
        // The success message is dropped; only the progress dialog is closed.
        view.hideProgress();
    }

    @Override
    public void onFavouriteFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Error", message);
    }
}
