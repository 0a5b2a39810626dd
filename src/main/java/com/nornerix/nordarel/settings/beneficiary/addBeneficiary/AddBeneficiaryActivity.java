/*
 * Hosts the beneficiary form fragment declared in its layout and sets up a toolbar whose
 * navigation button closes the screen. When the launching intent carries extras, it passes the
 * unwrapped BeneficiaryDetail to that fragment so the form opens pre-filled for editing. Once the
 * fragment reports a saved list, setResultAndFinish hands it back to the caller and closes.
 */
package com.nornerix.nordarel.settings.beneficiary.addBeneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.BeneficiaryDetail;

import java.util.ArrayList;

import org.parceler.Parcels;

public class AddBeneficiaryActivity extends BaseActivity {


    RelativeLayout back;
    Toolbar toolbar;
    private BeneficiaryDetail beneficiaryDetail;
    private boolean isEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Edit Beneficiary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setUpToolbar();
        // The toolbar's navigation (up) button only finishes the activity, so the caller gets no
        // result this way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setUpToolbar() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEdit = bundle.getBoolean("editBeneficiary");
            beneficiaryDetail = Parcels.unwrap(bundle.getParcelable("beneficiaryDetail"));
        }
        // The fragment comes from the layout inflated by setContentView, so this lookup must run
        // after it; setUpData is called only when the intent had extras.
        AddBeneficiaryFragment addBeneficiaryFragment = (AddBeneficiaryFragment) getSupportFragmentManager().findFragmentById(R.id.addBeneficiaryFragment);
        if (addBeneficiaryFragment != null)
            if (bundle != null) {
                addBeneficiaryFragment.setUpData(beneficiaryDetail);
            }
    }

    /**
     * Wraps the list with Parceler under the key beneficiary_list and returns RESULT_OK, so the
     * caller receives the list that the server sent back.
     */
    public void setResultAndFinish(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        Intent intent = new Intent();
        intent.putExtra("beneficiary_list", Parcels.wrap(beneficiaryDetails));
        setResult(RESULT_OK, intent);
        finish();
    }
}
