/*
 * Adds nothing to TitledActivity except the default title resource it shows on this screen.
 */
package com.nornerix.nordarel.connectIps;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * Sending money to another bank; opened from the home screen.
 */
public class SendMoneyActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_send_money;
    }
}
