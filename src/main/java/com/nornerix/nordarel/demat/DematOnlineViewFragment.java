/*
 * Opens the TopUpFragment1 payment flow for an online demat service and changes nothing but its
 * type; getInstance creates it with its service in the arguments.
 */
package com.nornerix.nordarel.demat;

import android.os.Bundle;

import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpFragment1;

import org.parceler.Parcels;

/**
 * Demat charges of a capital with its own online service, paid as TopUpFragment1 pays a service: number, amount, account and mPIN.
 */
public class DematOnlineViewFragment extends TopUpFragment1 {

    public static DematOnlineViewFragment getInstance(ServiceDetail serviceDetail) {
        DematOnlineViewFragment fragment = new DematOnlineViewFragment();
        Bundle bundle = new Bundle();
        // The key under which TopUpFragment1 reads its service.
        bundle.putParcelable("service", Parcels.wrap(serviceDetail));
        // Arguments are kept when the system recreates the fragment, so the service is not lost.
        fragment.setArguments(bundle);
        return fragment;
    }
}
