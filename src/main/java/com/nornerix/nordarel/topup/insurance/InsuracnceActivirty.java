/*
 * Hosts the insurance top-up screen: it inflates a data-bound layout, makes its toolbar the action
 * bar with an up arrow and the title "Insurance", and shows an InsuranceListFragment in the
 * layout's container frame.
 */
package com.nornerix.nordarel.topup.insurance;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivityInsuracnceActivirtyBinding;
import com.nornerix.nordarel.topup.insurance.insurancelist.InsuranceListFragment;

public class InsuracnceActivirty extends BaseActivity {
    ActivityInsuracnceActivirtyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_insuracnce_activirty);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Insurance");
        // The toolbar's navigation icon ends this activity directly instead of going through the
        // action bar's up handling.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace, not add, so the container holds only this one fragment; it runs on every
        // onCreate, so after recreation a fresh list fragment replaces the restored one.
        getSupportFragmentManager().beginTransaction().replace(binding.flContainer.getId(),new InsuranceListFragment()).commit();
    }
}
