/*
 * Shows a list of AmountModel values as selectable rows. updatePrice replaces the whole list and
 * redraws it. onBindViewHolder copies each model's text and checked state into its row, and a tap
 * hands that model to the listener. The adapter never changes checked state itself, so the
 * listener must update the models and call updatePrice again for the selection to move.
 */
package com.nornerix.nordarel.loadFunda.accountselectiondialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;

import java.util.ArrayList;

/**
 * Quick-pick amounts in a row; the chosen one is highlighted and reported to the listener.
 */
public class AmountListAdapter extends RecyclerView.Adapter<AmountListAdapter.AmountViewHolder> {

    private final Context context;
    /**
     * The adapter's own list, so changes to the caller's list show only after another updatePrice.
     */
    private final ArrayList<AmountModel> amounts = new ArrayList<>();
    private OnAmountSelectedListener listener;

    public AmountListAdapter(Context context) {
        this.context = context;
    }

    public interface OnAmountSelectedListener {
        void onClick(AmountModel amountModel);
    }

    public void setOnAmountSelectedListener(OnAmountSelectedListener listener) {
        this.listener = listener;
    }

    public void updatePrice(ArrayList<AmountModel> amountModels) {
        // Clearing first means a shorter new list leaves no old rows behind.
        amounts.clear();
        amounts.addAll(amountModels);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AmountViewHolder(LayoutInflater.from(context).inflate(R.layout.row_amount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AmountViewHolder holder, int position) {
        final AmountModel amountModel = amounts.get(position);
        holder.tvAmount.setText(amountModel.getAmount());
        holder.tvAmount.setSelected(amountModel.isChecked());
        // A new click listener on each bind captures this position's model; a null listener makes
        // the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(amountModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    static class AmountViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAmount;

        AmountViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }
    }
}
