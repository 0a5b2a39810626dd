/*
 * Loads the accounts through AccountListModel and acts as the model's callback. Each answer hides
 * progress and reaches the view as a list, an error message or a token-expiry signal. The
 * presenter registers itself with the view when it is built.
 */
package com.nornerix.nordarel.settings.accountList;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;

import java.util.ArrayList;

/**
 * Loads the accounts through AccountListModel and hands them to the view.
 */
public class AccountListPresenter implements AccountListContract.Presenter, AccountListModel.AccountsCallback {
    private final AccountListContract.View view;
    private final AccountListModel model;

    public AccountListPresenter(AccountListContract.View view, DaoSession daoSession) {
        this.view = view;
        // The model gets the DaoSession. The presenter itself keeps no database reference.
        this.model = new AccountListModel(daoSession);
        this.view.setPresenter(this);
    }

    @Override
    public void getAccounts() {
        // Progress shows before the model is asked, and every callback below hides it, whichever
        // way the load ends.
        view.showProgress("Please wait", "Loading accounts...");
        model.getAccounts(this);
    }

    @Override
    public void onAccountSuccess(ArrayList<AccountDetail> accountDetails) {
        view.hideProgress();
        view.setUpAccounts(accountDetails);
    }

    @Override
    public void onAccountFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Error", message);
    }

    @Override
    public void onAccessTokenExpired(boolean expired) {
        view.hideProgress();
        // The flag is passed on unchanged, and the view decides what to do with it.
        view.accessTokenFailed(expired);
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void onDestroy() {
    }
}
