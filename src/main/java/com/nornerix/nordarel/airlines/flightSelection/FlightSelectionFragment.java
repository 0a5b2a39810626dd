/*
 * Shows the flights available for one leg of a trip, either departure or return, chosen by an int
 * stored in the fragment arguments. The factories pack the request and availability with Parceler.
 * onCreate unpacks them and builds the adapter from the outbound or inbound list. onViewCreated
 * fills the sector, date and traveller header and attaches the list. Taps in the adapter come back
 * through this fragment's listener methods, which pass a chosen flight to the host activity's
 * departure or return callback, or open a fare or price dialog in the child fragment manager.
 */
package com.nornerix.nordarel.airlines.flightSelection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.airlines.AvailableFlightAdapter;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;

import java.text.SimpleDateFormat;
import java.util.List;

import org.parceler.Parcels;

public class FlightSelectionFragment extends Fragment implements AvailableFlightAdapter.OnFlightSelectionListener {

    /**
     * Holds the fragment made by the latest getNewInstance call; each call replaces it.
     */
    private static Fragment instance;

    /**
     * Mode values stored under FLIGHT_TYPE; they pick the flight list, date, icon rotation, title
     * and callback.
     */
    private static final int DEPARTURE = 1;
    private static final int RETURN = 2;

    private static final String FLIGHT_TYPE = "flightType";

    /**
     * The host activity, set in onAttach and cleared in onDetach, so it is only usable while the
     * fragment is attached.
     */
    private FlightSelectionInteraction listener;

    private FlightAvailabilityRequest flightRequest;
    private FlightAvailability flightAvailability;
    private int flightType;
    private AvailableFlightAdapter availableFlightAdapter;
    private boolean isReturn = false;
    /**
     * The same leg's list that the adapter shows; its size fills the flight count text.
     */
    private List<Flight> flightList;

    private RadioGroup FlightMode;
    private AppCompatRadioButton RbDeparture;
    private AppCompatRadioButton RbReturn;
    private RelativeLayout layoutFlightDetail;
    private LinearLayout layoutStart;

    private TextView textViewFromSectorCode;

    private TextView textViewFromSector;

    private TextView labelDeparture;

    private TextView textViewDepartureDate;

    private ImageView iconPlane;

    private LinearLayout layoutRight;

    private TextView textViewToSectorCode;

    private TextView textViewToSector;

    private TextView labelChildren;

    private TextView textViewChildren;

    private TextView labelAdult;

    private TextView textViewAdult;

    private LinearLayout layoutFlightTime;

    private TextView labelTime;

    private TextView textViewFlightTime;

    private RecyclerView recyclerFlightList;

    private TextView textViewtotalTraveller;
    private TextView tvtotalTravellerNew;

    /**
     * Shared by both mode factories; the bundle must carry flightRequest, flightAvailability and
     * FLIGHT_TYPE, which onCreate reads without defaults.
     */
    public static Fragment getNewInstance(Bundle bundle){

        instance = new FlightSelectionFragment();

        instance.setArguments(bundle);

        return instance;
    }

    /**
     * Builds the departure-mode fragment, whose list comes from the availability's outbound
     * flights.
     */
    public static Fragment getDepartureInstance(FlightAvailabilityRequest flightRequest, FlightAvailability flightAvailability) {

        Bundle bundle = new Bundle();

        bundle.putParcelable("flightRequest", Parcels.wrap(flightRequest));
        bundle.putParcelable("flightAvailability", Parcels.wrap(flightAvailability));
        bundle.putInt(FLIGHT_TYPE, DEPARTURE);

        return getNewInstance(bundle);
    }

    /**
     * Builds the return-mode fragment; it uses the same request, and onCreate takes the inbound
     * flights from the availability.
     */
    public static Fragment getReturnInstance(FlightAvailabilityRequest flightRequest, FlightAvailability flightAvailability) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("flightRequest", Parcels.wrap(flightRequest));
        bundle.putParcelable("flightAvailability", Parcels.wrap(flightAvailability));
        bundle.putInt(FLIGHT_TYPE, RETURN);

        return getNewInstance(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {

            flightRequest = Parcels.unwrap(bundle.getParcelable("flightRequest"));
            flightAvailability = Parcels.unwrap(bundle.getParcelable("flightAvailability"));
            // getInt returns 0 when the key is absent, which matches neither DEPARTURE nor RETURN.
            flightType = bundle.getInt(FLIGHT_TYPE);

        }

        // Any flightType other than DEPARTURE, including 0, selects the inbound list, so
        // flightAvailability must be set from the arguments before this line.
        flightList = (flightType == DEPARTURE) ? flightAvailability.getOutbound().getFlights(): flightAvailability.getInbound().getFlights();
        // The adapter gets the same leg's flights through a second getFlights call, this fragment
        // as its selection listener, and the child fragment manager.
        availableFlightAdapter = new AvailableFlightAdapter(getContext(), (flightType == DEPARTURE) ? flightAvailability.getOutbound().getFlights(): flightAvailability.getInbound().getFlights(), this, getChildFragmentManager(),flightRequest.getFlightType());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_flight_selection, container, false);

        initView(view);

        return view;
    }

    /**
     * Binds every header view and the list; it must run before onViewCreated, which writes to
     * these fields.
     */
    private void initView(View view) {

        layoutFlightDetail = view.findViewById(R.id.layoutFlightDetail);
        layoutStart = view.findViewById(R.id.layoutStart);
        textViewFromSectorCode = view.findViewById(R.id.textViewFromSectorCode);
        textViewFromSector = view.findViewById(R.id.textViewFromSector);
        labelDeparture = view.findViewById(R.id.labelDeparture);
        textViewDepartureDate = view.findViewById(R.id.textViewDepartureDate);
        iconPlane = view.findViewById(R.id.iconPlane);
        layoutRight = view.findViewById(R.id.layoutRight);
        textViewToSectorCode = view.findViewById(R.id.textViewToSectorCode);
        textViewToSector = view.findViewById(R.id.textViewToSector);
        labelChildren = view.findViewById(R.id.labelChildren);
        textViewChildren = view.findViewById(R.id.textViewChildren);
        labelAdult = view.findViewById(R.id.labelAdult);
        textViewAdult = view.findViewById(R.id.textViewAdult);
        layoutFlightTime = view.findViewById(R.id.layoutFlightTime);
        labelTime = view.findViewById(R.id.labelTime);
        textViewFlightTime = view.findViewById(R.id.textViewFlightTime);
        recyclerFlightList = view.findViewById(R.id.recyclerFlightList);
        textViewtotalTraveller=view.findViewById(R.id.textViewtotalTraveller);
        tvtotalTravellerNew=view.findViewById(R.id.tvtotalTraveller);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pattern writes a two-digit day, the full month name and a four-digit year, using the
        // device's default locale.
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd MMMM, yyyy");

        // In return mode the plane icon turns to point the other way and the shown date is the
        // request's arrival date. The sector labels below keep the request's from/to order in both
        // modes.
        if(flightType == RETURN) {
            iconPlane.setRotation(180);
            textViewDepartureDate.setText(originalFormat.format(flightRequest.getArrivalDate()));
        }else{
            textViewDepartureDate.setText(originalFormat.format(flightRequest.getDepartureDate()));
        }

        textViewFromSectorCode.setText(flightRequest.getFrom().getSectorCode());
        textViewFromSector.setText(flightRequest.getFrom().getSectorName());
        textViewToSectorCode.setText(flightRequest.getTo().getSectorCode());
        textViewToSector.setText(flightRequest.getTo().getSectorName());
        textViewChildren.setText(String.valueOf(flightRequest.getChildCount()));
        textViewAdult.setText(String.valueOf(flightRequest.getAdultCount()));
        // Infants are not counted here. For example, 2 adults and 1 child show "3".
        int totalPeople = flightRequest.getAdultCount() + flightRequest.getChildCount();
        textViewtotalTraveller.setText(String.valueOf(totalPeople));
        // This text shows how many flights the list holds, not how many people travel.
        tvtotalTravellerNew.setText(String.valueOf(flightList.size()));
        recyclerFlightList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerFlightList.setAdapter(availableFlightAdapter);
    }

    @Override
    public void onResume() {

        super.onResume();

        // A flightType that is neither mode leaves the activity title as it was.
        switch (flightType) {

            case DEPARTURE:
                getActivity().setTitle(getString(R.string.select_departure));
                break;

            case RETURN:
                getActivity().setTitle(getString(R.string.select_return));
                break;

        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity must implement FlightSelectionInteraction; if it does not, attaching
        // throws at once.
        if (context instanceof FlightSelectionInteraction) {

            listener = (FlightSelectionInteraction) context;

        } else {
            throw new IllegalStateException("Implement FlightSelectionInteraction first.");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onFlightSelected(Flight flight) {

        // Sends the tapped flight to the callback for this fragment's leg; a flightType that is
        // neither mode sends nothing.
        switch (flightType) {

            case DEPARTURE:

                listener.onDepartureFlightSelected(flight);
                break;

            case RETURN:

                listener.onReturnFlightSelected(flight);
                break;

        }

    }

    @Override
    public void showFareBreakDown(Flight flight) {

        // The factory's result is cast to DialogFragment, so a non-dialog result would throw
        // ClassCastException here.
        DialogFragment dialogFragment = (DialogFragment) FlightFareBreakDownDialog.getFareBreakdownForFlight(flight);

        // The dialog is shown in the child fragment manager under the tag "flightFareDetail".
        dialogFragment.show(getChildFragmentManager(), "flightFareDetail");
    }

    @Override
    public void showPriceBreakDown(Flight flight) {
        DialogFragment dialogFragment = (DialogFragment) FlightPriceBreakDownDialog.getPriceBreakDown(flight);

        // Uses the child fragment manager, like the fare dialog, but under its own tag.
        dialogFragment.show(getChildFragmentManager(), "flightPriceDetail");
    }

    @Override
    public void onClickDetails(Flight flight) {

    }

    /**
     * Implemented by the host activity; exactly one of these methods is called for each selection,
     * depending on the fragment's mode.
     */
    public interface FlightSelectionInteraction {

        public void onDepartureFlightSelected(Flight flight);

        public void onReturnFlightSelected(Flight flight);

    }

}
