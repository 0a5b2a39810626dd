/*
 * Shows a searchable list of data packs with one icon URL, built from the fragment arguments.
 * getInstance stores the list in a Bundle through Parceler and stores the URL beside it.
 * onCreateView reads both back, hands them to a DataListRecycler, and connects the search box to
 * the adapter's name filter. A tap on a row passes from the adapter's listener to this fragment's
 * listener, when one is set.
 */
package com.nornerix.nordarel.topup.datapack.dataListHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackage;

import java.util.List;

import org.parceler.Parcels;

public class DataListFragment extends Fragment {

    SearchView searchView;
    DataListRecycler dataListRecycler;
    RecyclerView selectDataRecycler;
    List<DataPackPackage> dataPackPackages;
    String imageUrl;
    onItemSelectedListener onItemSelectedListener;

    /**
     * Use this instead of the constructor, so the list and URL survive recreation inside the
     * arguments Bundle. The keys must match the ones read in onCreateView.
     */
    public static DataListFragment getInstance(List<DataPackPackage> dataPackPackages, String imageUrl) {
        DataListFragment dataListFragment = new DataListFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putParcelable("datas", Parcels.wrap(dataPackPackages));
        dataListFragment.setArguments(args);
        return dataListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_select_datapack, container, false);
        dataListRecycler = new DataListRecycler(getContext());
        searchView = view.findViewById(R.id.search);
        selectDataRecycler = view.findViewById(R.id.recycler_select_data_pack);
        selectDataRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Without arguments the list stays null. updateDataPackList ignores a null list, so the
        // adapter stays empty.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            dataPackPackages = Parcels.unwrap(getArguments().getParcelable("datas"));
        }

        dataListRecycler.updateDataPackList(dataPackPackages,imageUrl);
        selectDataRecycler.setAdapter(dataListRecycler);

        dataListRecycler.setOnDataPackSelectedListener(new DataListRecycler.onItemSelectedListener() {
            @Override
            public void onDataPackSelected(DataPackPackage dataPackPackage) {
                // The field is read at tap time, so setOnDataPackSelectedListener may be called
                // before or after the view is created.
                if (DataListFragment.this.onItemSelectedListener != null){
                    DataListFragment.this.onItemSelectedListener.onDataPackSelected(dataPackPackage);
                }
            }
        });

        // Submitting and every text change both filter by name. Returning false leaves
        // SearchView's own default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                dataListRecycler.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                dataListRecycler.getFilter().filter(s);
                return false;
            }
        });

        return view;
    }

    public interface onItemSelectedListener {
        void onDataPackSelected(DataPackPackage dataPackPackage);
    }

    public void setOnDataPackSelectedListener(DataListFragment.onItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }
}
