/*
 * Base for single-content screens. It inflates the shared plain layout, installs the toolbar with
 * an up arrow that acts as Back, and picks the title text. Subclasses supply defaultTitle and put
 * their content into screen_container after super.onCreate.
 */
package com.nornerix.nordarel.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;

/**
 * A screen with the toolbar, a back arrow and the title it is given (the "title" or "name" extra,
 * else its own). Its content goes into screen_container.
 */
public abstract class TitledActivity extends BaseActivity {

    /** The title shown when the intent names none. */
    @StringRes
    protected abstract int defaultTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden because the layout's toolbar_title view draws the
        // title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // A title extra wins over a name extra, which wins over defaultTitle; for example, an
        // intent with only name "Savings" shows Savings.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getIntent().getStringExtra("name");
        }
        TextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(title != null ? title : getString(defaultTitle()));
    }
}
