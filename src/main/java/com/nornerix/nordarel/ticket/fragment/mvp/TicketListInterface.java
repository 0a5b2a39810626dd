/*
 * Groups the ticket list view, a presenter that takes type, pin, page number and page size as
 * strings, and the callback through which the presenter's data source reports a page, a failure
 * message or token expiry.
 */
package com.nornerix.nordarel.ticket.fragment.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.TransactionDetails;

/**
 * The ticket list, its presenter and the interactor's answers.
 */
public interface TicketListInterface {
    interface View extends BaseView<Presenter> {
        void showTickets(TransactionDetails transactionDetails);
    }

    interface Presenter extends BasePresenter {
        /**
         * TicketListFragment passes its page size as the fourth argument, amount, for example
         * "10".
         */
        void getTransactionList(String type, String pin, String currentPage, String amount);
    }

    interface TicketInteractorCallback {
        void onTransactionSuccess(TransactionDetails transactionDetails);

        void onTransactionFailed(String message);

        /**
         * The flag passes through to the view's accessTokenFailed, which acts only when it is
         * true.
         */
        void onAccessTokenExpired(boolean expired);
    }
}
