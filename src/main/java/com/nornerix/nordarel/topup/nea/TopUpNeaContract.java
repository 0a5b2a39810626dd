/*
 * Declares the contract between the NEA bill-payment screen and its presenter. The presenter
 * fetches accounts, office codes and bills, pays a bill and totals the amount due, and it answers
 * through the View methods declared here. It also switches the screen between three panels (SC
 * number, accounts, bills) with the matching show*Holder pairs. Progress, error display and
 * setPresenter come from the base contracts these interfaces extend.
 */
package com.nornerix.nordarel.topup.nea;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.NeaDetails;
import com.nornerix.nordarel.model.NeaOffice;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.ServiceDetail;

import java.util.ArrayList;
import java.util.HashMap;

public interface TopUpNeaContract {

    interface View extends BaseView<Presenter> {

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        void showSCnoHolder(boolean visibility);

        void showAccountsHolder(boolean visibility);

        void setUpBillView(NeaDetails neaDetails);

        /**
         * Presenter.isValid only delegates to this method, so the validation rules live in the
         * view.
         */
        boolean isValid();

        void showSuccess(String msg, String message);

        void setUpNeaOffices(ArrayList<NeaOffice> neaOffices);

        void onTopUpSuccess(NeaPayResponse neaPayResponse);

        void setUpCalculatedAmount(double amount);

        void showBillsHolder(boolean visibility);
    }

    interface Presenter extends BasePresenter {

        void getAccounts();

        void setFavourite(ServiceDetail serviceDetail, boolean addTofavourites);

        /**
         * The fetched bill is delivered through View.setUpBillView.
         */
        void getPaymentBills(String scNo, String name, String nea_POC, String userName);

        boolean isValid();

        void showSCnoHolder();

        void showBillsHolder();

        void showAccountsHolder();

        void getNeaOffices();

        void payNea(String benificiary, String name, String mobileNumber, String amount, String remarks, HashMap<String, String> billId, String source_of_fund, String action);

        /**
         * requiredPosition is a zero-based index into the bill's payment list. The total is pushed
         * back through View.setUpCalculatedAmount rather than returned.
         */
        void calculateTotalBillableAmount(NeaDetails neaDetails, int requiredPosition);

        void saveReminder(long title, String message, String referenceNumber, String amount, String remarks, String dueDate);
    }
}
