/*
 * Relies on TitledActivity for the screen and supplies only the string resource used as the
 * default title.
 */
package com.nornerix.nordarel.profile;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * The customer's profile; opened from the home screen's picture.
 */
public class ProfileActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_profile;
    }
}
