/*
 * Hosts BiometricEnableDisableFragment in TitledActivity's screen container, under the fingerprint
 * title.
 */
package com.nornerix.nordarel.main;

import android.os.Bundle;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.settings.EnableDisableBiometric.BiometricEnableDisableFragment;

/**
 * The fingerprint settings, opened from the home drawer.
 */
public class FingerprintSettingsActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_nav_fingerprint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.screen_container, new BiometricEnableDisableFragment())
                    .commit();
        }
    }
}
