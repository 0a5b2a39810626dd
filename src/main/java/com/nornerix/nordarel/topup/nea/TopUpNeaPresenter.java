/*
 * Drives the NEA bill-payment screen by forwarding each request to a TopUpModel and turning its
 * anonymous callbacks into view updates. Each request that opens a progress dialog closes it in
 * every callback that request's model call offers. That callback then shows data, shows an error,
 * or reports token expiry. Panel switching is done locally so that one of the SC number, accounts
 * and bills holders is visible at a time. The payable total is also summed locally from the bill's
 * payment list.
 */
package com.nornerix.nordarel.topup.nea;

import android.content.Context;
import android.util.Log;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaDetails;
import com.nornerix.nordarel.model.NeaOffice;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.NeaPayment;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;
import com.nornerix.nordarel.topup.mobiletopup.mvp.MobileTopUpInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TopUpNeaPresenter implements TopUpNeaContract.Presenter {


    private TopUpNeaContract.View view;
    private TopUpModel model;
    MobileTopUpInteractor topUpInteractor;


    /**
     * Builds its own TopUpModel from the given session, preferences and context. It registers with
     * the view last, so the model exists before the view can call back.
     */
    public TopUpNeaPresenter(TopUpNeaContract.View neaView, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view=neaView;
        this.model = new TopUpModel(daoSession, tmkSharedPreferences, context);
        this.view.setPresenter(this);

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
    public void getAccounts() {
        // This request opens no progress dialog, so none of its callbacks hides one.
        model.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void accountsFailed(String message) {

            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.accessTokenFailed(isAccessTokenExpired);

            }
        });

    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean addTofavourites) {
        view.showProgress("Please wait", "Updating favourites...");
        model.setFavourite(serviceDetail, addTofavourites, new TopUpModel.FavouriteCallback() {
            @Override
            public void onFavourite(String phoneNumber) {
                // Success and failure both only close the dialog; neither message reaches the
                // view.
                view.hideProgress();
            }

            @Override
            public void onFavouriteFailed(String message) {
                view.hideProgress();
            }

            @Override
            public void onAccessTokenExpired(boolean isRefreshTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isRefreshTokenExpired);
            }
        });

    }

    @Override
    public void getPaymentBills(String scNo, String name, String nea_POC, String userName) {
        view.showProgress("Please wait", "Fetching bill details...");
        // Each outcome closes the dialog first, then shows the bill, an error titled "Error", or
        // the token-expiry state.
        model.getNeaBill(scNo, name, nea_POC, userName, new TopUpModel.NeaBillCallback() {
            @Override
            public void onNeaBillReceived(NeaDetails success) {
                view.hideProgress();
                view.setUpBillView(success);
            }

            @Override
            public void onNeaBillFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Error", message);
            }

            @Override
            public void onAccessTokenExpired(boolean isRefreshTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isRefreshTokenExpired);
            }
        });

    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void saveReminder(long title, String message, String referenceNumber, String amount, String remarks, String dueDate) {

    }

    @Override
    public void showSCnoHolder() {
        // Each of the three show methods sets all three panels. Only the requested panel is
        // visible afterwards, whatever the previous state was.
        view.showSCnoHolder(true);
        view.showAccountsHolder(false);
        view.showBillsHolder(false);
    }

    @Override
    public void showBillsHolder() {
        view.showSCnoHolder(false);
        view.showAccountsHolder(false);
        view.showBillsHolder(true);
    }

    @Override
    public void showAccountsHolder() {
        view.showSCnoHolder(false);
        view.showBillsHolder(false);
        view.showAccountsHolder(true);
    }

    @Override
    public void getNeaOffices() {
        view.showProgress("Please wait", "Loading office codes...");
        // Unlike the other model requests here, this callback has no token-expiry branch.
        model.getNeaOfficeCodes(new TopUpModel.NeaOfficeCodeCallback() {
            @Override
            public void onNeaOfficeCodeFetched(ArrayList<NeaOffice> neaOffices) {
                view.hideProgress();
                view.setUpNeaOffices(neaOffices);

            }

            @Override
            public void onNeaOfficeCodeFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Error", message);

            }
        });

    }

    @Override
    public void payNea(String benificiary, String name, String mobileNumber, String amount, String remarks, HashMap<String, String> billId, String source_of_fund, String action) {
        view.showProgress("Please wait", "Performing request...");
        model.payNeaBill(benificiary, name, mobileNumber, amount, remarks, billId, source_of_fund, action, new TopUpModel.NeaPayCallBack() {
            @Override
            public void onNeaBillPayed(String message, NeaPayResponse neaPayResponse) {
                view.hideProgress();
                view.onTopUpSuccess(neaPayResponse);
                // Fields are cleared after both success and failure, but not on token expiry, so
                // the entered data stays when the token has expired.
                view.clearFields();

            }

            @Override
            public void onNeaPayFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Error", message);
                view.clearFields();
            }

            @Override
            public void onAccessTokenExpired(boolean isRefreshTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isRefreshTokenExpired);
            }
        });

    }

    // Sums the amounts of all payments up to and including the given position
    @Override
    public void calculateTotalBillableAmount(NeaDetails neaDetails, int requiredPosition) {
        // calculatedAmount ends equal to totalAmount. It stays 0 when the payment list is empty,
        // and that 0 is still sent to the view.
        double calculatedAmount = 0;
        double amount;
        double totalAmount = 0;
        int position;

        ArrayList<NeaPayment> neaPayment = neaDetails.getPayment();
        Iterator itr = neaPayment.iterator();
        while (itr.hasNext()) {
            NeaPayment payment = (NeaPayment) itr.next();
            // indexOf scans from the start of the list for an equal element. The position
            // therefore depends on NeaPayment's equals, and each step costs a linear search.
            position = neaPayment.indexOf(payment);
            if (position <= requiredPosition) {
                // Amounts are strings parsed with Double.valueOf, so a non-numeric amount throws
                // NumberFormatException. Example: amounts "100", "250.5" and "75" with
                // requiredPosition 1 give 100 + 250.5 = 350.5. A negative position adds nothing
                // and gives 0.
                totalAmount += (amount = Double.valueOf(payment.getAmount()));
                Log.d("neaamount", amount + "");
                Log.d("calAmnt", totalAmount + "");
                Log.w("CALCULATED POSITION", "calculateTotalBillableAmount: " + position + " " + totalAmount);
            }
            calculatedAmount = totalAmount;

        }
        // The total is handed to the view instead of being returned to the caller.
        view.setUpCalculatedAmount(calculatedAmount);

    }

}
