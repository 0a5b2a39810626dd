/*
 * Shows a toolbar with a back arrow and a custom title, and adds ChangePINFragment to the
 * container only on first creation.
 */
package com.nornerix.nordarel.settings.changePin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;

/**
 * Hosts ChangePINFragment.
 */
public class ChangePinnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is turned off so that only the toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.change_mpin);
        // The back arrow finishes the activity without setting a result.
        toolbar.setNavigationOnClickListener(v -> finish());
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new ChangePINFragment())
                    .commit();
        }
    }
}
