/*
 * Caches the three text views of one fare row, found once when the row is inflated, so the adapter
 * can set their text on each bind without searching the view tree again.
 */
package com.nornerix.nordarel.airlines.flightSelection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;

class FlightFareViewHolder extends RecyclerView.ViewHolder {
    TextView textViewFareType, textViewIndividualCost, textViewTotalCost;

    public FlightFareViewHolder(@NonNull View itemView) {
        super(itemView);
        textViewFareType = itemView.findViewById(R.id.textViewFareType);
        textViewIndividualCost = itemView.findViewById(R.id.textViewIndividualCost);
        textViewTotalCost = itemView.findViewById(R.id.textViewTotalCost);

    }
}
