/*
 * Movie-ticket screen that inherits every behaviour of TopUpFragment1 and adds nothing except a
 * static factory.
 */
package com.nornerix.nordarel.movie.movieList;

import android.os.Bundle;

import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpFragment1;

import org.parceler.Parcels;

/**
 * Movie tickets, paid as TopUpFragment1 pays a service: number, amount, account and mPIN.
 */
public class MovieListFragment extends TopUpFragment1 {

    /**
     * Parcels.wrap turns the ServiceDetail into a Parcelable that a Bundle can hold. Passing it
     * through setArguments, rather than a constructor or field, keeps it across fragment
     * recreation, because Android restores a fragment's arguments Bundle.
     */
    public static MovieListFragment getInstance(ServiceDetail serviceDetail) {
        MovieListFragment fragment = new MovieListFragment();
        Bundle bundle = new Bundle();
        // The key under which TopUpFragment1 reads its service.
        bundle.putParcelable("service", Parcels.wrap(serviceDetail));
        fragment.setArguments(bundle);
        return fragment;
    }
}
