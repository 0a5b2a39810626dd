/*
 * Backs a RecyclerView of insurers: each row shows a name and an image loaded with Glide, a tap
 * hands the row's model to the registered listener, and getFilter narrows the rows by a
 * case-insensitive name search. setInsuranceList points all three list fields at the list passed
 * in. A filter pass builds its result from baseObjectList and swaps it into both the counted list
 * and the bound list, while baseObjectList keeps the full set for later queries.
 */
package com.nornerix.nordarel.topup.insurance.insurancelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornerix.nordarel.databinding.ItemRowInsuranceListBinding;
import com.nornerix.nordarel.topup.insurance.insurancelist.model.InsuranceListModel;

import java.util.ArrayList;

public class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceListAdapter.MyViewHolder> implements Filterable {
    /**
     * Size source for getItemCount; after setInsuranceList or a filter pass it is the same object
     * as filterarraylist, so the row count and the bound rows agree.
     */
    ArrayList<InsuranceListModel> insuranceListModels = new ArrayList<>();
    /**
     * Full set every search starts from; publishResults never replaces it, so an empty query
     * brings all rows back.
     */
    ArrayList<InsuranceListModel> baseObjectList = new ArrayList<>();
    /**
     * List that onBindViewHolder and the click handler index by adapter position.
     */
    ArrayList<InsuranceListModel> filterarraylist = new ArrayList<>();
    OnInsuractionTabListener listener;
    /**
     * Used by Glide.with to load row images.
     */
    Context context;

    public InsuranceListAdapter(Context context) {
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowInsuranceListBinding binding;

        public MyViewHolder(ItemRowInsuranceListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches rows itself.
        ItemRowInsuranceListBinding binding = ItemRowInsuranceListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Text and image are set only when both the model and its name are non-null; an exception
        // here is printed and binding goes on to attach the click handler.
        try {
            if (filterarraylist.get(position) != null && filterarraylist.get(position).getName() != null) {
                holder.binding.tvInsurance.setText(filterarraylist.get(position).getName());
                Glide.with(context).load(filterarraylist.get(position).getImage()).fitCenter().into(holder.binding.ivInsurance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener must be set before the first tap, since the handler calls it directly.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemSelected(filterarraylist.get(position));
            }
        });

    }

    /**
     * With a null argument the three current lists end up emptied; otherwise all three fields are
     * pointed at the argument itself rather than a copy, and the full list is redrawn.
     */
    public void setInsuranceList(ArrayList<InsuranceListModel> insuranceListModels) {
        this.insuranceListModels.clear();
        this.baseObjectList.clear();
        this.filterarraylist.clear();
        if (insuranceListModels != null) {
            this.insuranceListModels = insuranceListModels;
            this.baseObjectList = insuranceListModels;
            this.filterarraylist = insuranceListModels;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return insuranceListModels.size();
    }

    @Override
    public Filter getFilter() {
        // Per android.widget.Filter, performFiltering runs on a worker thread and publishResults
        // on the main thread; each call makes a new Filter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                String charString = charSequence.toString();
                // When baseObjectList is empty the currently shown list is returned unchanged,
                // whatever the query.
                ArrayList<InsuranceListModel> resultList = filterarraylist;
                if (baseObjectList.size() > 0) {
                    if (charString.isEmpty()) {

                        // An empty query hands back the full set itself, not a copy.
                        resultList = baseObjectList;

                    } else {
                        // A fresh list per query, so earlier results are never modified.
                        ArrayList<InsuranceListModel> filteredList = new ArrayList<>();


                        // Case-insensitive match on the insurer name
                        for (InsuranceListModel insuranceListModel : baseObjectList) {
                            // Entries without a name never match. For example,
                            // "nep" matches "Nepal Insurance".
                            if (insuranceListModel.getName() != null && insuranceListModel.getName()
                                    .toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(insuranceListModel);
                            }
                        }
                        resultList = filteredList;

                    }
                }
                // publishResults reads only values; count is filled in for completeness of
                // FilterResults.
                results.count = resultList.size();
                results.values = resultList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // Both the counted list and the bound list are swapped here, on the main thread.
                filterarraylist = (ArrayList<InsuranceListModel>) results.values;
                insuranceListModels = (ArrayList<InsuranceListModel>) results.values;
                notifyDataSetChanged();
            }
        };

    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnInsuractionTabListener(OnInsuractionTabListener listener) {
        this.listener = listener;
    }

    /**
     * The list fragment implements this to open the payment screen with the tapped model.
     */
    public interface OnInsuractionTabListener {
        void onItemSelected(InsuranceListModel model);

    }
}
