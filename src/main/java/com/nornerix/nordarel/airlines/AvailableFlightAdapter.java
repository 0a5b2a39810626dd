/*
 * Shows a list of flights in a RecyclerView, one row per Flight, with the airline logo, times,
 * duration, cost, refund status, cashback, class and baggage. Tapping a row or its details link
 * opens a FlightDetailsDialogue through the stored FragmentManager. Confirming in that dialog
 * passes the flight to listener.onFlightSelected. The fare and price breakdown links call the
 * listener directly. The list is kept by reference, so any change to it must be followed by the
 * adapter's notify calls.
 */
package com.nornerix.nordarel.airlines;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.airlines.flightSelection.FlightDetailsDialogue;
import com.nornerix.nordarel.model.airlines.Flight;

import java.util.List;

public class AvailableFlightAdapter extends RecyclerView.Adapter<AvailableFlightViewHolder> {
    private final Context context;
    private final List<Flight> flights;
    private final OnFlightSelectionListener listener;
    /**
     * Required by proceedToDetails to show the details dialog; it is assigned once, in the
     * constructor.
     */
    FragmentManager fragmentManager;
    /**
     * Handed unchanged to every details dialog this adapter opens.
     */
    String flightType;

    public AvailableFlightAdapter(Context context, List<Flight> flights, OnFlightSelectionListener listener, FragmentManager fm, String flightType) {
        this.context = context;
        this.flights = flights;
        this.listener = listener;
        this.fragmentManager = fm;
        this.flightType = flightType;
    }



    @Override
    public AvailableFlightViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_airlines_flight_detail_new, viewGroup, false);

        return new AvailableFlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AvailableFlightViewHolder holder, int position) {
        // Declared final so the click listeners created below capture this row's flight. The
        // listeners are set again on every bind, so a recycled holder always acts on the flight it
        // currently shows.
        final Flight flight = flights.get(position);


        // The logo address is a fixed base plus the airline code plus ".jpg", and the
        // SimpleDraweeView loads it.
        String carrieCode = "https://www.bank-service.example/app/airlinesPdfUrl/"+flight.getAirline() + ".jpg";
        holder.imageViewAirlines.setImageURI(carrieCode);


        holder.textViewAirlinesName.setText(flight.getFlightNo());
        holder.textViewFlightTime.setText(String.format(context.getString(R.string.flight_time), flight.getDepartureTime(), flight.getArrivalTime()));
        // Wraps the substractTime result in spaces and parentheses, e.g. " ( 1hr 40min )".
        holder.newtextViewFlightDiff.setText(String.format(" ( %s )", substractTime(flight.getDepartureTime(), flight.getArrivalTime())));
        holder.textViewFlightCost.setText(String.format(context.getString(R.string.flight_cost), flight.getCurrency(), String.valueOf(flight.getTotalAmount())));
        // Only the exact string "T" counts as refundable; any other value, including "t", shows
        // Non-Refundable.
        if (flight.getRefundable().equals("T"))
            holder.textViewRefundable.setText("Refundable");
        else
            holder.textViewRefundable.setText("Non-Refundable");
        // A null cashback is shown as "0" instead of being passed to String.valueOf.
        if (flight.getCashBack() == null)
            holder.tvAirlianceCashBack.setText("0");
        else
        holder.tvAirlianceCashBack.setText(String.valueOf(flight.getCashBack()));
        holder.tvAirlianceClass.setText(flight.getFlightClassCode());
        holder.textViewAirlinesBaggage.setText(flight.getFreeBaggage());
        holder.textViewFareBreakDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showFareBreakDown(flight);
            }
        });
        holder.textViewPriceBreakDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showPriceBreakDown(flight);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToDetails(flight, flightType);
            }
        });
        holder.newtvAirlianceBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // buy now currently does nothing
            }
        });
        holder.newtvAirlianceDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToDetails(flight, flightType);
            }
        });
    }

    /**
     * Shows the dialog with an empty tag, then registers a proceed callback. That callback
     * forwards the flight the dialog hands back to listener.onFlightSelected.
     */
    private void proceedToDetails(Flight flight, String flightType) {
        FlightDetailsDialogue fDialog = FlightDetailsDialogue.getFareBreakdownForFlight(flight, flightType);
        fDialog.show(fragmentManager, "");
        fDialog.OnProceedSelectedListener(new FlightDetailsDialogue.ProceedSelected() {
            @Override
            public void onProceedSelected(Flight flight) {
                listener.onFlightSelected(flight);
            }
        });
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }


    /**
     * Both times must be "HH:mm". The result is arrival minus departure, wrapped past midnight,
     * e.g. "23:30" to "01:10" gives 100 minutes, shown as "1hr 40min".
     */
    public String substractTime(String hr01, String hr02) {
        // Converts "HH:mm" to minutes since midnight, e.g. "09:05" gives 9*60+5 = 545. Input
        // without a colon or with non-numeric parts throws.
        int totaltime01 = Integer.parseInt(hr01.split(":")[0]) * 60 + Integer.parseInt(hr01.split(":")[1]);
        int totaltime02 = Integer.parseInt(hr02.split(":")[0]) * 60 + Integer.parseInt(hr02.split(":")[1]);
        int timepassed = totaltime02 - totaltime01;
        if (timepassed < 0)
            timepassed += 24 * 60;
        // Minutes are not zero-padded, so 65 minutes gives "1hr 5min", and equal times give "0hr
        // 0min".
        String hr = Integer.toString(timepassed / 60);
        String minute = Integer.toString(timepassed % 60);
        String fullhr = hr + "hr " + minute + "min";
        return fullhr;
    }

    /**
     * Implemented by the host screen; the adapter calls it for selection and for the two breakdown
     * links.
     */
    public interface OnFlightSelectionListener {
        void onFlightSelected(Flight flight);

        void showFareBreakDown(Flight flight);

        void showPriceBreakDown(Flight flight);
        void onClickDetails(Flight flight);
    }


}
