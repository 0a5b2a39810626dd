/*
 * Defines how the booking summary screen and its presenter talk to each other. The presenter loads
 * accounts, checks validity and submits the booking. The view gets the account list, the issued
 * ticket response, a failure message or a request to log in again.
 */
package com.nornerix.nordarel.airlines.bookingSummary;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.model.airlines.PassengerDetail;

import java.util.ArrayList;

public interface BookingSummaryContract {
    interface Presenter extends BasePresenter {
        void getAccounts();
        boolean isValid();
        /**
         * Takes the search request, both flights, the airline id, the debit account number and the
         * PIN in one call, so the caller must have all of them ready first.
         */
        void confirmBooking(ServiceDetail serviceDetail, FlightAvailabilityRequest flightAvailabilityRequest,
                            PassengerDetail passengerDetail, Flight departureFlight, Flight returnFlight,
                            String airlineId, String accountNumber, String pin);
    }

    interface View extends BaseView<Presenter> {
        void setUpAccounts(ArrayList<AccountDetail> listOfAccounts);
        boolean isValid();
        void onBookingConfirmed(AirlineTickeIssueResponse response);
        void onBookingFailed(String msg);
        void onLoginRequired();
    }
}
