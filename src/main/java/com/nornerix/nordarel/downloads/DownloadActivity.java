/*
 * A TitledActivity whose only change is the string resource it uses as its default title.
 */
package com.nornerix.nordarel.downloads;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * The downloaded statements and receipts.
 */
public class DownloadActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_downloads;
    }
}
