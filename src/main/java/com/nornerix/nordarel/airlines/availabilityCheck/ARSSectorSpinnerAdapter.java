/*
 * Fills a Spinner with AirlinesSector items and shows each item's sector name. getView and
 * getDropDownView both delegate to getItemView, so the selected item and the list rows look the
 * same. Storage and the count come from ArrayAdapter.
 */
package com.nornerix.nordarel.airlines.availabilityCheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.airlines.AirlinesSector;

import java.util.List;

public class ARSSectorSpinnerAdapter extends ArrayAdapter<AirlinesSector> {
    public ARSSectorSpinnerAdapter(Context context, int resource, List<AirlinesSector> sectorList) {
        super(context, resource, sectorList);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
    private View getItemView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView for this cast to work. Every call inflates a
        // fresh row instead of reusing convertView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.row_spinner_text, parent, false);
        ((TextView)view).setText(getItem(position).getSectorName());
        return view;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
    @Override
    public int getCount() {
        return super.getCount();
    }
}
