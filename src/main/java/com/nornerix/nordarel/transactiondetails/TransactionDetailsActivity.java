package com.nornerix.nordarel.transactiondetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.connectIps.pojo.PaymentDetailsModel;
import com.nornerix.nordarel.main.MainActivity;

import java.util.Map;

/**
 * The details of a finished payment (the "broker" extra, JSON of PaymentDetailsModel).
 */
public class TransactionDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.transaction_details);

        PaymentDetailsModel payment = new Gson().fromJson(getIntent().getStringExtra("broker"), PaymentDetailsModel.class);
        LinearLayout rows = findViewById(R.id.llDetails);
        for (Map.Entry<String, String> entry : payment.getDetails().entrySet()) {
            View row = LayoutInflater.from(this).inflate(R.layout.row_transaction_detail, rows, false);
            ((TextView) row.findViewById(R.id.tvDetailKey)).setText(entry.getKey());
            ((TextView) row.findViewById(R.id.tvDetailValue)).setText(entry.getValue());
            rows.addView(row);
        }
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
    }
}
