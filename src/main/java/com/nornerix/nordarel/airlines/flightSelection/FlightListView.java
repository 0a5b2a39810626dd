/*
 * A scrolling view that shows the route and passenger summary of a flight search together with the
 * list of available flights. Each constructor inflates the selection layout into this view and
 * caches its child views. The owner then calls setDepartureFlight or setReturnFlight with the
 * flights, the search request, a fragment manager and a selection listener. Both methods fill the
 * header from the request and attach a new AvailableFlightAdapter, so whichever call comes last
 * decides what is shown.
 */
package com.nornerix.nordarel.airlines.flightSelection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.airlines.AvailableFlightAdapter;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;

import java.text.SimpleDateFormat;
import java.util.List;

public class FlightListView extends NestedScrollView {

    private static final int DEPARTURE = 1, RETURN = 2;

    private TextView textViewFromSectorCode, textViewFromSector, labelDeparture, textViewDepartureDate,
            textViewToSectorCode, textViewToSector, labelChildren, textViewChildren,
            labelAdult, textViewAdult, labelTime, textViewFlightTime,textViewtotalTraveller,tvtotalTravellerNew;

    private RelativeLayout layoutFlightDetail;

    private LinearLayout layoutStart, layoutRight, layoutFlightTime;

    private ImageView iconPlane;

    private static Fragment instance;

    private RecyclerView recyclerFlightList;

    private FlightAvailabilityRequest flightRequest;

    private FlightAvailability flightAvailability;

    private static final String FLIGHT_TYPE = "flightType";

    private int flightType;

    private AvailableFlightAdapter availableFlightAdapter;

    private FlightSelectionFragment.FlightSelectionInteraction listener;


    /**
     * Every constructor calls init, which inflates the layout and binds the child views.
     */
    public FlightListView(Context context) {
        super(context);
        init(context, null);
    }

    public FlightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FlightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The layout is inflated with attachToRoot set to false and then added explicitly.
     * NestedScrollView accepts only one direct child, so init must run once per view, which each
     * constructor ensures.
     */
    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_flight_selection, this, false);
        addView(view);
        initView(view);
    }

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
        textViewtotalTraveller = view.findViewById(R.id.textViewtotalTraveller);
        tvtotalTravellerNew = view.findViewById(R.id.tvtotalTraveller);
    }

    /**
     * Fills the header from the request and lists the given flights. Calling it again replaces the
     * adapter and layout manager, which drops the previous list.
     */
    void setDepartureFlight(Context context, List<Flight> flightAvailability,
                       FlightAvailabilityRequest flightRequest,
                       FragmentManager supportFragmentManager,
                       AvailableFlightAdapter.OnFlightSelectionListener onFlightSelectionListener) {
        // The pattern gives a two-digit day, the full month name, a comma and a four-digit year,
        // using the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM, yyyy");
        // Passes the flights, the selection listener, the fragment manager and the request's
        // flight type through to the adapter.
        availableFlightAdapter = new AvailableFlightAdapter(context, flightAvailability, onFlightSelectionListener, supportFragmentManager,
                flightRequest.getFlightType());
        textViewFromSectorCode.setText(flightRequest.getFrom().getSectorCode());
        textViewFromSector.setText(flightRequest.getFrom().getSectorName());
        textViewDepartureDate.setText(simpleDateFormat.format(flightRequest.getDepartureDate()));

        textViewToSectorCode.setText(flightRequest.getTo().getSectorCode());
        textViewToSector.setText(flightRequest.getTo().getSectorName());

        textViewChildren.setText(String.valueOf(flightRequest.getChildCount()));
        textViewAdult.setText(String.valueOf(flightRequest.getAdultCount()));

        // The traveller total counts adults and children only; for example, 2 adults and 1 child
        // show 3.
        int totaltravellr = flightRequest.getAdultCount() + flightRequest.getChildCount();
        textViewtotalTraveller.setText(String.valueOf(totaltravellr));

        // This second counter shows how many flights are listed, not how many passengers.
        tvtotalTravellerNew.setText(String.valueOf(flightAvailability.size()));

        // Uses a vertical list in normal order, top to bottom.
        recyclerFlightList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerFlightList.setAdapter(availableFlightAdapter);
    }

    /**
     * Does the same work as setDepartureFlight for the return flight list. It fills the header
     * from the request's from, to and departure date in the same way, then replaces the adapter
     * and layout manager.
     */
    void setReturnFlight(Context context, List<Flight> flightAvailability,
                             FlightAvailabilityRequest flightRequest,
                             FragmentManager supportFragmentManager,
                             AvailableFlightAdapter.OnFlightSelectionListener onFlightSelectionListener) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM, yyyy");
        availableFlightAdapter = new AvailableFlightAdapter(context, flightAvailability, onFlightSelectionListener, supportFragmentManager,
                flightRequest.getFlightType());
        textViewFromSectorCode.setText(flightRequest.getFrom().getSectorCode());
        textViewFromSector.setText(flightRequest.getFrom().getSectorName());
        textViewDepartureDate.setText(simpleDateFormat.format(flightRequest.getDepartureDate()));

        textViewToSectorCode.setText(flightRequest.getTo().getSectorCode());
        textViewToSector.setText(flightRequest.getTo().getSectorName());

        textViewChildren.setText(String.valueOf(flightRequest.getChildCount()));
        textViewAdult.setText(String.valueOf(flightRequest.getAdultCount()));

        // Again only adults and children are summed, so infants do not add to the shown total.
        int totaltravellr = flightRequest.getAdultCount() + flightRequest.getChildCount();
        textViewtotalTraveller.setText(String.valueOf(totaltravellr));

        // Shows the number of flights passed in, so an empty list shows 0.
        tvtotalTravellerNew.setText(String.valueOf(flightAvailability.size()));

        recyclerFlightList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerFlightList.setAdapter(availableFlightAdapter);
    }
}
