/*
 * Reuses TopUpFragment1 unchanged and only fills in missing arguments from the activity's intent
 * extras.
 */
package com.nornerix.nordarel.creditcard;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.nornerix.nordarel.topup.TopUpFragment1;

/**
 * A credit card bill, paid as TopUpFragment1 pays a service. TopUpActivity makes it without
 * arguments, so it takes the "service" extra that its activity was started with.
 */
public class CreditCardFragment extends TopUpFragment1 {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate so the parent reads the copied extras; arguments passed
        // explicitly are left alone, and without extras they stay null.
        if (getArguments() == null) {
            setArguments(requireActivity().getIntent().getExtras());
        }
        super.onCreate(savedInstanceState);
    }
}
