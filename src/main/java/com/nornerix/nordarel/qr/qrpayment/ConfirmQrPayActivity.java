/*
 * Reads the QR payment details and the paying account from Parceler-wrapped intent extras and
 * fills a read-only confirmation screen. A horizontal strip of merchant images is added only when
 * an image URL is present. Nothing is paid from this screen. Pay attaches a one-time lifecycle
 * observer to the QR screen and finishes, and Cancel only finishes.
 */
package com.nornerix.nordarel.qr.qrpayment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.AccountDetail;

import org.parceler.Parcels;

/**
 * Shows the QR payment and the paying account; Pay returns to the QR screen, which asks for the
 * mPIN or fingerprint and pays.
 */
public class ConfirmQrPayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_qr_pay);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.confirm_payment);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Both extras must be present, because the lines below use the unwrapped objects without
        // null checks.
        QrPaymentDetails qrDetails = Parcels.unwrap(getIntent().getParcelableExtra("qrDetails"));
        AccountDetail account = Parcels.unwrap(getIntent().getParcelableExtra("account"));
        ((TextView) findViewById(R.id.tvMerchantName)).setText(qrDetails.getMerchantName());
        ((TextView) findViewById(R.id.tvMerchantAddress)).setText(qrDetails.getMerchantAddress());
        ((TextView) findViewById(R.id.tvMerchantEmail)).setText(qrDetails.getMerchantEmail());
        ((TextView) findViewById(R.id.tvAmount)).setText(qrDetails.getAmount());
        ((TextView) findViewById(R.id.tvRemarks)).setText(qrDetails.getRemarks());
        ((TextView) findViewById(R.id.tvAccount)).setText(account.getAccountNumber());
        // Without an image URL the RecyclerView gets no adapter and stays empty.
        if (qrDetails.getImageUrl() != null && !qrDetails.getImageUrl().isEmpty()) {
            RecyclerView rvImages = findViewById(R.id.rvMerchantImages);
            rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            QrMerchantListAdapter adapter = new QrMerchantListAdapter(getApplicationContext());
            adapter.updateImageData(qrDetails.getImageUrl());
            rvImages.setAdapter(adapter);
        }

        findViewById(R.id.btnPay).setOnClickListener(v -> pay());
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
    }

    /** The QR screen asks for the mPIN once it is in front again. */
    private void pay() {
        // The QR screen must still exist, since the observer is attached to its static instance.
        QRSupportingActivity qrActivity = QRSupportingActivity.getInstance();
        // A new observer is first brought up to the owner's current state. Because the QR screen
        // is behind this one and not resumed, ON_RESUME arrives only after the finish below brings
        // it back to the front.
        qrActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The observer removes itself before prompting, so later resumes of the QR
                    // screen do not prompt again.
                    source.getLifecycle().removeObserver(this);
                    qrActivity.showUsePinOrFingerprint();
                }
            }
        });
        finish();
    }
}
