/*
 * Opens the TopUpFragment1 payment flow for a demat service and changes nothing but its type;
 * getInstance is the way to create it with its service.
 */
package com.nornerix.nordarel.demat;

import android.os.Bundle;

import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpFragment1;

import org.parceler.Parcels;

/**
 * Demat charges of a capital, paid as TopUpFragment1 pays a service: number, amount, account and mPIN.
 */
public class DematFragment extends TopUpFragment1 {

    public static DematFragment getInstance(ServiceDetail serviceDetail) {
        DematFragment fragment = new DematFragment();
        Bundle bundle = new Bundle();
        // The key under which TopUpFragment1 reads its service.
        bundle.putParcelable("service", Parcels.wrap(serviceDetail));
        // Arguments survive recreation of the fragment, which constructor fields would not.
        fragment.setArguments(bundle);
        return fragment;
    }
}
