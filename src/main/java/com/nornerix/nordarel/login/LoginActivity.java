/*
 * Shows the sign-in form and acts as the View of LoginContract for LoginPresenter. onCreate builds
 * the presenter, which registers itself back through setPresenter before initViews runs. The
 * presenter then reads the fields through getMobileNumber and getMpin, and drives progress, errors
 * and navigation back into this activity. A fingerprint sheet is offered when three things hold: a
 * mobile number is stored, fingerprint sign-in was enabled, and the device supports it. That sheet
 * fills in the mPIN and signs in directly.
 */
package com.nornerix.nordarel.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.message_dialogs.InittalFingerprint;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Utility;

/**
 * The app's first screen: the customer signs in with mobile number and mPIN. Sign-out, an
 * expired session and notification taps come back here.
 */
public class LoginActivity extends AppCompatActivity implements LoginContract.View {

    private LoginContract.Presenter presenter;
    private TextInputLayout tilMobileNumber;
    private TextInputLayout tilMpin;
    private TextInputEditText etMobileNumber;
    private TextInputEditText etMpin;
    private MaterialDialog progressDialog;
    private TmkSharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        preferences = new TmkSharedPreferences(this);
        // The presenter is not assigned here; its constructor calls setPresenter, which fills the
        // field used on the next line.
        new LoginPresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), preferences);
        presenter.initViews();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initViews() {
        tilMobileNumber = findViewById(R.id.til_mobile_number);
        tilMpin = findViewById(R.id.til_mpin);
        etMobileNumber = findViewById(R.id.et_mobile_number);
        etMpin = findViewById(R.id.et_mpin);
        // Prefills the number last saved by a successful sign-in in LoginModel.
        etMobileNumber.setText(preferences.getMobileNumber());
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Clears errors from an earlier attempt, so only this attempt's validation shows.
            tilMobileNumber.setError(null);
            tilMpin.setError(null);
            presenter.login();
        });
        // All three conditions must hold; a stored mobile number means a sign-in has succeeded on
        // this device before.
        if (preferences.getMobileNumber() != null && preferences.getFingerPrintLoginEnableClicked()
                && BiometricHelper.isFingerPrintAvaliable(this)) {
            showFingerprint();
        }
    }

    /** Offers sign-in by fingerprint, which gives the stored mPIN. */
    private void showFingerprint() {
        final InittalFingerprint fingerprint = InittalFingerprint.getInstance();
        fingerprint.setOnFingerPrintListener(new InittalFingerprint.OnFingerPrintListener() {
            @Override
            public void onUsemPin() {
                // dismissAllowingStateLoss avoids an exception if the activity state has already
                // been saved.
                fingerprint.dismissAllowingStateLoss();
                etMpin.requestFocus();
            }

            @Override
            public void onPinAccessSuccess(String pin) {
                fingerprint.dismissAllowingStateLoss();
                // The PIN from the sheet goes into the field, so the presenter validates and reads
                // it exactly like a typed one.
                etMpin.setText(pin);
                presenter.login();
            }

            @Override
            public void onPinAccessFaild(String message) {
                // This handler leaves the sheet open, so the customer can retry or switch to the
                // mPIN.
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        fingerprint.show(getSupportFragmentManager(), "");
    }

    @Override
    public String getMobileNumber() {
        // Returns an empty string rather than null, so the presenter's isEmpty check covers both
        // cases.
        return etMobileNumber.getText() == null ? "" : etMobileNumber.getText().toString().trim();
    }

    @Override
    public String getMpin() {
        return etMpin.getText() == null ? "" : etMpin.getText().toString().trim();
    }

    @Override
    public void showMobileNumberError(String message) {
        tilMobileNumber.setError(message);
    }

    @Override
    public void showMpinError(String message) {
        tilMpin.setError(message);
    }

    @Override
    public void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes sign-in from the back stack, so Back from home does not return here.
        finish();
    }

    @Override
    public void showProgress(String title, String message) {
        progressDialog = Utility.showProgressDialog(this, title, message);
    }

    @Override
    public void hideProgress() {
        // Guards against hideProgress being called before any showProgress.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(this, title, message);
    }

    @Override
    public void accessTokenFailed(boolean expired) {
    }

    @Override
    public void clearFields() {
        // Only the mPIN is cleared; the mobile number stays for the next attempt.
        etMpin.setText(null);
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter drop its view reference, so network callbacks that arrive late do
        // nothing.
        presenter.onDestroy();
        super.onDestroy();
    }
}
