/*
 * Shows a fixed list of NeaPayment items in the platform's two-line list row. Each row has the
 * bill date on top and the amount with a rupee prefix below. The list is copied once in the
 * constructor and has no update method.
 */
package com.nornerix.nordarel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.model.NeaPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * The unpaid electricity bills of a customer: month and amount.
 */
public class NeaPaymentAdapter extends RecyclerView.Adapter<NeaPaymentAdapter.NeaPaymentViewHolder> {

    private final List<NeaPayment> payments = new ArrayList<>();

    /**
     * A null list gives an adapter with no rows.
     */
    public NeaPaymentAdapter(List<NeaPayment> payments) {
        if (payments != null) {
            this.payments.addAll(payments);
        }
    }

    @NonNull
    @Override
    public NeaPaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A platform layout, so the row's look follows the device theme rather than the library's
        // resources.
        return new NeaPaymentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NeaPaymentViewHolder holder, int position) {
        NeaPayment payment = payments.get(position);
        holder.tvBillDate.setText(payment.getBillDate());
        // Plain string concatenation, so an amount of 1250 shows as "Rs. 1250" with no grouping or
        // decimal formatting.
        holder.tvAmount.setText("Rs. " + payment.getAmount());
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    static class NeaPaymentViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBillDate;
        final TextView tvAmount;

        NeaPaymentViewHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two text views of simple_list_item_2.
            tvBillDate = itemView.findViewById(android.R.id.text1);
            tvAmount = itemView.findViewById(android.R.id.text2);
        }
    }
}
