/*
 * This activity reuses ResponsesFragment's layout and static helpers, so it shows the same result
 * screen as the dialog does.
 */
package com.nornerix.nordarel.remittance.send_money.successactivity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;

/**
 * Shows the outcome of a payment passed as JSON in the "data" extra; Done goes back home.
 */
public class RemittanceResponseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_kit_response);
        // A missing extra gives null details, and showDetails then throws, so the caller must
        // always pass the JSON.
        CommonResponseDetails details = new Gson().fromJson(getIntent().getStringExtra("data"), CommonResponseDetails.class);
        ResponsesFragment.showDetails(findViewById(android.R.id.content), details);
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            // goHome brings the home screen forward, and finish ends this activity in every case.
            ResponsesFragment.goHome(this);
            finish();
        });
    }
}
