/*
 * Supplies a spinner with one text row per WlinkPackage, showing each package's text. Rows are
 * inflated through ThemedSpinnerAdapter.Helper so they follow the drop-down theme, and
 * BaseAdapter's default drop-down view delegates to getView, so the closed and open spinner share
 * the same row.
 */
package com.nornerix.nordarel.topup.wlink.wLinkPaymentDetails;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.WlinkPackage;

import java.util.ArrayList;
import java.util.List;

public class WlinkPackageSpinnerAdapter extends BaseAdapter implements ThemedSpinnerAdapter {

    List<WlinkPackage> wlinkPackages = new ArrayList<>();
    private final ThemedSpinnerAdapter.Helper mDropDownHelper;
    OmPackageSelectListener listener;

    /**
     * The given list replaces the default empty one; a null argument makes getCount throw.
     */
    public WlinkPackageSpinnerAdapter(Context context, List<WlinkPackage> wlinkPackages) {
        this.wlinkPackages = wlinkPackages;
        mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
    }


    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        mDropDownHelper.setDropDownViewTheme(theme);
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
        return mDropDownHelper.getDropDownViewTheme();
    }

    @Override
    public int getCount() {
        return wlinkPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, convertView, parent);
    }

    /**
     * Recycled views carry their ViewHolder in the tag, so convertView must be a row this adapter
     * inflated; new rows are inflated with attachToRoot false and tagged before use.
     */
    private View getSpinnerView(int position, View convertView, ViewGroup parent) {

        final WlinkPackage wlinkPackage = this.wlinkPackages.get(position);
        final View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            view = mDropDownHelper
                    .getDropDownViewInflater().inflate(R.layout.row_spinner_text, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        String packageName = wlinkPackage.getText();
        viewHolder.textView.setText(packageName);

        return view;
    }

    public void setOmPackageSelectListener(OmPackageSelectListener listener){
        this.listener = listener;
    }

    interface OmPackageSelectListener {
        void onSelectPackage(WlinkPackage wLinkPackage);
    }

    class ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            // row_spinner_text must contain a TextView with id spinnerTextView, or the cast or the
            // later setText fails.
            this.textView = (TextView) view.findViewById(R.id.spinnerTextView);
        }
    }

}
