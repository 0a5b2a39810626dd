package com.nornerix.nordarel.main;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;

/**
 * The customer's home after sign-in.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
