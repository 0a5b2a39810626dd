/*
 * Fills a Spinner with AirlinesNationality items and shows each item's nationality name. The
 * closed view and the drop-down rows both come from getItemView and use the same row_spinner_text
 * layout. Item storage and the count come from ArrayAdapter.
 */
package com.nornerix.nordarel.airlines.availabilityCheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.airlines.AirlinesNationality;

import java.util.List;

public class ARSNationalitySpinnerAdapter extends ArrayAdapter<AirlinesNationality> {
    public ARSNationalitySpinnerAdapter(Context context, int resource, List<AirlinesNationality> items) {
        super(context, resource, items);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root must itself be a TextView because of the cast. A new row is
        // inflated on each call and convertView is not read.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.row_spinner_text, parent, false);
        ((TextView) view).setText(getItem(position).getNationalityName());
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
