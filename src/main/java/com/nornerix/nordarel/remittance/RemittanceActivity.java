/*
 * TitledActivity provides the whole screen; this class only supplies home_remittance as the
 * default title.
 */
package com.nornerix.nordarel.remittance;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * Remittance; opened from the home screen.
 */
public class RemittanceActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_remittance;
    }
}
