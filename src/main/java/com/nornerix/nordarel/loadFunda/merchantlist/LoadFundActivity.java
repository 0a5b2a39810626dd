/*
 * Supplies only the fallback toolbar title; TitledActivity does all layout, toolbar and back-arrow
 * setup around it.
 */
package com.nornerix.nordarel.loadFunda.merchantlist;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * Loading funds into the account; opened from the home screen.
 */
public class LoadFundActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_load_fund;
    }
}
