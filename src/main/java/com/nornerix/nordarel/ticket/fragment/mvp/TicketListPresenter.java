/*
 * Sits between the ticket list screen and TicketListInteractor. The constructor builds the
 * interactor with this presenter as its callback, then registers itself with the view, so the view
 * must be ready to accept setPresenter while the presenter is still being built. A page request
 * opens the progress dialog and passes its four arguments on unchanged. Each of the three
 * interactor callbacks closes that dialog before it shows tickets, an error or the expired-session
 * path.
 */
package com.nornerix.nordarel.ticket.fragment.mvp;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.TransactionDetails;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

/**
 * Asks TicketListInteractor for a page of tickets and hands it to the view.
 */
public class TicketListPresenter implements TicketListInterface.Presenter, TicketListInterface.TicketInteractorCallback {

    private final TicketListInterface.View view;
    private final TicketListInteractor interactor;

    public TicketListPresenter(TicketListInterface.View view, DaoSession daoSession, TmkSharedPreferences preferences, AppCompatActivity activity) {
        this.view = view;
        // Because this presenter is the interactor's callback, every answer comes back through
        // onTransactionSuccess, onTransactionFailed or onAccessTokenExpired below.
        this.interactor = new TicketListInteractor(daoSession, preferences, this, activity);
        view.setPresenter(this);
    }

    @Override
    public void getTransactionList(String type, String pin, String currentPage, String amount) {
        // The dialog opens before the request so that whichever callback answers can close it.
        view.showProgress("Please wait", "Loading tickets...");
        interactor.getTransactionList(type, pin, currentPage, amount);
    }

    @Override
    public void onTransactionSuccess(TransactionDetails transactionDetails) {
        view.hideProgress();
        view.showTickets(transactionDetails);
    }

    @Override
    public void onTransactionFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Tickets", message);
    }

    @Override
    public void onAccessTokenExpired(boolean expired) {
        view.hideProgress();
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
