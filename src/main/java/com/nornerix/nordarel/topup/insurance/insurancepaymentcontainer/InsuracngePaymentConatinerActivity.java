/*
 * Hosts an insurance payment screen. It wires the shared top-bar back and notice buttons, then
 * reads an insurance entry passed as JSON in the "data" extra. The entry's name becomes the
 * top-bar title, and its type decides which of two fragments fills the frame container.
 */
package com.nornerix.nordarel.topup.insurance.insurancepaymentcontainer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivityInsuracngePaymentConatinerBinding;
import com.nornerix.nordarel.notice.NoticeActivity;
import com.nornerix.nordarel.topup.insurance.insuranceContainer.InsuranceView1Fragment;
import com.nornerix.nordarel.topup.insurance.insuranceContainer.InsuranceView2Fragment;
import com.nornerix.nordarel.topup.insurance.insurancelist.model.InsuranceListModel;

public class InsuracngePaymentConatinerActivity extends BaseActivity {
    /**
     * Set once by setContentView in onCreate; its flContainer view id is the target of both
     * fragment transactions.
     */
    ActivityInsuracngePaymentConatinerBinding binding;
    InsuranceListModel insuranceListModel;
    ImageButton topBarBack, imageButtonNotice;
    TextView topBarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insuracnge_payment_conatiner);
        // The top-bar views are looked up by id rather than through the binding, so these ids must
        // exist in the layout set as content view.
        topBarBack = findViewById(R.id.top_bar_back);
        topBarText = findViewById(R.id.top_bar_text);

        imageButtonNotice = findViewById(R.id.imageButtonNotice);
        topBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imageButtonNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InsuracngePaymentConatinerActivity.this, NoticeActivity.class));

            }
        });

        // Without the extra nothing is parsed: no fragment is added and the title keeps whatever
        // the layout gives it.
        if (getIntent().getStringExtra("data") != null) {
            insuranceListModel = new Gson().fromJson(getIntent().getStringExtra("data"), InsuranceListModel.class);
            topBarText.setText(insuranceListModel.getName());
            // getType must not return null, since a switch on a null String throws
            // NullPointerException. Only "type2" picks the second fragment, which gets no
            // arguments. Any other value, e.g. "type1", gets the first fragment with the model
            // serialized back to JSON.
            switch (insuranceListModel.getType()) {
                case "type2":
                    getSupportFragmentManager().beginTransaction()
                            .replace(binding.flContainer.getId(), new InsuranceView2Fragment()).commit();
                    break;
                default:
                    getSupportFragmentManager().beginTransaction()
                            .replace(binding.flContainer.getId(), InsuranceView1Fragment.newInstance(new Gson().toJson(insuranceListModel))).commit();
            }
        }

    }
}
