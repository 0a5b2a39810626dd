/*
 * Feeds a list of fare rows into a RecyclerView, one row per list entry, showing each entry's
 * description, unit rate and row total. It keeps the caller's list object itself, so the owner
 * must fill the list before binding or notify the adapter after changing it.
 */
package com.nornerix.nordarel.airlines.flightSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;

import java.util.List;

public class FlightFareAdapter extends RecyclerView.Adapter<FlightFareViewHolder> {

    private final Context context;

    private final List<FlightFareDescription> flightFareDescriptions;

    public FlightFareAdapter(Context context, List<FlightFareDescription> flightFareDescriptions) {
        this.context = context;
        this.flightFareDescriptions = flightFareDescriptions;
    }

    @NonNull
    @Override
    public FlightFareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row with the parent's layout parameters but does not attach it, because the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_flight_fare_breakdown, parent, false);
        return new FlightFareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightFareViewHolder holder, int position) {
        // Rate and total are shown through String.valueOf, so numbers appear in Java's default
        // text form with no currency or rounding.
        FlightFareDescription description = flightFareDescriptions.get(position);
        holder.textViewFareType.setText(description.getDescriptions());
        holder.textViewIndividualCost.setText(String.valueOf(description.getRate()));
        holder.textViewTotalCost.setText(String.valueOf(description.getTotalCost()));
    }

    @Override
    public int getItemCount() {
        return flightFareDescriptions.size();
    }

}
