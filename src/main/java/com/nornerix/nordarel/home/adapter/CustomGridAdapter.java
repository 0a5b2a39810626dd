/*
 * Fills an AdapterView grid with Category cells. Each cell is inflated from item_row_catagory, or
 * a recycled convertView is used, and is given its name, a tinted icon loaded by Glide and a "new"
 * badge. Taps are reported through the listener type declared in CatagoryWiseServicesAdapter.
 * updateData replaces the backing list and notifies the grid.
 */
package com.nornerix.nordarel.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.Category;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {
    ArrayList<Category> categoryArrayList = new ArrayList<>();
    CatagoryWiseServicesAdapter.OnCatagorySelectionListener listener;
    private Context context;

    public CustomGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return categoryArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        // A recycled convertView is reused instead of inflating again, and it is refilled below so
        // no old values remain.
        if (convertView == null) {
            gridView = new View(context);
            gridView = layoutInflater.inflate(R.layout.item_row_catagory, null);
        } else {
            gridView = (View) convertView;
        }
        // set value into textview
        ((TextView) gridView.findViewById(R.id.icon_text)).setText(categoryArrayList.get(i).getName());
        ImageView imageView = gridView.findViewById(R.id.icon_menu);
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Utility.changeDrawableColor(context, imageView, R.color.colorPrimary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is centre-cropped and has no placeholder, so a recycled cell keeps its old
        // image until the new one loads.
        Glide.with(context)
                .load(NetworkUtil.BASE_URL + categoryArrayList.get(i).getImageUrl()).centerCrop()
                .into(imageView);
        TextView tvNew = gridView.findViewById(R.id.tv_new);
        if (categoryArrayList.get(i).getIsNew()) {
            tvNew.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the badge's space entirely, unlike the recycler rows, which use
            // INVISIBLE.
            tvNew.setVisibility(View.GONE);
        }
        // A new listener is set on each call, replacing the one on a recycled view, so a tap
        // reports the item at the current index i.
        gridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCatagorySelected(categoryArrayList.get(i));
            }
        });
        return gridView;
    }

    /**
     * A null argument leaves the grid empty.
     */
    public void updateData(ArrayList<Category> catagoryArrayList) {
        this.categoryArrayList.clear();
        if (catagoryArrayList != null)
            this.categoryArrayList.addAll(catagoryArrayList);
        notifyDataSetChanged();
    }

    public void setOnCatagorySelectionListener(CatagoryWiseServicesAdapter.OnCatagorySelectionListener listener) {
        this.listener = listener;
    }

    public interface OnCatagorySelectionListener {
        void onCatagorySelected(Category category);
    }
}
