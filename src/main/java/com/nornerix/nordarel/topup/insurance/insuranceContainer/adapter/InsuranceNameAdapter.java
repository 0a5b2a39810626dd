/*
 * Shows insurers by name from the list it is given. It keeps that list object itself, so changes
 * to the list show after notifyDataSetChanged. Count, item and view all index the same list, and
 * an item's id is simply its position.
 */
package com.nornerix.nordarel.topup.insurance.insuranceContainer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.insurance.SearchDetail;

import java.util.ArrayList;

/**
 * Shows the insurers by name in a spinner; positions are those of the given list.
 */
public class InsuranceNameAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<SearchDetail> insurers;

    public InsuranceNameAdapter(Context context, ArrayList<SearchDetail> insurers) {
        this.inflater = LayoutInflater.from(context);
        this.insurers = insurers;
    }

    @Override
    public int getCount() {
        return insurers.size();
    }

    @Override
    public SearchDetail getItem(int position) {
        return insurers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the spinner offers one and inflates row_spinner_text only
        // otherwise. Each row shows the insurer's name.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.row_spinner_text, parent, false);
        ((TextView) view.findViewById(R.id.spinnerTextView)).setText(insurers.get(position).getInsuranceName());
        return view;
    }
}
