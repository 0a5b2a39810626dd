/*
 * Shows customer details as a RecyclerView list, one title and value row per entry of a string
 * map. Callers push entries in through updateMap, which merges them into the adapter's
 * insertion-ordered map and refreshes the list. getItemCount and onBindViewHolder both read that
 * same map, so rows appear in the order keys were first added. Binding first shows the capitalized
 * key and value. It then swaps in a fixed label for known keys and, for the due amount and balance
 * keys, a value with an Rs. prefix.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.databinding.LayoutCustomerDetailsBinding;
import com.nornerix.nordarel.utility.Utility;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomerDetailsAdapter extends RecyclerView.Adapter<CustomerDetailsAdapter.MyViewholder> {

    Context context;
    /**
     * Declared as HashMap but built as LinkedHashMap, so iteration follows first-insertion order.
     * Row positions rely on that order staying the same between getItemCount and binding.
     */
    HashMap<String, String> linkedHashMap = new LinkedHashMap<>();

    public CustomerDetailsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CustomerDetailsAdapter.MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        return new CustomerDetailsAdapter.MyViewholder(LayoutCustomerDetailsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int position) {

        // The key and value at a position are found by turning keySet and values into arrays. Both
        // follow the same map order, so the same index in each array refers to the same entry. A
        // null key or value shows N/A.
        holder.binding.tvTitle.setText(((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]) != null ?
                Utility.capitalize(linkedHashMap.keySet().toArray(new String[linkedHashMap.size()])[position]) : "N/A");

        holder.binding.tvValue.setText(((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position]) != null ?
                Utility.capitalize(linkedHashMap.values().toArray(new String[linkedHashMap.size()])[position]) : "N/A");

            // Known keys, matched ignoring case, replace the capitalized key with a fixed label.
            // For example, key dueAmount with value 500 ends up titled Due Amount and showing Rs.
            // 500. Keys not listed here keep the title set above.
            if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("customerName")) {
                holder.binding.tvTitle.setText("Customer Name");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("customerAddress")) {
                holder.binding.tvTitle.setText("Customer Address");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("currentPlan")) {
                holder.binding.tvTitle.setText("Current Plan");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("accountStatus")) {
                holder.binding.tvTitle.setText("Account Status");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("dueAmount")) {
                holder.binding.tvTitle.setText("Due Amount");
                holder.binding.tvValue.setText(((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position]) != null ?
                        "Rs. " + (linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position] : "N/A");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("contactNo")) {
                holder.binding.tvTitle.setText("Contact Number");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("expiryDate")) {
                holder.binding.tvTitle.setText("Expiry Date");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("smartCardId")) {
                holder.binding.tvTitle.setText("Smart Card Id");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("noOfTv")) {
                holder.binding.tvTitle.setText("No Of TV");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("stbId")) {
                holder.binding.tvTitle.setText("Setup box Id");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("casId")) {
                holder.binding.tvTitle.setText("CAS/CHIP ID");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("openPlanId")) {
                holder.binding.tvTitle.setText("Open Plan Id");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("customerId")) {
                holder.binding.tvTitle.setText("Customer Id");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("billAmount")) {
                holder.binding.tvTitle.setText("Bill Amount");
                holder.binding.tvValue.setText(((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position]) != null ?
                        Utility.capitalize((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position]) : "N/A");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("dueDate")) {
                holder.binding.tvTitle.setText("Due Date");
            } else if (((linkedHashMap.keySet().toArray(new String[linkedHashMap.size()]))[position]).equalsIgnoreCase("balance")) {
                // The balance key keeps its capitalized key as the title and only gains the Rs.
                // prefix on its value.
                holder.binding.tvValue.setText(((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position]) != null ?
                        "Rs. " + (linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position] : "N/A");
            } else {
                // For unlisted keys an empty value also becomes N/A, not only null. Listed keys
                // other than the amount ones keep the capitalized value set above.
                holder.binding.tvValue.setText((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position] != (null)
                        && !TextUtils.isEmpty((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position]) ?
                        Utility.capitalize((linkedHashMap.values().toArray(new String[linkedHashMap.size()]))[position])
                        : "N/A");
            }
    }

    @Override
    public int getItemCount() {
        return linkedHashMap.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        LayoutCustomerDetailsBinding binding;

        public MyViewholder(LayoutCustomerDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Merges rather than replaces: earlier entries stay, and a key already present gets the new
     * value but keeps its original position. A null map still triggers a full refresh.
     */
    public void updateMap(Map<String, String> linkedHashMap1) {
        if (linkedHashMap1 != null) {
            linkedHashMap.putAll(linkedHashMap1);
        }
        notifyDataSetChanged();
    }
}
