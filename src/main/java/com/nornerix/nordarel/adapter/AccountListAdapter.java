/*
 * RecyclerView adapter for the customer's accounts. addAccountListData replaces the whole list and
 * redraws it. Each row shows the account number, holder name, account mode and branch name of one
 * AccountDetail.
 */
package com.nornerix.nordarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.AccountDetail;

import java.util.ArrayList;

/**
 * Rows of the customer's accounts: number, holder, type and branch.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {

    /**
     * The adapter's own copy, so changes to the caller's list do not show until the next
     * addAccountListData call.
     */
    private final ArrayList<AccountDetail> accountDetails = new ArrayList<>();

    /**
     * Replaces rather than appends; a null list clears the rows. notifyDataSetChanged redraws
     * every row, because no finer change is known.
     */
    public void addAccountListData(ArrayList<AccountDetail> list) {
        accountDetails.clear();
        if (list != null) {
            accountDetails.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_account_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        // position comes from the RecyclerView and always lies within the list's current size.
        AccountDetail accountDetail = accountDetails.get(position);
        holder.tvAccountNumber.setText(accountDetail.getAccountNumber());
        holder.tvAccountHolder.setText(accountDetail.getAccountHolderName());
        holder.tvAccountMode.setText(accountDetail.getAccountMode());
        holder.tvBranch.setText(accountDetail.getBranchName());
    }

    @Override
    public int getItemCount() {
        return accountDetails.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAccountNumber, tvAccountHolder, tvAccountMode, tvBranch;

        AccountViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain these four ids; a missing one leaves a null field and
            // binding the row would fail.
            tvAccountNumber = itemView.findViewById(R.id.tvAccountNumber);
            tvAccountHolder = itemView.findViewById(R.id.tvAccountHolder);
            tvAccountMode = itemView.findViewById(R.id.tvAccountMode);
            tvBranch = itemView.findViewById(R.id.tvBranch);
        }
    }
}
