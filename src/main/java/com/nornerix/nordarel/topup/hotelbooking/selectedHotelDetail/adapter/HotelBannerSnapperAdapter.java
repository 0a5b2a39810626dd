/*
 * Binds each image URL string of a HotelList into a Fresco drawee row and reports taps to a
 * caller-supplied listener. The row count comes from getImages, and each row parses the string at
 * its own position. The tapped row's position is passed back to the listener.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.oyo.HotelList;

import java.util.List;

public class HotelBannerSnapperAdapter extends RecyclerView.Adapter<HotelBannerViewHolder> {

    private HotelList hotelLists;
    private List<HotelList> images;
    private final OnHotelBannerClickListener listener;

    public HotelBannerSnapperAdapter(HotelList hotelLists, OnHotelBannerClickListener listener) {
        this.hotelLists = hotelLists;
        this.listener = listener;

    }

    @Override
    public HotelBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_banner, parent, false);
        return new HotelBannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HotelBannerViewHolder holder, final int position) {
        // The string is parsed into a Uri and the drawee loads the image asynchronously, so
        // binding does not wait for the download.
        Uri uri = Uri.parse(hotelLists.getImages().get(position));
        holder.simpleDraweeView.setImageURI(uri);

        // A listener is set on every bind because recycled rows are reused for other positions;
        // the position captured here is the one the row was bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onBannerClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotelLists.getImages().size();

    }

    /**
     * Callback that receives the tapped image's index into getImages.
     */
    public interface OnHotelBannerClickListener {
        void onBannerClicked(int position);
    }
}
