/*
 * Spinner adapter that shows each DataPackPackage name in a row_spinner_text row. Rows are
 * inflated through ThemedSpinnerAdapter.Helper, so they follow the dropdown theme the spinner
 * sets. BaseAdapter's default getDropDownView calls getView, so the closed spinner and its
 * dropdown share the same row code.
 */
package com.nornerix.nordarel.topup.datapack;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackage;

import java.util.ArrayList;
import java.util.List;

public class DataPackageSpinnerAdapter extends BaseAdapter implements ThemedSpinnerAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument; the adapter keeps that
     * list by reference, so changes to it show after notifyDataSetChanged.
     */
    List<DataPackPackage> dataPackPackages = new ArrayList<>();
    private final ThemedSpinnerAdapter.Helper mDropdownHelper;

    public DataPackageSpinnerAdapter(List<DataPackPackage> dataPackPackages, Context context) {
        this.dataPackPackages = dataPackPackages;
        this.mDropdownHelper = new ThemedSpinnerAdapter.Helper(context);
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
        return mDropdownHelper.getDropDownViewTheme();
    }

    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        mDropdownHelper.setDropDownViewTheme(theme);
    }

    @Override
    public int getCount() {
        return dataPackPackages.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must look up the chosen package by position
        // in their own list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getSpinnerView(position, view, parent);
    }

    /**
     * Reuses a recycled row when the spinner supplies one. The ViewHolder kept in the view's tag
     * avoids repeating findViewById on each bind.
     */
    private View getSpinnerView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        DataPackPackage s =dataPackPackages.get(position);
        if (convertView == null) {
            // The helper's inflater uses the dropdown theme when one was set, and otherwise the
            // context given to the constructor.
            LayoutInflater inflater = mDropdownHelper.getDropDownViewInflater();
            convertView = inflater.inflate(R.layout.row_spinner_text, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name = s.getName() ;

        viewHolder.textView.setText(name);


        return convertView;
    }

    private class ViewHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.spinnerTextView);
        }
    }
}
