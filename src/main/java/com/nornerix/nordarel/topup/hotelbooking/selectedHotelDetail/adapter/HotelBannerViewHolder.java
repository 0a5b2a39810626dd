/*
 * Row holder for the banner list that caches the SimpleDraweeView HotelBannerSnapperAdapter loads
 * an image into; package-private, so only this package can use it.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.R;

class HotelBannerViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView simpleDraweeView;

    public HotelBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);

    }
}
