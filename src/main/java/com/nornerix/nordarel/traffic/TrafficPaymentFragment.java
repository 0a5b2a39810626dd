/*
 * Opens the traffic-fine screen by handing a ServiceDetail to the TopUpFragment1 flow through the
 * fragment's arguments.
 */
package com.nornerix.nordarel.traffic;

import android.os.Bundle;

import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpFragment1;

import org.parceler.Parcels;

/**
 * A traffic fine, paid as TopUpFragment1 pays a service: number, amount, account and mPIN.
 */
public class TrafficPaymentFragment extends TopUpFragment1 {

    public static TrafficPaymentFragment getInstance(ServiceDetail serviceDetail) {
        TrafficPaymentFragment fragment = new TrafficPaymentFragment();
        Bundle bundle = new Bundle();
        // The key under which TopUpFragment1 reads its service.
        bundle.putParcelable("service", Parcels.wrap(serviceDetail));
        // The framework keeps arguments and restores them when the fragment is recreated; plain
        // constructor fields would not survive that.
        fragment.setArguments(bundle);
        return fragment;
    }
}
