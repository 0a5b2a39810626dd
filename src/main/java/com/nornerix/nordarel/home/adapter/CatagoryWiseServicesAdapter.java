/*
 * Shows a list of Category items as RecyclerView rows, each with its name in title case, a "new"
 * badge and an icon that Glide loads from a path relative to NetworkUtil.BASE_URL. updateData
 * swaps in a new list and redraws every row. A tap on a row passes its Category to the listener
 * given to setOnCatagorySelectionListener, so that listener has to be set before rows are tapped.
 */
package com.nornerix.nordarel.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.ItemRowCategoryNewBinding;
import com.nornerix.nordarel.model.Category;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

public class CatagoryWiseServicesAdapter extends RecyclerView.Adapter<CatagoryWiseServicesAdapter.MyViewHolder> {
    /**
     * The adapter keeps its own list, which updateData clears and refills, so the list the caller
     * passes in is not kept.
     */
    ArrayList<Category> serviceDetailsMap = new ArrayList<>();
    OnCatagorySelectionListener listener;
    Context context;

    public CatagoryWiseServicesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // On Lollipop and later the icon is tinted with the primary colour, and a failure is only
        // logged, so the row is still filled.
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Utility.changeDrawableColor(context, holder.binding.iconMenu, R.color.colorPrimary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // capitalizeFully lowercases each word and then capitalizes its first letter, so "HOME
        // loans" becomes "Home Loans".
        holder.binding.iconText.setText(WordUtils.capitalizeFully(serviceDetailsMap.get(position).getName()));
        if (serviceDetailsMap.get(position).getIsNew()) {
            holder.binding.tvNew.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so rows line up whether or not the category is
            // new.
            holder.binding.tvNew.setVisibility(View.INVISIBLE);
        }
        try {
            // The URL is BASE_URL followed by the category's image path, and the placeholder is
            // shown while loading and when loading fails.
            Glide.with(context)
                    .load(NetworkUtil.BASE_URL + serviceDetailsMap.get(position).getImageUrl()).fitCenter()
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder).into(holder.binding.iconMenu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Category is looked up by the position captured when the row was bound.
                listener.onCatagorySelected(serviceDetailsMap.get(position));
            }
        });
    }

    /**
     * Returns the key at the given index in the map's key-set iteration order, which depends on
     * the map type; an index outside the key count throws ArrayIndexOutOfBoundsException.
     */
    public String getElementByIndex(Map<String, ArrayList<ServiceDetail>> map, int index) {
        return map.keySet().toArray()[index].toString();
    }

    @Override
    public int getItemCount() {
        return serviceDetailsMap.size();
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public void updateData(ArrayList<Category> serviceDetailMap) {
        this.serviceDetailsMap.clear();
        if (serviceDetailMap != null)
            this.serviceDetailsMap.addAll(serviceDetailMap);
        notifyDataSetChanged();
    }

    public void setOnCatagorySelectionListener(OnCatagorySelectionListener listener) {
        this.listener = listener;
    }

    public interface OnCatagorySelectionListener {
        void onCatagorySelected(Category category);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemRowCategoryNewBinding binding;

        public MyViewHolder(ItemRowCategoryNewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new MyViewHolder(ItemRowCategoryNewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
