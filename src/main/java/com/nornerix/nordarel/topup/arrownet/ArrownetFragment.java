/*
 * Fragment that shows the fragment_arrownet layout. getInstance places a ServiceDetail in its
 * arguments under "service", wrapped with Parcels; onCreateView only inflates the layout and
 * returns it.
 */
package com.nornerix.nordarel.topup.arrownet;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.ServiceDetail;

import org.parceler.Parcels;

public class ArrownetFragment extends Fragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so any input has to
     * come through setArguments.
     */
    public ArrownetFragment(){}

    /**
     * Returns a fragment with an empty argument bundle; neither parameter is stored.
     */
    public static ArrownetFragment newInstance(String param1, String param2) {
        ArrownetFragment fragment = new ArrownetFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }
    public static ArrownetFragment getInstance(ServiceDetail serviceDetail){
        ArrownetFragment arrownetFragment = new ArrownetFragment();
        Bundle arg=new Bundle();
        // Parcels.wrap makes the @Parcel object storable in a Bundle; a reader must call
        // Parcels.unwrap on the "service" entry.
        arg.putParcelable("service", Parcels.wrap(serviceDetail));
        arrownetFragment.setArguments(arg);
        return arrownetFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_arrownet, container, false);



        return view;
    }

    public void onButtonPressed(Uri uri) {

    }
}
