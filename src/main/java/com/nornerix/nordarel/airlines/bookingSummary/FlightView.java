/*
 * Compound view for one leg of the chosen trip. It inflates its own layout into itself and fills
 * five text fields from a Flight and the search request. The two public setters differ only in the
 * leg label and in which searched sector is shown as the start and which as the end. Both pass
 * their values to show.
 */
package com.nornerix.nordarel.airlines.bookingSummary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;

/**
 * One chosen flight on the booking summary: leg, flight, route, date and time, and its price.
 */
public class FlightView extends LinearLayout {

    private TextView tvFlightLeg, tvFlightNo, tvFlightRoute, tvFlightSchedule, tvFlightAmount;

    public FlightView(Context context) {
        super(context);
        init(context);
    }

    public FlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_flight_summary, this, true);
        tvFlightLeg = findViewById(R.id.tvFlightLeg);
        tvFlightNo = findViewById(R.id.tvFlightNo);
        tvFlightRoute = findViewById(R.id.tvFlightRoute);
        tvFlightSchedule = findViewById(R.id.tvFlightSchedule);
        tvFlightAmount = findViewById(R.id.tvFlightAmount);
    }

    /** The outbound flight, from the searched origin to the destination. */
    public void setFlight(FlightAvailabilityRequest request, Flight flight) {
        show(getContext().getString(R.string.travel_departure_flight), request.getFrom().getSectorName(),
                request.getTo().getSectorName(), flight);
    }

    /** The return flight, back from the destination to the origin. */
    public void setReturnFlight(FlightAvailabilityRequest request, Flight flight) {
        // From and To are swapped relative to setFlight, so a search from A to B shows B first and
        // A second on this leg.
        show(getContext().getString(R.string.travel_return_flight), request.getTo().getSectorName(),
                request.getFrom().getSectorName(), flight);
    }

    private void show(String leg, String from, String to, Flight flight) {
        tvFlightLeg.setText(leg);
        tvFlightNo.setText(flight.getFlightNo());
        // With sector names A and B, departure d and arrival a, this gives "A (d) - B (a)".
        tvFlightRoute.setText(String.format("%s (%s) - %s (%s)", from, flight.getDeparture(), to, flight.getArrival()));
        // Two spaces separate the flight date from the time range that the flight_time resource
        // formats.
        tvFlightSchedule.setText(String.format("%s  %s", flight.getFlightDate(),
                getContext().getString(R.string.flight_time, flight.getDepartureTime(), flight.getArrivalTime())));
        // The total is turned into text with String.valueOf, so it shows unrounded, exactly as
        // Java prints the value.
        tvFlightAmount.setText(getContext().getString(R.string.flight_cost, flight.getCurrency(), String.valueOf(flight.getTotalAmount())));
    }
}
