/*
 * Mediates between the bill payment view and its model. The constructor binds itself to the view
 * and then builds the model. Toolbar and view setup calls are forwarded unchanged to the view, and
 * payBill shows a progress indicator.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill;

import android.content.Context;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

public class HetaudaKhanepaniBillPresenter implements HetaudaKhanepaniBillContract.Presenter {

    private HetaudaKhanepaniBillContract.View view;
    private HetaudaKhanepaniBillModel model;

    public HetaudaKhanepaniBillPresenter(HetaudaKhanepaniBillContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        // The view gets this presenter before the model is created, so a view calling back inside
        // setPresenter would find model still null.
        this.view.setPresenter(this);
        this.model = new HetaudaKhanepaniBillModel(daoSession, tmkSharedPreferences, context);
    }

    @Override
    public void initToolbar() {
        this.view.initToolbar();
    }

    @Override
    public void initViews() {
        this.view.initViews();
    }

    @Override
    public void payBill(String code, String billAmount, HetaudaKhanepaniPaymentData paymentData, String accountNumber, String pin, String name) {
        this.view.showProgress("Loading", "Please wait...");
    }


    @Override
    public void onDestroy() {

    }
}
