/*
 * Overrides defaultTitle to return the home_suggestion_box string resource id; every other
 * behaviour comes from TitledActivity.
 */
package com.nornerix.nordarel.navigation.suggestionbox;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * The suggestion box; opened from the home screen.
 */
public class SuggestionboxActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_suggestion_box;
    }
}
