/*
 * Supplies only the fallback toolbar title; TitledActivity does all layout, toolbar and back-arrow
 * setup around it.
 */
package com.nornerix.nordarel.loadWallets;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * Loading a wallet from the account; opened from the home screen.
 */
public class LoadWalletActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_load_wallet;
    }
}
