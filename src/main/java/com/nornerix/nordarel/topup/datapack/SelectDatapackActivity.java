/*
 * Lists the data packs passed in the launching intent, one tab per category, and returns the
 * chosen pack to the caller. onCreate unwraps the list from "DATAPACKLIST" and builds the tabs
 * only when extras exist. continueTabMenu gives each category a DataListFragment holding its
 * packages and imageUrl, with this activity as listener. A selection is wrapped under
 * "data_pack_selected" inside a bundle stored at "selected_data_bundle", the result is set to
 * RESULT_OK and the activity finishes. The inner DataPackRecycler lists and filters the activity's
 * packages and returns a pick the same way.
 */
package com.nornerix.nordarel.topup.datapack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.topup.datapack.dataListHelper.DataListFragment;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackage;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class SelectDatapackActivity extends BaseActivity implements DataListFragment.onItemSelectedListener {
    /**
     * Packages from the intent. DataPackRecycler reads them, and its filter replaces their
     * contents in place.
     */
    List<DataPackPackage> dataPackPackages;
    /**
     * List the filter searches; matches are copied into dataPackPackages.
     */
    List<DataPackPackage> newdataPackPackages;
    onItemSelectedListener onItemSelectedListener;
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Passed unchanged to every tab fragment.
     */
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_datapack_new);
        toolbar = findViewById(R.id.toolbar);
        tabLayout= findViewById(R.id.tab_layout);
        viewPager=findViewById(R.id.pager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbar_tv = toolbar.findViewById(R.id.toolbar_title);
        toolbar_tv.setText("Select Data Pack");
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle b=getIntent().getExtras();
        // Without extras no tabs are built and the pager has no adapter.
        if (b != null) {
            // The caller must put a Parcels-wrapped list under "DATAPACKLIST"; unwrap restores the
            // List.
            dataPackPackages = (Parcels.unwrap(b.getParcelable("DATAPACKLIST")));
            imageUrl = getIntent().getStringExtra("imageUrl");

            continueTabMenu();
        }
    }

    // One tab per distinct package category
    private void continueTabMenu() {
        // Collects categories with a case-sensitive contains check, keeping first-seen order,
        // which becomes the tab order. For example, categories Daily, Weekly, Daily give the tabs
        // Daily then Weekly.
        List<String> dps=new ArrayList<>();
        for(DataPackPackage dataPackPackage:dataPackPackages){
            if(!dps.contains(dataPackPackage.getCategory())){
                dps.add(dataPackPackage.getCategory());
            }
        }
        // The count given here must equal the number of fragments added below, because getCount
        // returns it rather than the list size.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(),dps.size());
        for(String s:dps){
            List<DataPackPackage> tab =new ArrayList<>();
            for(DataPackPackage datapack:dataPackPackages){
                // A tab receives every package whose category matches its title, ignoring case.
                if(datapack.getCategory().equalsIgnoreCase(s)){
                    tab.add(datapack);
                }
            }
            DataListFragment fragment = DataListFragment.getInstance(tab,imageUrl);
            // Selections from any tab come back to onDataPackSelected on this activity.
            fragment.setOnDataPackSelectedListener(this);
            adapter.addFragment(fragment, s);
        }

        viewPager.setAdapter(adapter);
        // Tab labels come from the adapter's getPageTitle, one per page.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onDataPackSelected(DataPackPackage dpp) {

        Intent intent = new Intent();
        Bundle b = new Bundle();

        // The caller reads the pack with Parcels.unwrap from "data_pack_selected" inside the
        // "selected_data_bundle" extra.
        b.putParcelable("data_pack_selected", Parcels.wrap(dpp));
        intent.putExtra("selected_data_bundle", b);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void setOnDataPackSelectedListener(onItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface onItemSelectedListener {
        void onDataPackSelected(DataPackPackage dpp);
    }

    /**
     * Keeps already built fragments and their titles in parallel lists, so the fragment and title
     * at the same index form one page.
     */
    public static class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        private final List<String> mFragmentTitleList = new ArrayList<>();
        int size;


        public TabAdapter(FragmentManager fm, int size) {
            super(fm);
            this.size=size;

        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            // A count larger than the number of added fragments makes getItem fail with
            // IndexOutOfBoundsException.
            return size;
        }
    }

    /**
     * Inner, non-static adapter: it reads the activity's dataPackPackages and calls the activity's
     * setResult and finish.
     */
    public class DataPackRecycler extends RecyclerView.Adapter<DataPackRecycler.MyViewHolder> implements Filterable {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.adapter_select_data_pack, parent, false);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.title.setText(dataPackPackages.get(position).getName());
            holder.desc.setText(dataPackPackages.get(position).getDescription());
            holder.amount.setText(dataPackPackages.get(position).getAmount());
            // The icon file name comes from validity with spaces removed and lower-cased. For
            // example, "7 Days" gives "7days", so the image loads from BASE_URL +
            // "mbank/serviceIcon/7days.png".
            String validity = dataPackPackages.get(position).getValidity().replace(" ","");

            Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + validity.toLowerCase() + ".png");

            holder.draweeView.setImageURI(uri);

            // The Buy Now button and a tap anywhere on the row return the same result.
            holder.buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();

                    // position is fixed at bind time, so the click sends the package that was at
                    // that index when the row was bound.
                    b.putParcelable("data_pack_selected", Parcels.wrap(dataPackPackages.get(position)));
                    intent.putExtra("selected_data_bundle", b);

                    setResult(Activity.RESULT_OK, intent);
                    finish();


                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();

                    b.putParcelable("data_pack_selected", Parcels.wrap(dataPackPackages.get(position)));
                    intent.putExtra("selected_data_bundle", b);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });


        }

        @Override
        public int getItemCount() {
            return dataPackPackages.size();
        }

        public Filter getFilter() {
            return userFilter;
        }

        public Filter userFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<DataPackPackage> filteredList = new ArrayList<>();
                // A null or empty query restores the full source list.
                if (charSequence == null || charSequence.length() == 0) {
                    filteredList.addAll(newdataPackPackages);
                } else {
                    // Matching is a lower-cased, trimmed substring test on the name. For example,
                    // " Night" becomes "night" and matches "Super Night Pack".
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    for (DataPackPackage item : newdataPackPackages) {
                        if (item.getName().toLowerCase().contains(filterPattern) ) {
                            filteredList.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread. The list is cleared and refilled in place,
                // so the object the adapter reads stays the same while its contents change.
                dataPackPackages.clear();
                dataPackPackages.addAll((List) filterResults.values);
                DataPackRecycler.this.notifyDataSetChanged();
            }
        };

        /**
         * Caches the row's views once so binding does not look them up again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView desc;
            TextView amount;
            TextView buyNow;
            SimpleDraweeView draweeView;

            public MyViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.select_data_title);
                desc = itemView.findViewById(R.id.select_data_desc);
                amount = itemView.findViewById(R.id.select_data_amount);
                buyNow = itemView.findViewById(R.id.tvselect_data_buy_now);
                draweeView = itemView.findViewById(R.id.select_data_image);
            }
        }
    }
}
