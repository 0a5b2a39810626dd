/*
 * The adapter keeps its own list of image paths, and updateImageData replaces that list wholesale
 * before every row is redrawn. Each row is a single ImageView that Picasso fills from the server.
 * Row count and binding both read that list directly, so it should change only through
 * updateImageData on the main thread.
 */
package com.nornerix.nordarel.qr.qrpayment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.network.NetworkUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The logos of the QR networks and merchant that a scanned payload names, in a row.
 */
public class QrMerchantListAdapter extends RecyclerView.Adapter<QrMerchantListAdapter.ImageViewHolder> {

    private final Context context;
    /**
     * The adapter owns this list. Callers' lists are copied in, so later changes to those lists
     * never reach the rows.
     */
    private final List<String> imageUrls = new ArrayList<>();

    public QrMerchantListAdapter(Context context) {
        this.context = context;
    }

    public void updateImageData(List<String> urls) {
        // Clearing and then adding copies the given paths in. The urls argument must not be null,
        // because addAll throws on null.
        imageUrls.clear();
        imageUrls.addAll(urls);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_qr_merchant_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Each entry is a path appended to NetworkUtil.BASE_URL. The bank logo shows while the
        // image loads and stays if the load fails.
        Picasso.with(context)
                .load(NetworkUtil.BASE_URL + imageUrls.get(position))
                .placeholder(R.drawable.mbank_logo)
                .error(R.drawable.mbank_logo)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_qr_merchant);
        }
    }
}
