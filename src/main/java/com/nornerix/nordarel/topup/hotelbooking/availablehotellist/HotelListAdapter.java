package com.nornerix.nordarel.topup.hotelbooking.availablehotellist;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.oyo.HotelList;
import com.nornerix.nordarel.model.oyo.HotelRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds a price-sorted list of hotels for a RecyclerView and binds each row to the hotel's first
 * image, its name, its address and the first room's nightly rate. addAll sorts the caller's list
 * in place by the first room's rate, copies it into the adapter's own list and refreshes the view.
 * Row taps go to the registered HotelDetailInterface together with that row's hotel.
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.ViewHolder> {

    private List<HotelList> data = new ArrayList<>();

    public interface HotelDetailInterface {
        void onHotelClicked(int position, HotelList hotelList);
    }

    private HotelDetailInterface listener;

    private Context context;

    public HotelListAdapter(Context context) {
        this.context = context;
    }

    /**
     * order must not be null. "Highest" and "Lowest" replace the contents, while any other value
     * appends without sorting or clearing, so the same hotels can appear twice. Every hotel needs
     * at least one room with a non-null rate, or the comparator throws.
     */
    public void addAll(ArrayList<HotelList> hoteldata, String order) {
        if (order.contentEquals("Highest")) {
            // sort by the first room's nightly rate, descending
            Collections.sort(hoteldata, new Comparator<HotelList>() {
                @Override
                public int compare(HotelList lhs, HotelList rhs) {
                    HotelRoom hotelRoomlhs = lhs.getRooms().get(0);
                    HotelRoom hotelRoomrhs = rhs.getRooms().get(0);
                    // Swapping the arguments relative to the ascending case gives descending
                    // order. With rates 900 for lhs and 1200 for rhs, 1200.compareTo(900) is
                    // positive, so the 1200 hotel is placed first.
                    return hotelRoomrhs.getRatePerNight().compareTo(hotelRoomlhs.getRatePerNight());
                }
            });
            data.clear();
            data.addAll(hoteldata);

            notifyDataSetChanged();
        } else if (order.contentEquals("Lowest")) {
            // sort by the first room's nightly rate, ascending
            Collections.sort(hoteldata, new Comparator<HotelList>() {
                @Override
                public int compare(HotelList lhs, HotelList rhs) {
                    HotelRoom hotelRoomlhs = lhs.getRooms().get(0);
                    HotelRoom hotelRoomrhs = rhs.getRooms().get(0);
                    return hotelRoomlhs.getRatePerNight().compareTo(hotelRoomrhs.getRatePerNight());
                }
            });
            data.clear();
            data.addAll(hoteldata);

            notifyDataSetChanged();
        } else {
            data.addAll(hoteldata);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(HotelDetailInterface listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hotel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The model is picked by the holder's adapter position, and the row needs at least one
        // image URL and at least one room.
        final int pos = holder.getAdapterPosition();
        final HotelList hotelListModel = data.get(pos);
        ArrayList<HotelRoom> hotelRoomModels = (ArrayList<HotelRoom>) hotelListModel.getRooms();
        Uri uri = Uri.parse(hotelListModel.getImages().get(0));
        holder.svimageHotel.setImageURI(uri);
        holder.tvhotelprice.setText("Rs. " + hotelRoomModels.get(0).getRatePerNight());
        holder.tvhotelname.setText(hotelListModel.getName());
        holder.tvhoteladdress.setText(hotelListModel.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setItemClickListener has been called finds the listener field still
                // null.
                listener.onHotelClicked(position, hotelListModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imghotel;
        SimpleDraweeView svimageHotel;
        TextView tvhotelname;
        TextView tvhoteladdress;
        TextView tvhotelprice;

        public ViewHolder(View itemView) {
            super(itemView);
            imghotel = (ImageView) itemView.findViewById(R.id.imghotel);
            tvhotelname = (TextView) itemView.findViewById(R.id.tvhotelname);
            tvhoteladdress = (TextView) itemView.findViewById(R.id.tvhoteladdress);
            tvhotelprice = (TextView) itemView.findViewById(R.id.tvhotelprice);
            svimageHotel = (SimpleDraweeView) itemView.findViewById(R.id.svimageHotel);
        }
    }
}
