/*
 * Generic carousel adapter. It keeps its own copy of the items and shows one image per item in a
 * row_home_banner view. Subclasses only say where an item's image path comes from. The path is
 * appended to NetworkUtil.BASE_URL and loaded by Fresco. A tap reports the row's current position
 * to the listener.
 */
package com.nornerix.nordarel.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's banner carousels: one image per banner, loaded from the server's base URL
 * plus the banner's image path; taps are reported by position.
 */
public abstract class ImageBannerAdapter<T> extends RecyclerView.Adapter<ImageBannerAdapter.BannerViewHolder> {

    /**
     * Copied in, so edits to the caller's list show only after updateBanner.
     */
    private final List<T> banners = new ArrayList<>();
    private final OnBannerClickListener listener;

    protected ImageBannerAdapter(List<T> banners, OnBannerClickListener listener) {
        // The constructor copies the given list without a null check.
        this.banners.addAll(banners);
        this.listener = listener;
    }

    /** The banner's image path on the server. */
    protected abstract String image(T banner);

    /** Shows the given banners in place of the current ones; null shows none. */
    public void updateBanner(List<T> banners) {
        this.banners.clear();
        if (banners != null) {
            this.banners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Plain concatenation with no separator added, so the base URL or the image path must
        // carry the slash between them.
        holder.image.setImageURI(Uri.parse(NetworkUtil.BASE_URL + image(banners.get(position))));
        // The position is read when the tap happens, not captured at bind time, so it stays
        // correct after rows shift without being rebound.
        holder.itemView.setOnClickListener(v -> listener.onBannerClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public interface OnBannerClickListener {
        void onBannerClicked(int position);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.banner_image);
        }
    }
}
