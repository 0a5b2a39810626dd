/*
 * Connects the confirmation view to its model. The constructor registers itself with the view and
 * builds the model from the DAO session and preferences. Account loading and bill payment are
 * forwarded to the model, and each callback is turned into a view call. During payment a progress
 * dialog is shown and then hidden on every outcome.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.confirmation;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniPaymentResponse;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill.HetaudaKhanepaniPaymentData;

import java.util.ArrayList;

public class HetaudaKhanepaniConformationPresenter implements HetaudaKhanepaniConformationContract.Presenter {


    private HetaudaKhanepaniConformationContract.View view;
    private HetaudaKhanepaniConformationModel model;

    /**
     * Calls view.setPresenter before the model exists, so the view must not call back into the
     * presenter from setPresenter.
     */
    public HetaudaKhanepaniConformationPresenter(HetaudaKhanepaniConformationContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view = view;
        view.setPresenter(this);
        model = new HetaudaKhanepaniConformationModel(daoSession, preferences,context);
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

    @Override
    public void getAccount() {
        // Failures show an "Alert" dialog; an expired token is passed to the view unchanged.
        model.getAccount(new HetaudaKhanepaniConformationModel.AccountCallback() {
            @Override
            public void onAccountFetched(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void onAccountFailed(String msg) {
                view.showErrorMsg("Alert", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isExpired) {
                view.accessTokenFailed(isExpired);
            }
        });
    }

    @Override
    public boolean validate() {
        return view.validate();
    }

    @Override
    public void payBill(String accountNum, String sourceAccount, HetaudaKhanepaniPaymentData model, String mob, String ref_no, String remarks) {
        // Shown before the request starts; each of the three callbacks below hides it first, so no
        // path leaves it open.
        view.showProgress("Loading", "Please wait...");
        // Arguments are passed in position order: the sixth value given here fills the model's
        // token_no parameter.
        this.model.payKhanepaniBill(accountNum, sourceAccount, model, mob,ref_no, remarks, new HetaudaKhanepaniConformationModel.KhanePaniBillCallback() {

            @Override
            public void onPaymentSuccess(HetaudaKhanepaniPaymentResponse response) {
                view.hideProgress();
                view.onPaymentSuccess(response);
            }

            @Override
            public void onAccessTokenExpired(boolean isExpired) {
                view.hideProgress();
                view.accessTokenFailed(isExpired);
            }

            @Override
            public void onPaymentFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("Alert", msg);
            }
        });
    }
}
