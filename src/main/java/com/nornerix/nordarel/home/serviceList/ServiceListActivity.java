/*
 * Shows a searchable four-column grid of services passed in as a JSON array, and opens
 * TopUpActivity for the tapped one. onCreate sets the toolbar title from the "title" extra, parses
 * the "services" extra with Gson into serviceDetailArrayList and hands it to ServiceListAdapter.
 * That parsed list is the full set. Typing in the search box runs the adapter's filter against it,
 * and clearing the box restores it through updateData.
 */
package com.nornerix.nordarel.home.serviceList;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivityServiceListBinding;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ServiceListActivity extends BaseActivity {

    private static String TAG = ServiceListActivity.class.getSimpleName();
    ServiceListAdapter serviceListAdapter;
    ActivityServiceListBinding binding;
    /**
     * The full parsed list. It stays empty when no "services" extra is given, and in that case
     * clearing the search shows nothing.
     */
    ArrayList<ServiceDetail> serviceDetailArrayList = new ArrayList<>();


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after super whatever super did, so back always closes this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_service_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView topText = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow takes the same path as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The title is optional; without it the toolbar text keeps the value from the layout.
        if (getIntent().getStringExtra("title") != null)
            topText.setText(Utility.capitalize(getIntent().getStringExtra("title")));

        serviceListAdapter = new ServiceListAdapter(getApplicationContext());
        binding.rvServices.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        binding.rvServices.setNestedScrollingEnabled(false);
        binding.rvServices.setAdapter(serviceListAdapter);

        if (getIntent().getStringExtra("services") != null) {
            // The TypeToken carries the generic element type, so Gson builds ServiceDetail objects
            // rather than maps. updateData copies the elements into the adapter's own lists, so
            // the adapter does not hold this list object.
            serviceDetailArrayList = new Gson().fromJson(getIntent().getStringExtra("services"), new TypeToken<ArrayList<ServiceDetail>>() {
            }.getType());
            serviceListAdapter.updateData(serviceDetailArrayList);
        }

        serviceListAdapter.setOnServiceSelectionListener(new ServiceListAdapter.OnServiceSelectionListener() {
            @Override
            public void onCatagorySelected(ServiceDetail serviceDetail) {
                Log.i(TAG, "home tile click :  : " + serviceDetail);
                Intent intent = new Intent(ServiceListActivity.this, TopUpActivity.class);
                Bundle bundle = new Bundle();
                // The ServiceDetail is wrapped with Parceler so it can travel in the Intent.
                // TopUpActivity is then started for a result under request code 1122.
                bundle.putParcelable("service", Parcels.wrap(serviceDetail));
                intent.putExtras(bundle);

                startActivityForResult(intent, 1122);
            }

        });

        binding.searchViewPayments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence searchString, int i, int i1, int i2) {

                // A non-empty query is filtered asynchronously against the adapter's full list. An
                // empty one skips the filter and reloads the parsed list at once.
                if (!TextUtils.isEmpty(searchString)) {

                    serviceListAdapter.getFilter().filter(searchString);

                } else {
                    serviceListAdapter.updateData(serviceDetailArrayList);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

}
