/*
 * Runs the flight booking steps in one container, and each step is a fragment that calls back into
 * this activity. Departure selection leads to return selection for a round trip, or straight to
 * the passengers. The passengers trigger a reservation through AirlinesModel. On success the
 * booking summary is shown; it issues the ticket and reports back in onFlightBookingComplete,
 * which shows the result dialog. The chosen flights are saved across recreation. The service,
 * search request and availability are read again from the intent each time.
 */
package com.nornerix.nordarel.airlines;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.airlines.bookingSummary.BookingSummaryFragment;
import com.nornerix.nordarel.airlines.flightSelection.FlightSelectionFragment;
import com.nornerix.nordarel.airlines.passengerDetail.PassengerDetailFragment;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.model.airlines.PassengerDetail;
import com.nornerix.nordarel.model.airlines.ReservedFlightDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import org.parceler.Parcels;

import java.util.LinkedHashMap;

/**
 * Books the flights that a search found: the departure flight, the return flight for a round trip,
 * the passengers, the airline's reservation and then the summary that pays for the tickets.
 */
public class AirlinesActivity extends BaseActivity implements FlightSelectionFragment.FlightSelectionInteraction,
        PassengerDetailFragment.OnPassengerDetailAdd, BookingSummaryFragment.OnFlightBookListener {

    /**
     * Read from the intent in every onCreate, so they are never saved in the instance state.
     */
    private ServiceDetail service;
    private FlightAvailabilityRequest flightRequest;
    private FlightAvailability flightAvailability;
    /**
     * The chosen flights; returnFlight stays null for a one-way trip.
     */
    private Flight departureFlight;
    private Flight returnFlight;
    private AirlinesModel model;
    private CustomProgressDialogFragment progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airlines);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        Bundle extras = getIntent().getExtras();
        // The intent must carry all three Parcels-wrapped extras; without extras, getExtras
        // returns null and this line fails.
        service = Parcels.unwrap(extras.getParcelable("service"));
        flightRequest = Parcels.unwrap(extras.getParcelable("flightRequest"));
        flightAvailability = Parcels.unwrap(extras.getParcelable("flightAvailability"));
        if (savedInstanceState != null) {
            departureFlight = Parcels.unwrap(savedInstanceState.getParcelable("departureFlight"));
            returnFlight = Parcels.unwrap(savedInstanceState.getParcelable("returnFlight"));
        }
        // Uses the application's shared session, so the model can read the stored login token.
        model = new AirlinesModel(((MoboScanApplication) getApplication()).getDaoSession());

        // Only the first creation adds the first step; after recreation the fragment manager
        // restores the step that was showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameAirlinesContainer,
                    FlightSelectionFragment.getDepartureInstance(flightRequest, flightAvailability)).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("departureFlight", Parcels.wrap(departureFlight));
        outState.putParcelable("returnFlight", Parcels.wrap(returnFlight));
    }

    /** The payment service that the tickets are paid through. */
    public ServiceDetail getPaymentService() {
        return service;
    }

    private void showStep(Fragment fragment) {
        // Each step goes on the back stack, so Back returns to the previous step. State loss is
        // allowed because steps are also shown from network callbacks that can arrive after the
        // state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameAirlinesContainer, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onDepartureFlightSelected(Flight flight) {
        departureFlight = flight;
        // Choosing a departure again clears any earlier return choice, so a stale return flight is
        // never reserved.
        returnFlight = null;
        // "R" in either case selects a round trip and shows return-flight selection; any other
        // type goes straight to the passengers.
        if ("R".equalsIgnoreCase(flightRequest.getFlightType())) {
            showStep(FlightSelectionFragment.getReturnInstance(flightRequest, flightAvailability));
        } else {
            showStep(PassengerDetailFragment.getNewInstance(flightRequest));
        }
    }

    @Override
    public void onReturnFlightSelected(Flight flight) {
        returnFlight = flight;
        showStep(PassengerDetailFragment.getNewInstance(flightRequest));
    }

    /** Has the airline hold the seats for these passengers, then shows the summary to pay. */
    @Override
    public void onAddPassengerDetail(final PassengerDetail passengerDetail) {
        // The progress dialog stays up until one of the three callbacks below dismisses it; each
        // of them does.
        progress = Utility.showCustomDialog(this);
        // returnFlight is null for a one-way trip, and the model then sends no return flight id.
        model.reserve(flightRequest, departureFlight, returnFlight, passengerDetail, new AirlinesModel.AirlinesCallback<ReservedFlightDetail>() {
            @Override
            public void onSuccess(ReservedFlightDetail reserved) {
                progress.dismissAllowingStateLoss();
                setTitle(R.string.travel_booking_summary);
                showStep(BookingSummaryFragment.confirmBookingInstance(flightRequest, passengerDetail,
                        departureFlight, returnFlight, reserved));
            }

            @Override
            public void onFailure(String message) {
                progress.dismissAllowingStateLoss();
                Utility.showInfoDialog(AirlinesActivity.this, "Alert", message);
            }

            @Override
            public void onAccessTokenExpired() {
                progress.dismissAllowingStateLoss();
                onLoginRequired();
            }
        });
    }

    @Override
    public void onFlightBookingComplete(AirlineTickeIssueResponse response) {
        // Builds the result shown after payment. The rows start with the PNR, followed by one row
        // per ticket, from passenger name to ticket number. Two passengers with the same name
        // share one row, so the later ticket number replaces the earlier one.
        CommonResponseDetails details = new CommonResponseDetails();
        details.setStatus("success");
        details.setMessage(response.getMessage());
        details.setServiceName(service.getService());
        details.setServiceInfoType("SERVICE");
        details.setAssociatedId(service.getId());
        details.setmAmount(response.getDetails().getAmount());
        details.setTransactionIdentifier(response.getDetails().getTransactionIdentifier());
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        rows.put("PNR", response.getDetails().getPnrNo());
        for (AirlineTickeIssueResponse.Ticket ticket : response.getDetails().getTickets()) {
            rows.put(ticket.getPassengerName(), ticket.getTicketNo());
        }
        details.setDetailMap(rows);
        ResponsesFragment.getInstance(details).show(getSupportFragmentManager(), "RESPONSE");
    }

    @Override
    public void onLoginRequired() {
        // The token is marked expired before the dialog is shown, and the lock screen opens only
        // when the user dismisses the dialog.
        new TmkSharedPreferences(this).setTokenExpired(true);
        Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.")
                .setOnDismissListener(dialog -> showLockScreen(getClass().getSimpleName()));
    }
}
