/*
 * Screen that runs the base activity setup and then only inflates activity_top_up_wlink.
 */
package com.nornerix.nordarel.topup.wlink.wlinkdetails;

import android.os.Bundle;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;

public class TopUpWlinkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_wlink);

    }
}
