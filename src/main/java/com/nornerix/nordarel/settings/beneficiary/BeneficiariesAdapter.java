/*
 * Backs the beneficiary RecyclerView and its search box. It keeps two lists: beneficiaries, the
 * full set given by the constructor, setData or updateAdapter, and filterData, the rows actually
 * shown, which getItemCount and onBindViewHolder read. A Filter built once by getFilter matches
 * the full list against the typed text and copies the hits into filterData before refreshing. Row
 * taps and the edit and delete buttons go to a BeneficiaryInteractionListener, and showEditDelete
 * toggles whether those buttons appear.
 */
package com.nornerix.nordarel.settings.beneficiary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.BeneficiaryDetail;

import java.util.ArrayList;

public class BeneficiariesAdapter extends RecyclerView.Adapter<BeneficiariesAdapter.BeneficiaryViewHolder> implements Filterable {
    private BeneficiaryInteractionListener listener = null;
    private ArrayList<BeneficiaryDetail> beneficiaries = new ArrayList<>();
    private final ArrayList<BeneficiaryDetail> filterData = new ArrayList<>();
    private boolean showEditDelete = false;
    private BeneficiaryFilter beneficiaryFilter;


    /**
     * Copies the given list into both lists so every entry shows until a filter runs; a null list
     * leaves the adapter empty. The listener may be null, in which case rows get no click
     * handlers.
     */
    public BeneficiariesAdapter(ArrayList<BeneficiaryDetail> beneficiaryDetails, BeneficiaryInteractionListener listener) {
        if (this.beneficiaries != null) this.beneficiaries.clear();
        if (this.filterData != null) this.filterData.clear();
        if (beneficiaryDetails != null) {
            this.filterData.addAll(beneficiaryDetails);
            this.beneficiaries.addAll(beneficiaryDetails);
        }
        this.listener = listener;
    }

    public void setData(ArrayList<BeneficiaryDetail> beneficiaries) {
        // Replaces both the source list and the shown one; a null argument keeps the old list.
        // The source list is refilled in place, so the filter built earlier sees the new entries.
        if (beneficiaries != null) {
            this.beneficiaries.clear();
            this.beneficiaries.addAll(beneficiaries);
            this.filterData.clear();
            this.filterData.addAll(beneficiaries);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the edit and delete layer on every row at once by rebinding the whole list.
     */
    public void showEditDelete(boolean show) {
        this.showEditDelete = show;
        notifyDataSetChanged();
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_beneficiary, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        // Rows are looked up in filterData, the filtered list, so a position refers to what is
        // shown, not to the full list.
        final int pos = holder.getAdapterPosition();
        final BeneficiaryDetail beneficiaryDetail = filterData.get(pos);
        holder.tvName.setText(beneficiaryDetail.getName() != null ? beneficiaryDetail.getName() : "");
        // Unlike the other text fields, a null account number leaves the view's existing text as
        // it is instead of setting an empty string.
        if (beneficiaryDetail.getAccountNumber() != null)
            holder.tvAccount.setText(beneficiaryDetail.getAccountNumber());
        holder.tvBankName.setText(beneficiaryDetail.getBankName() != null ? beneficiaryDetail.getBankName() : "");
        holder.tvBankBranch.setText(beneficiaryDetail.getBankBranchName() != null ? beneficiaryDetail.getBankBranchName() : "");


        // The handlers capture this row's BeneficiaryDetail, so a click reports the item bound
        // here; with no listener nothing is attached.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBeneficiaryClicked(beneficiaryDetail);
                }
            });
            holder.ibEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBeneficiaryEdit(beneficiaryDetail);
                }
            });
            holder.ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBeneficiaryDelete(beneficiaryDetail);
                }
            });
        }
        holder.llInteractionLayer.setVisibility(showEditDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return filterData.size();
    }

    @Override
    public Filter getFilter() {
        if (beneficiaryFilter == null) {
            // Created once and tied to the beneficiaries list held at that moment; updateAdapter
            // and setData clear and refill that same list, so the filter sees it.
            beneficiaryFilter = new BeneficiaryFilter(this, beneficiaries);
        }
        return beneficiaryFilter;
    }

    /**
     * Same replacement as the constructor but also refreshes the view; unlike setData, a null
     * argument empties both lists.
     */
    public void updateAdapter(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        if (this.beneficiaries != null) this.beneficiaries.clear();
        if (this.filterData != null) this.filterData.clear();
        if (beneficiaryDetails != null) {
            this.filterData.addAll(beneficiaryDetails);
            this.beneficiaries.addAll(beneficiaryDetails);
        }
        notifyDataSetChanged();
    }

    /**
     * Static, so it holds the adapter explicitly; it reads originalList, which is the adapter's
     * own beneficiaries list, and publishes into the adapter's filterData.
     */
    private static class BeneficiaryFilter extends Filter {
        private final BeneficiariesAdapter adapter;
        private final ArrayList<BeneficiaryDetail> originalList;
        /**
         * Reused across runs and cleared at the start of each, so every results object points to
         * this same list.
         */
        private final ArrayList<BeneficiaryDetail> filterList;

        public BeneficiaryFilter(BeneficiariesAdapter adapter, ArrayList<BeneficiaryDetail> list) {
            this.adapter = adapter;
            this.originalList = list;
            this.filterList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            filterList.clear();
            final FilterResults results = new FilterResults();
            // An empty query restores the full list.
            if (charSequence.length() == 0) {
                filterList.addAll(originalList);
            } else {
                // Names are matched ignoring case but account numbers are compared as typed; e.g.
                // "ram" matches "Ram" and account "0012ram" but not "0012RAM". A null name or
                // account number does not match.
                final String filterPattern = charSequence.toString().toLowerCase();
                for (final BeneficiaryDetail beneficiaryDetail : originalList) {
                    if ((beneficiaryDetail.getName() != null && beneficiaryDetail.getName().toLowerCase().contains(filterPattern)) ||
                            (beneficiaryDetail.getAccountNumber() != null && beneficiaryDetail.getAccountNumber().contains(filterPattern))) {
                        filterList.add(beneficiaryDetail);
                    }
                }
            }
            // Since the next run clears this same list, publishResults copies its contents into
            // filterData instead of keeping the reference.
            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after performFiltering; clearing and refilling filterData in
            // place keeps getItemCount and binding in step with the new results.
            adapter.filterData.clear();
            adapter.filterData.addAll((ArrayList<BeneficiaryDetail>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class that looks up the row's views once, so binding does no repeated lookups.
     */
    class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ibEdit;
        ImageView ibDelete;
        TextView tvAccount;
        TextView tvBankName;
        TextView tvBankBranch;
        /**
         * Holds the edit and delete buttons; shown or hidden on each bind from showEditDelete.
         */
        RelativeLayout llInteractionLayer;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ibEdit = itemView.findViewById(R.id.ibEdit);
            ibDelete = itemView.findViewById(R.id.ibDelete);
            tvAccount = itemView.findViewById(R.id.tvAccount);
            tvBankName = itemView.findViewById(R.id.tvBankName);
            tvBankBranch = itemView.findViewById(R.id.tvBankBranch);
            llInteractionLayer = itemView.findViewById(R.id.llInteractionLayer);
        }
    }


    /**
     * Implemented by the hosting screen; each method receives the tapped row's BeneficiaryDetail.
     */
    public interface BeneficiaryInteractionListener {
        void onBeneficiaryClicked(BeneficiaryDetail beneficiaryDetail);

        void onBeneficiaryEdit(BeneficiaryDetail beneficiaryDetail);

        void onBeneficiaryDelete(BeneficiaryDetail beneficiaryDetail);
    }
}
