/*
 * Shows buses in a RecyclerView, one row per bus, and reports a tapped row to a listener. The
 * adapter owns its own list, which updateBusDetails refills. Each row is bound through a view
 * binding kept in the view holder, and seat counts are recomputed on every bind from the bus's
 * seat entries. The listener is optional and may be set before or after rows arrive; taps made
 * while no listener is set do nothing.
 */
package com.nornerix.nordarel.topup.BusPayment.busView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.databinding.AdapterBusSelectBinding;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusSeat;

import java.util.ArrayList;
import java.util.List;

public class BusListAdapter extends RecyclerView.Adapter<BusListAdapter.MyViewHolder> {
    /**
     * Starts empty, so getItemCount returns zero until the first non-null update.
     */
    List<BusDetails> busDetails;
    Context context;
    BusSelected busSelected;

    public BusListAdapter(Context context) {
        this.context = context;
        busDetails = new ArrayList<>();
    }

    /**
     * A null list is ignored so the current rows stay. Otherwise the old rows are cleared and then
     * replaced by the entries of the caller's list, which the adapter copies into its own list.
     */
    public void updateBusDetails(List<BusDetails> busDetailsNew) {
        if (busDetailsNew != null) {
            busDetails.clear();
            busDetails.addAll(busDetailsNew);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        return new MyViewHolder(AdapterBusSelectBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // For a standard list, toString gives a bracketed, comma-separated form. Stripping the
        // brackets turns "[WiFi, AC]" into "WiFi, AC".
        String amenities = busDetails.get(position).getAmenities().toString();
        myViewHolder.binding.busProvisions.setText(amenities.replace("[", "").replace("]", ""));
        myViewHolder.binding.busTitle.setText(busDetails.get(position).getOperator());
        myViewHolder.binding.busDesc.setText(busDetails.get(position).getBusType());
        // Example: seat A1 with booking status "yes", seat A2 with "no" and one "na" cell give
        // total 2 and available 1. Only a status of "no" counts as free.
        int totalSeat = 0;
        int availableSeat = 0;
        // seats named "na" are empty layout cells, not real seats
        for (BusSeat busSeat : busDetails.get(position).getBusSeats()) {
            if (!busSeat.getDisplayName().equalsIgnoreCase("na")) {
                totalSeat += 1;
            }
            if (!busSeat.getDisplayName().equalsIgnoreCase("na") && busSeat.getBookingStatus().equalsIgnoreCase("no")) {
                availableSeat += 1;
            }

        }
        myViewHolder.binding.totalBusSeat.setText(String.valueOf(totalSeat));
        myViewHolder.binding.totalBusAvailable.setText(String.valueOf(availableSeat));
        myViewHolder.binding.departureTime.setText(busDetails.get(position).getDepartureTime());
        // The price is passed through String.valueOf, so it is shown as the raw number with no
        // currency or formatting.
        myViewHolder.binding.busTicketPrice.setText(String.valueOf(busDetails.get(position).getTicketPrice()));

        // The listener is set again on each bind because row views are recycled. The null check
        // means taps are ignored until setBusSelectListener has been called.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busSelected != null) {
                    busSelected.onBusSelected(busDetails.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return busDetails.size();
    }

    public interface BusSelected {
        void onBusSelected(BusDetails busDetail);
    }

    public void setBusSelectListener(BusSelected busSelected) {
        this.busSelected = busSelected;
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach child views without looking them up each
     * time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        AdapterBusSelectBinding binding;

        public MyViewHolder(@NonNull AdapterBusSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
