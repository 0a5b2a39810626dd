/*
 * Backs the booking summary screen with two models built over one DaoSession. TrafficPaymentModel
 * supplies the accounts the customer can pay from, and AirlinesModel issues the ticket. The view
 * calls getAccounts to fill its account choice, isValid to check its own fields, and
 * confirmBooking with the chosen account and mPIN. A token expiry from either model leads to
 * onLoginRequired rather than an error dialog.
 */
package com.nornerix.nordarel.airlines.bookingSummary;

import android.content.Context;

import com.nornerix.nordarel.airlines.AirlinesModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.model.airlines.PassengerDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.traffic.mvp.TrafficPaymentModel;

import java.util.ArrayList;

/**
 * Loads the accounts to pay from and has the reserved booking's tickets issued, paid from the
 * chosen account with the customer's mPIN.
 */
public class BookingSummaryPresenter implements BookingSummaryContract.Presenter {

    private final BookingSummaryContract.View view;
    private final AirlinesModel model;
    private final TrafficPaymentModel accountsModel;

    public BookingSummaryPresenter(Context context, BookingSummaryContract.View view, DaoSession daoSession) {
        this.view = view;
        model = new AirlinesModel(daoSession);
        // The accounts model also needs the app's shared preferences, which are built here from
        // the passed context.
        accountsModel = new TrafficPaymentModel(daoSession, new TmkSharedPreferences(context));
        view.setPresenter(this);
    }

    @Override
    public void getAccounts() {
        // No progress dialog is shown while accounts load; the list or the error goes straight to
        // the view.
        accountsModel.getAccounts(new TrafficPaymentModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void accountsFailed(String message) {
                view.showErrorMsg("Error", message);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                // The expired flag is not looked at; any token expiry asks the customer to sign
                // in.
                view.onLoginRequired();
            }
        });
    }

    @Override
    public boolean isValid() {
        // Validation lives in the view, and the presenter only forwards the question.
        return view.isValid();
    }

    /** The reservation (airlineId) holds the flights and passengers; the rest is for the payment. */
    @Override
    public void confirmBooking(ServiceDetail serviceDetail, FlightAvailabilityRequest flightAvailabilityRequest,
                               PassengerDetail passengerDetail, Flight departureFlight, Flight returnFlight,
                               String airlineId, String accountNumber, String pin) {
        view.showProgress("Please wait", "Issuing ticket...");
        // The dialog opened above is hidden in each of the three outcomes before the view hears
        // the result.
        model.issueTicket(serviceDetail, airlineId, accountNumber, pin, new AirlinesModel.AirlinesCallback<AirlineTickeIssueResponse>() {
            @Override
            public void onSuccess(AirlineTickeIssueResponse response) {
                view.hideProgress();
                view.onBookingConfirmed(response);
            }

            @Override
            public void onFailure(String message) {
                view.hideProgress();
                // A failed issue goes to onBookingFailed with the model's message, not to the
                // general showErrorMsg dialog.
                view.onBookingFailed(message);
            }

            @Override
            public void onAccessTokenExpired() {
                view.hideProgress();
                view.onLoginRequired();
            }
        });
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
