/*
 * Feeds a list of internet packages to a spinner, showing each package's text in a
 * row_spinner_text row. ThemedSpinnerAdapter is met by passing theme get and set through to a
 * Helper. That Helper's inflater also builds the rows, so rows follow whatever drop-down theme the
 * spinner sets. BaseAdapter's default drop-down view calls getView, so both the closed spinner and
 * its list go through getSpinnerView.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.nornerix.nordarel.R;

import java.util.ArrayList;
import java.util.List;

public class InternetPackageSpinnerAdapter extends BaseAdapter implements ThemedSpinnerAdapter {

    List<InternetPackage> internetPackages = new ArrayList<>();

    public InternetPackageSpinnerAdapter(List<InternetPackage> internetPackages, Context context) {
        // The caller's list is kept by reference, so the adapter reads it directly rather than a
        // copy.
        this.internetPackages = internetPackages;
        mDropdownHelper = new Helper(context);
    }

    private class ViewHolder {
        TextView textView;

        public ViewHolder(View v) {
            textView = (TextView) v.findViewById(R.id.spinnerTextView);
        }
    }

    @Nullable
    @Override
    public Resources.Theme getDropDownViewTheme() {
        return mDropdownHelper.getDropDownViewTheme();
    }

    @Override
    public void setDropDownViewTheme(@Nullable Resources.Theme theme) {
        mDropdownHelper.setDropDownViewTheme(theme);
    }

    @Override
    public int getCount() {
        return internetPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View v, ViewGroup container) {
        return getSpinnerView(position, v, container);
    }

    private final Helper mDropdownHelper;


    /**
     * Reuses a recycled row when given one, reading its ViewHolder from the tag set when the row
     * was first inflated. A position outside the list throws from List.get.
     */
    private View getSpinnerView(int position, View v, ViewGroup parent) {
        InternetPackage item = internetPackages.get(position);
        ViewHolder holder;
        if (v == null) {
            v = mDropdownHelper.getDropDownViewInflater()
                    .inflate(R.layout.row_spinner_text, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        String str = item.getText();
        holder.textView.setText(str);
        return v;
    }
}
