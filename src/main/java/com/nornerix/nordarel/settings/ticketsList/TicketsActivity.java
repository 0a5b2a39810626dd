/*
 * Opens a screen that only inflates the tickets layout; everything else comes from BaseActivity.
 */
package com.nornerix.nordarel.settings.ticketsList;

import android.os.Bundle;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;

public class TicketsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
    }
}
