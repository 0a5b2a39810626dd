/*
 * Pairs the account list view, which receives the loaded accounts, with a presenter that starts
 * the load. Progress, error and token handling come from the shared base view and presenter types.
 */
package com.nornerix.nordarel.settings.accountList;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;

import java.util.ArrayList;

/**
 * The customer's account list and its presenter.
 */
public interface AccountListContract {
    interface View extends BaseView<Presenter> {
        void setUpAccounts(ArrayList<AccountDetail> accountDetails);
    }

    interface Presenter extends BasePresenter {
        /**
         * Starts the load. The result reaches the view through setUpAccounts or an error.
         */
        void getAccounts();
    }
}
