/*
 * Drives the Khane Pani screen through a single TopUpModel. Counters, a customer's bill, payment
 * and accounts are each requested asynchronously, and a callback routes the outcome back to the
 * view. Counter, bill and payment requests open a progress indicator, and every one of their
 * handlers hides it before showing data, an error or a token-expiry notice. Account and favourite
 * requests open no indicator, and their failure and token-expiry handlers are empty, so only a
 * successful account list reaches the view. The view is bound in the constructor and also supplies
 * validation and toolbar setup.
 */
package com.nornerix.nordarel.topup.khanePani;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.khanePani.KhanePaniBill;
import com.nornerix.nordarel.model.khanePani.KhanePaniCounter;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;

import java.util.ArrayList;
import java.util.List;

public class KhanePaniPresenter implements KhanePaniContract.Presenter{

    private KhanePaniContract.View view;
    private TopUpModel model;

    /**
     * Registers with the view first, then builds the one model that backs every request below.
     */
    public KhanePaniPresenter(KhanePaniContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new TopUpModel(daoSession, preferences, context);

    }

    @Override
    public boolean isValid() {

        return this.view.isValid();
    }

    @Override
    public void getKhanePaniCounters() {

        // Each of the three handlers closes this indicator, so it stays up until the model reports
        // back.
        this.view.showProgress("Please wait", "Loading counters...");
        model.getKhanePaniCounters(new TopUpModel.KhanePaniCounterCallback() {
            @Override
            public void onKhanePaniCountersFetched(List<KhanePaniCounter> counters) {

                view.hideProgress();
                view.setUpKhanePaniCounter(counters);
            }

            @Override
            public void onKhanePaniCountersFailed(String error) {

                view.hideProgress();
                view.showErrorMsg("Error loading counters", error);

            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {

                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });

    }

    @Override
    public void getKhanePaniBill(String accessToken, String customerID, int counterId) {
        this.view.showProgress("Please wait", "Getting bill...");
        model.getKhanePaniBull(accessToken, customerID, counterId, new TopUpModel.KhanePaniBillCallback() {
            @Override
            public void onKhanePaniBillFetched(KhanePaniBill bill) {

                view.hideProgress();
                view.setUpKhanePaniBill(bill);
            }

            @Override
            public void onKhanePaniBillFailed(String error) {

                view.hideProgress();
                view.showErrorMsg("Error getting bill", error);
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

        // A fetched list goes to setUpAccounts; a failure or token expiry leaves the view
        // unchanged.
        model.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsFailed(String s) {

            }

            @Override
            public void accountsSuccess(ArrayList<AccountDetail> list) {

                view.setUpAccounts(list);
            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {

            }
        });

    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean isFavourite) {
        // Sends the favourite change with no progress indicator and ignores every outcome, token
        // expiry included, so the screen shows nothing either way.
        model.setFavourite(serviceDetail, isFavourite, new TopUpModel.FavouriteCallback() {
            @Override
            public void onFavourite(String s) {

            }

            @Override
            public void onFavouriteFailed(String s) {

            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {

            }
        });

    }

    @Override
    public void payKhanePaniBill(double amount, String accessToken, String customerId, String pin, String counterCode) {

        view.showProgress("Please wait", "Performing request...");
        model.payKhanePaniBill(amount, accessToken, customerId, pin, counterCode, new TopUpModel.KhanePaniPaymentCallback() {
            @Override
            public void onKhanePaniPaid(NeaPayResponse neaPayResponse) {

                view.hideProgress();
                view.showSuccess(neaPayResponse);
            }

            @Override
            public void onKhanePaniPayFailed(String error) {

                view.hideProgress();
                view.showErrorMsg("Info !!!", error);
            }

            @Override
            public void onAccessTokenExpired(boolean fromServer) {

                view.hideProgress();
                view.accessTokenFailed(fromServer);
            }
        });


    }

    @Override
    public void initToolbar() {

        // Toolbar setup belongs to the view; the presenter only triggers it, as initViews does for
        // the rest of the screen.
        this.view.initToolbar();
    }

    @Override
    public void initViews() {

        this.view.initViews();

    }

    @Override
    public void onDestroy() {

    }
}
