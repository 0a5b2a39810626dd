/*
 * Adapter that binds data packs into rows, loads one shared icon for every row, and filters the
 * rows by name. updateDataPackList stores the list to display and a full copy of it. The filter
 * always searches the copy, rewrites the displayed list in place, and then redraws. Taps are
 * reported through an optional listener with the pack at the tapped position.
 */
package com.nornerix.nordarel.topup.datapack.dataListHelper;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackage;

import java.util.ArrayList;
import java.util.List;

public class DataListRecycler extends RecyclerView.Adapter<DataListRecycler.MyViewHolder> implements Filterable {
    @NonNull
    List<DataPackPackage> dataPackPackages = new ArrayList<>();
    @NonNull
    Context context;
    /**
     * Unfiltered copy made in updateDataPackList. The filter reads this copy, so
     * updateDataPackList must run before any filtering.
     */
    List<DataPackPackage> newdataPackPackages;
    String imageUrl;
    onItemSelectedListener onItemSelectedListener;

    DataListRecycler(Context context) {
        this.context = context;
        this.dataPackPackages = new ArrayList<>();
    }

    /**
     * A null list is ignored and leaves both lists and the icon URL unchanged. The passed list
     * itself becomes the displayed list, so later filtering clears and refills that same list
     * object.
     */
    public void updateDataPackList(List<DataPackPackage> dataPackPackages, String imageUr) {

        if (dataPackPackages != null) {
            this.dataPackPackages = dataPackPackages;
            this.newdataPackPackages = new ArrayList<>(dataPackPackages);
            imageUrl = imageUr;
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_data_pack, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Every row gets the same icon, chosen from imageUrl, which updateDataPackList must already
     * have set.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        myViewHolder.title.setText(dataPackPackages.get(i).getName());
        myViewHolder.desc.setText(dataPackPackages.get(i).getDescription());
        myViewHolder.amount.setText(dataPackPackages.get(i).getAmount());
        myViewHolder.days.setText(dataPackPackages.get(i).getValidity());
        int position = i;

        String validityDays = dataPackPackages.get(position).getValidity().replace(" ", "");

        Uri uri = null;

        // Relative icon names are served from the bank's service icon endpoint
        if (imageUrl.startsWith("http") || imageUrl.startsWith("www")){
            uri = Uri.parse(imageUrl);
        }else {
            uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + imageUrl);
        }

        myViewHolder.draweeView.setImageURI(uri);
        
        // The listener is looked up at tap time, so it can be set after the rows are bound.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataListRecycler.this.onItemSelectedListener != null){
                    DataListRecycler.this.onItemSelectedListener.onDataPackSelected(dataPackPackages.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // After filtering, this is the count of matching packs, not of all packs.
        return dataPackPackages.size();
    }

    @Override
    public Filter getFilter() {
        return userFilter;
    }

    public Filter userFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<DataPackPackage> filteredUserList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredUserList.addAll(newdataPackPackages);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (DataPackPackage item : newdataPackPackages) {
                    if (item.getName().toLowerCase().contains(filterPattern)){
                        filteredUserList.add(item);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredUserList;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraints, FilterResults results) {
            if(results != null) {
                dataPackPackages.clear();
                dataPackPackages.addAll((List) results.values);
                notifyDataSetChanged();
            }
        }
    };

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, desc, amount, buyNow,days;
        SimpleDraweeView draweeView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.select_data_title);
            desc = itemView.findViewById(R.id.select_data_desc);
            amount = itemView.findViewById(R.id.select_data_amount);
            buyNow = itemView.findViewById(R.id.tvselect_data_buy_now);
            draweeView = itemView.findViewById(R.id.select_data_image);
            days= itemView.findViewById(R.id.select_data_days);
        }
    }

    public interface onItemSelectedListener {
        void onDataPackSelected(DataPackPackage dataPackPackage);
    }

    public void setOnDataPackSelectedListener(DataListRecycler.onItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
