/*
 * Drives the Hetauda water bill screen by passing view requests to a HetaudaKhanepaniModel and
 * routing each asynchronous model callback back to the view. The constructor registers the
 * presenter with the view and builds the model, so both exist before any other method is called.
 * Bill fetches and favourite updates wrap the model call in a progress indicator that each of
 * their callbacks dismisses, while account loading shows none. Validation, toolbar and view setup
 * are handed straight to the view.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetails;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class HetaudaKhanepaniPresenter implements HetaudaKhanepaniContract.Presenter {
    private HetaudaKhanepaniModel model;
    private HetaudaKhanepaniContract.View view;

    public HetaudaKhanepaniPresenter(HetaudaKhanepaniContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context context){
        this.view = view;
        // setPresenter runs before the model is built, so a view that calls back into the
        // presenter from setPresenter would find the model still null.
        this.view.setPresenter(this);
        model = new HetaudaKhanepaniModel(daoSession, preferences, context);
    }

    @Override
    public void getBill(String meterno,String rebateid) {
        // The progress shown here is closed by whichever of the three callbacks fires, so it stays
        // on screen until the model calls back.
        view.showProgress("Loading", "Please wait");
        model.getHetaudaKhanepanibill(meterno,rebateid, new HetaudaKhanepaniModel.HetaudaKhanepaniCallback() {
            @Override
            public void onSuccess(HetaudaKhanepaniDetails khanepaniDetails) {
                view.hideProgress();
                view.setUpBill(khanepaniDetails);
            }

            @Override
            public void onFailure(String msg) {
                view.hideProgress();
                // Bill failures use the title "Alert", the same as account errors, while favourite
                // errors use "Error".
                view.showErrorMsg("Alert",msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isExpired) {
                view.hideProgress();
                // Expiry goes to the view with its flag instead of being shown as an error
                // message.
                view.accessTokenFailed(isExpired);
            }
        });
    }

    @Override
    public void getAccount() {
        // No progress is shown here, so these callbacks only hand results or errors to the view.
        model.getAccount(new HetaudaKhanepaniModel.AccountCallback() {
            @Override
            public void onAccountFetched(ArrayList<AccountDetail> accountDetails) {
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void onAccountFailed(String msg) {
                view.showErrorMsg("Alert",msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isExpired) {

            }
        });
    }

    @Override
    public boolean validate() {
        // Validation rules live entirely in the view; the presenter just returns its answer.
        return view.validate();
    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean isChecked) {
        // Each favourite callback below hides this progress before reporting.
        view.showProgress("Please wait", "Updating favourites..");

        // Every favourite callback hides the progress; failures and expiry also reach the view.
        model.setFavourite(serviceDetail, isChecked, new HetaudaKhanepaniModel.FavouriteCallback() {
            @Override
            public void onAccessTokenExpired(boolean isExpired) {
                view.hideProgress();
                view.accessTokenFailed(isExpired);
            }

            @Override
            public void onFavourite(String msg) {
                // A successful update only dismisses the progress; the message from the model is
                // not shown.
                view.hideProgress();
            }

            @Override
            public void onFavouriteFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("Error", msg);
            }
        });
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
    public void onDestroy() {

    }

}
