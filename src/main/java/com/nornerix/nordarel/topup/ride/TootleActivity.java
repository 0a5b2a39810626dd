/*
 * Hosts a single fragment under a toolbar. It inflates the view binding, makes the toolbar the
 * action bar with an up arrow and a fixed title, and wires the arrow to close the screen. It then
 * swaps a new TootleFragment into the container frame.
 */
package com.nornerix.nordarel.topup.ride;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.nordarel.databinding.ActivityRideBinding;
import com.nornerix.nordarel.topup.ride.tootleDetails.TootleFragment;

public class TootleActivity extends AppCompatActivity {
    ActivityRideBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar() only returns the toolbar after setSupportActionBar, so these calls
        // must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Tootle");
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The replace runs on every onCreate, including recreation, so a fresh fragment always
        // replaces any restored one.
        getSupportFragmentManager().beginTransaction().replace(binding.frameTopUpContainer.getId(), new TootleFragment()).commit();
    }
}
