/*
 * Shows the result of a paid bill from a NeaDetails object sent as JSON in the data intent extra.
 * The customer and transaction fields are filled only when that object has a hash response. The
 * toolbar back arrow closes the screen, and the finish button opens MainActivity before closing
 * this one. Selecting the on button of the toggle group shows a confirmation snackbar.
 */
package com.nornerix.nordarel.topup.nea.paymentsuccesful;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivityPaymentSuccesfulBinding;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaDetails;
import com.nornerix.nordarel.model.NeaPayment;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class PaymentSuccesfulActivity extends BaseActivity {
    ActivityPaymentSuccesfulBinding binding;

    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    NeaDetails neaDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_payment_succesful);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bill Paid Details");
        MoboScanApplication application= (MoboScanApplication) getApplicationContext();
        daoSession=application.getDaoSession();
        tmkSharedPreferences=new TmkSharedPreferences(getApplicationContext());
        // Without a data extra, the screen opens with the layout's default texts.
        if(getIntent().getStringExtra("data")!=null){
            neaDetails =new Gson().fromJson(getIntent().getStringExtra("data"),NeaDetails.class);

            if(neaDetails.getHashResponse()!=null){

                // Concatenating with an empty string turns a null field into the text null instead
                // of throwing.
                binding.tvCustomerName.setText(neaDetails.getHashResponse().getCustomerName()+"");
                binding.tvScNo.setText(neaDetails.getHashResponse().getScNumber()+"");

                // The office comes from the NeaDetails object itself, not from the hash response,
                // so getNeaOffice must be non-null whenever a hash response is present.
                binding.tvBranchName.setText(neaDetails.getNeaOffice().getOffice()+"");
                binding.tvCustomerId.setText(neaDetails.getHashResponse().getCustomerId()+"");

                binding.tvTransactionmessage.setText(neaDetails.getHashResponse().getTransactionMessage()+"");


            }
        }


        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MainActivity is started before finish, so the user lands on the main screen
                // instead of the screen below this one.
                startActivity(new Intent(PaymentSuccesfulActivity.this, MainActivity.class));
                finish();
            }
        });
        binding.toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only selecting the button with id on reacts; choosing any other button in the
                // group does nothing.
                if(radioGroup.getCheckedRadioButtonId()== R.id.on){

                    showSnackbar("This transaction has been saved succesfully");

                }
            }
        });





    }


    /**
     * The snackbar is anchored to the root layout so it appears inside this screen's content.
     */
    private void showSnackbar(String text){
        Snackbar snackbar = Snackbar.make(binding.rootLayout, text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
    private String calCulateAmount(ArrayList<NeaPayment> neaPayments){
        double currentTotalAmount = 0.0;
        Double amount;
        for (NeaPayment userPayment : neaPayments) {

            amount = Double.valueOf(userPayment.getAmount());

            currentTotalAmount += amount;
            Log.d("neaamount", amount + "");
            Log.d("calAmnt", currentTotalAmount + "");
            Log.w("CALCULATED POSITION", "calculateTotalBillableAmount: " + currentTotalAmount);
        }
        return String.valueOf( currentTotalAmount/100 );
    }
}
