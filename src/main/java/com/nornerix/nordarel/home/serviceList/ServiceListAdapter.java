/*
 * Grid adapter for service tiles that a text query can narrow. It keeps two lists:
 * serviceDetailArrayList, the full set replaced by updateData, and filterData, the rows actually
 * shown and counted. ServiceFilter copies the full list on a worker thread and matches the query
 * against service and category names. On publish it replaces filterData and refreshes the grid.
 * Tapping a tile passes its ServiceDetail to the registered OnServiceSelectionListener.
 */
package com.nornerix.nordarel.home.serviceList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.ItemRowServicesNewBinding;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.MyViewHolder> implements Filterable {


    /**
     * The full set. The list object is only cleared and refilled, never replaced, because
     * ServiceFilter holds a reference to it and both sides lock on it.
     */
    ArrayList<ServiceDetail> serviceDetailArrayList = new ArrayList<>();
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    ServiceFilter serviceFilter ;
    /**
     * The rows currently displayed. Binding and getItemCount read this list, not the full one.
     */
    private ArrayList<ServiceDetail> filterData = new ArrayList<>();;
    Context context;
    OnServiceSelectionListener listener ;

    public ServiceListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        ItemRowServicesNewBinding itemRowServiceLayoutNewBinding = ItemRowServicesNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new MyViewHolder(itemRowServiceLayoutNewBinding);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.binding.iconText.setText(Utility.capitalize(this.filterData.get(position).getService()));

        // The icon comes from a path built from BASE_URL plus the item's icon name. The
        // placeholder shows while the image loads and also when the load fails.
        Glide.with(context)
                .load(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + this.filterData.get(position).getIcon())
                .centerInside()
                .apply(new RequestOptions()
                .centerInside())
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(holder.binding.iconMenu);

        // The badge is hidden explicitly when there is no cashback text, because a recycled holder
        // would otherwise keep the badge from an earlier row.
        if(this.filterData.get(position).getCashBackView() != null){
            holder.binding.llCashback.setVisibility(View.VISIBLE);
            holder.binding.tvCashbackPercent.setText(this.filterData.get(position).getCashBackView());
        } else {
            holder.binding.llCashback.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCatagorySelected(filterData.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.filterData.size();
    }

    @Override
    public Filter getFilter() {

        if (serviceFilter == null){
            // The filter receives the full list object itself, so later filter runs see later
            // updateData calls without rebuilding the filter.
            serviceFilter  = new ServiceFilter(this, serviceDetailArrayList);
        }
        return serviceFilter;
    }
    private class ServiceFilter extends Filter {

        private ServiceListAdapter adapter;
        private ArrayList<ServiceDetail> data = new ArrayList<>();;
        /**
         * This field shadows the adapter's filterData; it is the filter's own result list, handed
         * over through FilterResults.
         */
        private ArrayList<ServiceDetail> filterData = new ArrayList<>();;

        public ServiceFilter(ServiceListAdapter adapter, ArrayList<ServiceDetail> data) {
            super();
            this.adapter = adapter;
            this.data = data;

            this.filterData = new ArrayList<>();
        }
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each pass fills a new list. publishResults copies it, so the adapter never shares
            // it.
            filterData = new ArrayList<>();
            FilterResults results = new FilterResults();
            ArrayList<ServiceDetail> snapshot;
            synchronized (data) {
                snapshot = new ArrayList<>(data);
            }

            // An empty query keeps every item from the snapshot.
            if (constraint.length() == 0) {
                filterData.addAll(snapshot);
            } else {
                // Matching is a case-insensitive substring test on either the service name or its
                // category name. The query "Top" becomes "top" and keeps an item whose service is
                // "TopUp" or whose category contains "top".
                String filterPattern = constraint.toString().toLowerCase();
                // This is a copy of the adapter's full list, taken under its lock.
                for (ServiceDetail serviceDetail : snapshot) {

                    if (serviceDetail.getService().toLowerCase().contains(filterPattern) || serviceDetail.getServiceCategoryName().toLowerCase().contains(filterPattern)) {
                        filterData.add(serviceDetail);
                    }

                }
            }
            results.values = filterData;
            results.count = filterData.size();

            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread. The adapter's list is cleared and refilled in place, so the
            // field keeps pointing at the same list object.
            adapter.filterData.clear();
            adapter.filterData.addAll((ArrayList<ServiceDetail>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ItemRowServicesNewBinding binding;

        public MyViewHolder(ItemRowServicesNewBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    public void updateData(ArrayList<ServiceDetail> serviceDetailArrayList){
        // Locks the same object that ServiceFilter snapshots under. A filter running on its worker
        // thread therefore copies either the old contents or the new ones, never a half-cleared
        // list.
        synchronized (this.serviceDetailArrayList) {
            this.serviceDetailArrayList.clear();
            this.filterData.clear();

            // A null argument leaves both lists empty.
            if(serviceDetailArrayList != null){
                this.serviceDetailArrayList.addAll(serviceDetailArrayList);
                this.filterData.addAll(serviceDetailArrayList);
            }
        }
        // Called after the lock is released. This also drops any filtered view, so the full list
        // shows again.
        notifyDataSetChanged();
    }

    public void setOnServiceSelectionListener(OnServiceSelectionListener listener){
        this.listener = listener;
    }

    /**
     * Callback for tile taps; it receives the ServiceDetail bound at the tapped position.
     */
    public interface OnServiceSelectionListener {
        void onCatagorySelected(ServiceDetail catagory);
    }
}
