/*
 * Opens the TopUpFragment1 payment flow for a government service and changes nothing but its type;
 * getInstance creates it with the service in its arguments.
 */
package com.nornerix.nordarel.government;

import android.os.Bundle;

import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpFragment1;

import org.parceler.Parcels;

/**
 * Government revenue, paid as TopUpFragment1 pays a service: number, amount, account and mPIN.
 */
public class GovernmentPaymentFragment extends TopUpFragment1 {

    public static GovernmentPaymentFragment getInstance(ServiceDetail serviceDetail) {
        GovernmentPaymentFragment fragment = new GovernmentPaymentFragment();
        Bundle bundle = new Bundle();
        // The key under which TopUpFragment1 reads its service.
        bundle.putParcelable("service", Parcels.wrap(serviceDetail));
        // Arguments survive recreation of the fragment, which plain fields would not.
        fragment.setArguments(bundle);
        return fragment;
    }
}
