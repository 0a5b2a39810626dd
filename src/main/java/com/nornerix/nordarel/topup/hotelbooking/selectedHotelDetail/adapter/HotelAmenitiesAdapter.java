/*
 * Shows each string of a HotelList's restrictions list as one text row, inflated from the
 * amenities row layout. The adapter holds the HotelList it was given, so rows reflect that
 * object's restrictions list at bind time.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.oyo.HotelList;

public class HotelAmenitiesAdapter extends RecyclerView.Adapter<HotelAmenitiesAdapter.ViewHolder> {

    private HotelList hotelLists;
    private Context context;

    public HotelAmenitiesAdapter(Context context, HotelList hotelLists) {
        this.hotelLists = hotelLists;
        this.context = context;
    }


    @Override
    public HotelAmenitiesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_amenities, parent, false);
        return new HotelAmenitiesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HotelAmenitiesAdapter.ViewHolder holder, int position) {
        // Position stays inside the list because getItemCount reports this same list's size.
        final String amenities = hotelLists.getRestrictions().get(position);
        holder.tvamenitties.setText(amenities);
    }

    @Override
    public int getItemCount() {
        // The list is read on every call, so getRestrictions must not return null while the
        // adapter is attached.
        return hotelLists.getRestrictions().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvamenitties;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once per holder so that binding a recycled row skips
            // findViewById.
            tvamenitties = itemView.findViewById(R.id.tvamenitties);
        }
    }
}
