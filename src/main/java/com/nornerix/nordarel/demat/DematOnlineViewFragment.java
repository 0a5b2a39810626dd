package com.nornerix.nordarel.demat;

import android.os.Bundle;

import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.topup.TopUpFragment1;

import org.parceler.Parcels;

/**
 * Demat charges of a capital with its own online service, paid as TopUpFragment1 pays a service: number, amount, account and mPIN.
 */
public class DematOnlineViewFragment extends TopUpFragment1 {

    public static DematOnlineViewFragment getInstance(ServiceDetail serviceDetail) {
        DematOnlineViewFragment fragment = new DematOnlineViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TopUpActivity.SERVICE, Parcels.wrap(serviceDetail));
        fragment.setArguments(bundle);
        return fragment;
    }
}
