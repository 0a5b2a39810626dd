/*
 * Shows NeaOffice names in a RecyclerView with a search filter, and hands the tapped office to an
 * onItemTab listener. setCounterList points officeCode, baseObjectList and filterarraylist at the
 * same incoming list. Each search narrows baseObjectList into filterarraylist, and publishResults
 * makes officeCode refer to that result. The row count and tapped office come from officeCode,
 * while the row text comes from filterarraylist. A listener must be set with setonItemTab before
 * any row is tapped.
 */
package com.nornerix.nordarel.topup.nea.counter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.NeaOffice;

import java.util.ArrayList;
import java.util.List;

public class ElectricityBranchListAdapter  extends RecyclerView.Adapter<ElectricityBranchListAdapter.ElectricityBranchListViewHolder> implements Filterable{
    AppCompatActivity activity;
    /**
     * Drives the row count and the office given to the tap callback, and is replaced by every
     * filter result.
     */
    ArrayList<NeaOffice> officeCode=new ArrayList<>();
    ElectricityBranchListAdapter.onItemTab onItemTab;
    /**
     * The full, unfiltered list that every search runs against.
     */
    List<NeaOffice> baseObjectList=new ArrayList<>();
    /**
     * Current filter output, from which row text is read.
     */
    List<NeaOffice> filterarraylist=new ArrayList<>();
    public ElectricityBranchListAdapter(AppCompatActivity activity){
        this.activity=activity;
    }
    @NonNull
    @Override
    public ElectricityBranchListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_electricity_branch_list, parent, false);
        return new ElectricityBranchListViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ElectricityBranchListViewHolder holder, int position) {
        try {
            // A null entry or null office name leaves the text view as it was.
            if(filterarraylist.get(position)!=null && filterarraylist.get(position).getOffice()!=null){

                String Counter = filterarraylist.get(position).getOffice();
                holder.tvCounterName.setText(Counter);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // The position indexes officeCode, which holds the same list as filterarraylist once
        // publishResults has run, so the tapped office matches the text shown.
        holder.itemView.setOnClickListener(view -> {
            onItemTab.ontab(officeCode.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return officeCode.size();
    }

    /**
     * The old lists are cleared in place first, so when neaOffices is null all three stay empty.
     * Otherwise all three fields become the caller's list object, and the next call to this method
     * clears that object in place.
     */
    public void setCounterList(ArrayList<NeaOffice> neaOffices){
        this.officeCode.clear();
        baseObjectList.clear();
        filterarraylist.clear();
        if (neaOffices!=null){
            this.officeCode=neaOffices;
            baseObjectList=neaOffices;
            filterarraylist=neaOffices;
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty query restores the full list, so clearing the search box shows every
                // office again.
                if (constraint != null && constraint.length() == 0) {
                    // No filter implemented we return all the list
                    filterarraylist = baseObjectList;
                } else {
                    String filterPattern = constraint.toString();
                    // With no offices loaded, filterarraylist keeps its previous value.
                    if (baseObjectList.size() > 0) {
                        if (filterPattern.isEmpty()) {
                            filterarraylist = baseObjectList;
                        } else {
                            List<NeaOffice> filteredList = new ArrayList<>();
                            //this is the data list we are going to filter

                            for (NeaOffice baseObject : baseObjectList) {
                                // Matching is a case-insensitive substring test, so "kat" matches
                                // "Kathmandu"; an office with a null name is skipped.
                                if (baseObject.getOffice() != null && baseObject.getOffice().toLowerCase().contains(filterPattern.toLowerCase())) {
                                    filteredList.add(baseObject);
                                }
                            }
                            filterarraylist = filteredList;
                        }
                    }
                }
                // This runs on the filter's worker thread; publishResults then gives the same list
                // to officeCode on the main thread.
                results.count = filterarraylist.size();
                results.values = filterarraylist;
                return results;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because results.values is always an ArrayList: either the list
                // passed to setCounterList, an initial empty ArrayList, or the new filteredList.
                officeCode = (ArrayList<NeaOffice>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setonItemTab(ElectricityBranchListAdapter.onItemTab onItemTab){
        this.onItemTab=onItemTab;
    }

    /**
     * Receives the office of the tapped row.
     */
    public interface onItemTab{
        void ontab(NeaOffice office);
    }

    public class ElectricityBranchListViewHolder extends RecyclerView.ViewHolder{
        TextView tvCounterName;
        public ElectricityBranchListViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCounterName=itemView.findViewById(R.id.tv_electricity_counter_name);
        }
    }
}
