/*
 * Shows service tiles in a RecyclerView, each with a round icon, a title and an optional cashback
 * label, and supports searching by name. Two lists are kept: data holds every service added, and
 * filterData holds the rows shown. getItemCount and binding read only filterData. ServiceFilter
 * holds the same data list object and, on each search, matches service names case-insensitively by
 * substring, then replaces filterData's contents. Clicks go to an optional listener along with the
 * item.
 */
package com.nornerix.nordarel.home;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> implements Filterable {
    /**
     * The full list. It is also the lock object, and getFilter hands the same list object to
     * ServiceFilter, so later additions and clears are visible to searches.
     */
    private List<ServiceDetail> data = new ArrayList<>();
    /**
     * The rows currently displayed. publishResults replaces its contents without replacing the
     * list object.
     */
    private List<ServiceDetail> filterData = new ArrayList<>();
    private HorizontalAdapterInterface listener;
    private Context context;
    private ServiceFilter serviceFilter;

    public HorizontalAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to both lists, so new items appear even while a search is active. data is changed
     * under its lock because performFiltering copies it off the main thread.
     */
    public void addAll(List<ServiceDetail> result) {
        filterData.addAll(result);
        synchronized (data) {
            data.addAll(result);
        }
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        synchronized (data) {
            data.clear();
        }
        filterData.clear();
        notifyDataSetChanged();
    }

    public void setItemClickListener(HorizontalAdapterInterface listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // The item is looked up by the holder's adapter position. Both this position and the item
        // are captured for the click listener.
        final ServiceDetail data = filterData.get(adapterPosition);

        String title = data.getService().toLowerCase();
        // The icon URL is BASE_URL, then "mbank/serviceIcon/", then the item's icon name.
        Uri path = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + data.getIcon());
        // If loading fails, Glide shows the placeholder. Any exception thrown while the request is
        // set up is printed, and binding carries on.
        try {
            Glide.with(context).load(path)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .into(holder.homeIconIv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.homeTitleTv.setText(Utility.capitalize(title));
        // The cashback row shows only when the value is non-null. It is hidden otherwise, so a
        // recycled holder does not keep the previous item's label.
        if (filterData.get(position).getCashBackView() != null) {
            holder.llcashBackView.setVisibility(View.VISIBLE);
            holder.cashBack.setText(filterData.get(position).getCashBackView());
        } else {
            holder.llcashBackView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so it can be set after rows are bound.
                if (listener != null) {
                    listener.onItemClicked(adapterPosition, data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterData.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused. The cast holds because data is
        // created as an ArrayList.
        if (serviceFilter == null) {
            serviceFilter = new ServiceFilter(this, (ArrayList<ServiceDetail>) data);
        }
        return serviceFilter;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        protected AppCompatImageView homeIconIv;
        protected AppCompatTextView homeTitleTv;
        private LinearLayout llcashBackView;
        private TextView cashBack;

        public ViewHolder(View view) {
            super(view);
            homeIconIv = view.findViewById(R.id.homeIconIv);
            homeTitleTv = view.findViewById(R.id.homeTitleTv);
            llcashBackView = view.findViewById(R.id.ll_cashback);
            cashBack = view.findViewById(R.id.tv_cashback_percent);
        }
    }

    public interface HorizontalAdapterInterface {
        void onItemClicked(int position,ServiceDetail serviceDetail);
    }

    @SuppressWarnings("unchecked")
    private class ServiceFilter extends Filter {
        private HorizontalAdapter adapter;
        private ArrayList<ServiceDetail> data;
        private ArrayList<ServiceDetail> filterData;

        public ServiceFilter(HorizontalAdapter adapter, ArrayList<ServiceDetail> output) {
            this.adapter = adapter;
            this.data = output;
            filterData = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constaint) {
            // Each run fills a new results list from a copy of the data, and publishResults
            // copies from that list into the adapter.
            this.filterData = new ArrayList<>();
            final ArrayList<ServiceDetail> snapshot;
            // This is the same lock that addAll and clearAdapter take, so the copy never sees a
            // half-finished change.
            synchronized (data) {
                snapshot = new ArrayList<>(data);
            }
            final FilterResults results = new FilterResults();

            // An empty constraint keeps every item. For "Pay" the query becomes "pay", and "Bill
            // Payment" lowercases to "bill payment", which contains it.
            if (constaint.length() == 0) {
                this.filterData.addAll(snapshot);
            } else {
                final String charSequence = constaint.toString().toLowerCase();
                for (ServiceDetail data : snapshot) {
                    if (data.getService().toLowerCase().contains(charSequence)){
                        this.filterData.add(data);
                    }
                }
            }
            results.values = filterData;
            results.count = filterData.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            adapter.filterData.clear();
            // Fills the adapter's displayed list from the worker's result, then refreshes all
            // rows.
            adapter.filterData.addAll((ArrayList<ServiceDetail>) results.values);
            adapter.notifyDataSetChanged();
        }
    }
}
