/*
 * Shows a finished payment as key/value rows and lets the customer fetch its receipt or go home.
 * onCreate parses the JSON extra into PaymentDetailsModel, inflates one row per details entry and
 * wires two buttons. The receipt button passes the payment's transaction id to downloadReceipt.
 * downloadReceipt asks the server where the receipt is, using the stored token, then opens a
 * download dialog or reports why it could not.
 */
package com.nornerix.nordarel.transactiondetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.connectIps.pojo.PaymentDetailsModel;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.Utility;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The details of a finished payment (the "broker" extra, JSON of PaymentDetailsModel) and its
 * receipt.
 */
public class TransactionDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes on the toolbar's own TextView instead, so the default action bar title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.transaction_details);

        // Requires the extra: for a null string Gson returns null, and payment is read right
        // after.
        PaymentDetailsModel payment = new Gson().fromJson(getIntent().getStringExtra("broker"), PaymentDetailsModel.class);
        LinearLayout rows = findViewById(R.id.llDetails);
        for (Map.Entry<String, String> entry : payment.getDetails().entrySet()) {
            // Passing the container lets the row's layout_ attributes resolve against it, while
            // attachToRoot false leaves the adding to addView below. Rows appear in the map's
            // iteration order.
            View row = LayoutInflater.from(this).inflate(R.layout.row_transaction_detail, rows, false);
            ((TextView) row.findViewById(R.id.tvDetailKey)).setText(entry.getKey());
            ((TextView) row.findViewById(R.id.tvDetailValue)).setText(entry.getValue());
            rows.addView(row);
        }
        findViewById(R.id.btnReceipt).setOnClickListener(v -> downloadReceipt(payment.getTransactionId()));
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            // CLEAR_TOP returns to an existing MainActivity and closes the activities above it in
            // that task. finish() ends this screen even when it was not among them.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        });
    }

    /** Asks where the transaction's receipt is and downloads it. */
    private void downloadReceipt(String transactionId) {
        // Checked before building the request, so no progress dialog appears offline.
        if (!Utility.isNetworkConnected()) {
            Utility.showInfoDialog(this, "Receipt", "The receipt is unavailable offline");
            return;
        }
        Retrofit retrofit = NetworkUtil.getInstance().getRetrofit();
        // Expects a stored token row, since get(0) throws on an empty table.
        String token = Utility.getToken(((MoboScanApplication) getApplicationContext()).getDaoSession().getTokenResponseDao().loadAll().get(0));
        // Both callbacks dismiss it first, so it never stays up, whatever the outcome.
        MaterialDialog progressDialog = Utility.showProgressDialog(this, "Please wait", "Fetching receipt...");
        retrofit.create(NetworkService.class).getPdf(token, transactionId).enqueue(new Callback<DownloadPdfResponseModel>() {
            @Override
            public void onResponse(Call<DownloadPdfResponseModel> call, Response<DownloadPdfResponseModel> response) {
                progressDialog.dismiss();
                // All three must be non-null before the URL is read; anything less falls through
                // to the error handling below.
                if (response.isSuccessful() && response.body() != null && response.body().getDetail() != null) {
                    // The relative URL is appended to BASE_URL as it is, with no slash added, so
                    // the two must join with exactly one slash between them.
                    FileDownloadFragment.newInstance(NetworkUtil.BASE_URL + response.body().getDetail().getURL())
                            .show(getSupportFragmentManager(), "");
                    return;
                }
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    // Marks the token expired and shows the lock screen only after the customer
                    // closes the dialog, so the message is read first.
                    new TmkSharedPreferences(TransactionDetailsActivity.this).setTokenExpired(true);
                    Utility.showInfoDialog(TransactionDetailsActivity.this, "Session Expired", "Your session has expired. Please login again to continue.")
                            .setOnDismissListener(dialog -> showLockScreen(getClass().getSimpleName()));
                } else {
                    // An ErrorResponse supplies the server's message; any other parsed error, or
                    // none, gets the fixed text.
                    Utility.showInfoDialog(TransactionDetailsActivity.this, "Receipt", error instanceof ErrorResponse
                            ? ((ErrorResponse) error).getMessage() : "Unable to fetch the receipt");
                }
            }

            @Override
            public void onFailure(Call<DownloadPdfResponseModel> call, Throwable t) {
                progressDialog.dismiss();
                Utility.showInfoDialog(TransactionDetailsActivity.this, "Receipt", "Network Connection Error");
            }
        });
    }
}
