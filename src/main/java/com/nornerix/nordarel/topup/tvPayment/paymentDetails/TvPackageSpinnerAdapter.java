/*
 * Shows TvPackage entries in a spinner, one text row per package, using row_spinner_text. The same
 * row builder serves the closed spinner and its dropdown. Rows are inflated through the
 * ThemedSpinnerAdapter helper, so the dropdown follows the theme the spinner sets.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.nornerix.nordarel.R;

import java.util.ArrayList;
import java.util.List;

public class TvPackageSpinnerAdapter extends BaseAdapter implements ThemedSpinnerAdapter {
    /**
     * The constructor replaces this empty list with the list passed in; the adapter keeps that
     * same list object, and a null list makes getCount throw.
     */
    List<TvPackage> internetPackages = new ArrayList<>();
    private final ThemedSpinnerAdapter.Helper mDropdownHelper;

    public TvPackageSpinnerAdapter(List<TvPackage> internetPackages, Context context){
        this.internetPackages = internetPackages;
        // The helper keeps the dropdown theme and supplies the inflater that getSpinnerView uses
        // for new rows.
        mDropdownHelper = new ThemedSpinnerAdapter.Helper(context);
    }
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

    /**
     * Always null, so Spinner.getSelectedItem gives null here; a selection must be mapped back to
     * its TvPackage by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }


    /**
     * BaseAdapter's getDropDownView falls back to getView, so dropdown rows are built the same way
     * as the closed spinner.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position,convertView,parent);
    }

    /**
     * position must lie between 0 and getCount() minus 1, since it indexes the list directly.
     */
    private View getSpinnerView(int position,View convertView, ViewGroup parent){
        TvPackage internetPackage = internetPackages.get(position);
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; the holder in its tag means
        // findViewById runs once per row view.
        if(convertView==null){
            LayoutInflater layoutInflater = mDropdownHelper.getDropDownViewInflater();
            // Passing the parent with false applies its layout parameters without attaching the
            // row, which the spinner attaches itself.
            convertView = layoutInflater.inflate(R.layout.row_spinner_text,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        String text = internetPackage.getText();
        holder.textView.setText(text);
        return convertView;
    }

    private class ViewHolder{
        TextView textView;

        public ViewHolder(View view){
            textView = (TextView)view.findViewById(R.id.spinnerTextView);
        }
    }
}
