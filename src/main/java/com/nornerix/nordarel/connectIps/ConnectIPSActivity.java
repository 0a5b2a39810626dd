/*
 * Supplies only its default title resource; the rest of the screen's behaviour is inherited from
 * TitledActivity.
 */
package com.nornerix.nordarel.connectIps;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * A bank transfer that a scanned QR code asks for.
 */
public class ConnectIPSActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_connect_ips;
    }
}
