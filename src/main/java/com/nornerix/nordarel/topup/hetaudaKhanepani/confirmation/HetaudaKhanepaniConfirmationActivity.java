/*
 * Confirms and submits a Hetauda Khanepani bill payment. It shows the customer ID and amount
 * passed in the launching intent and fills a spinner with the user's non-loan accounts. On confirm
 * it asks for an MPIN or a fingerprint, then hands the payment to the presenter. The presenter is
 * created in onCreate, registers itself through setPresenter, and then gets account and view setup
 * calls. The two dialogs share fields, and isCancelClicked records whether the user left the
 * fingerprint path, so a later successful scan does not pay. After a successful payment a dialog
 * sends the user back to MainActivity.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.confirmation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetails;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniPaymentResponse;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill.HetaudaKhanepaniPaymentData;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.BiometricDialogues;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.parceler.Parcels;

public class HetaudaKhanepaniConfirmationActivity extends BaseActivity implements HetaudaKhanepaniConformationContract.View, AdapterView.OnItemSelectedListener {
    /**
     * Bundle keys for the Parcels-wrapped extras that onCreate unwraps into
     * hetaudaKhanepaniDetails and paymentData.
     */
    public static final String HETAUDAKHANEPANI_PAYMENT = "payment";
    public static final String DATA = "Paymentdata";
    Button btncomfirm;
    EditText etMpin;
    MaterialSpinner spinnerAccount;
    TextView tvcustomerid, transamt;
    TextInputLayout transferPINET;
    Toolbar toolbar;
    /**
     * Plain string extras from the launching intent; they stay null when the intent carries no
     * extras, and the text views are then given null.
     */
    String unique_identifier, customerID, mobnum, totalamt;
    private TextView usePinConfirm, cancelButtonEnterPin, fingerprintTitle, fingerprintText, useFingerprint, fingerprintUsePin, cancelBtn;
    private ImageView fingerprintImage;
    private EditText editTextEnterPin;
    /**
     * Filtered list backing the spinner; onItemSelected indexes it by spinner position, so it must
     * only change together with the adapter built from it.
     */
    private ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Null until the user picks an account; validate refuses payment while it is null.
     */
    private AccountDetail selectedAccount;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    private HetaudaKhanepaniConformationContract.Presenter presenter;
    private MaterialDialog progressDialog;
    /**
     * Decrypted stored MPINs, written both by the PIN confirm button and by a successful
     * fingerprint scan; if decryption throws, the previous value is kept.
     */
    private String decrypted, decrypted2;
    private Dialog dialogConfirm, dialogmPin;
    private String pin;
    private HetaudaKhanepaniPaymentData paymentData;
    private HetaudaKhanepaniDetails hetaudaKhanepaniDetails;

    private BiometricHelper biometricHelper;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    /**
     * True once the user leaves the fingerprint dialog through "use PIN" or cancel, false again
     * when fingerprint is chosen from the PIN dialog; the fingerprint success callback only pays
     * while it is false.
     */
    private boolean isCancelClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hetauda_khanepani_confirmation);
        toolbar = findViewById(R.id.toolbar);
        tvcustomerid = findViewById(R.id.tvcustomerid);
        transamt = findViewById(R.id.transamt);
        spinnerAccount = findViewById(R.id.spinnerAccount);
        transferPINET = findViewById(R.id.transferPINET);
        etMpin = findViewById(R.id.etMpin);
        btncomfirm = findViewById(R.id.btncomfirm);

        setSupportActionBar(toolbar);
        biometricHelper = new BiometricHelper();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hetauda KhanePani");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle b = getIntent().getExtras();
        if (b != null) {
            unique_identifier = getIntent().getStringExtra("UNIQUE_IDENTIFIER");
            customerID = getIntent().getStringExtra("CUSTOMER_ID");
            mobnum = getIntent().getStringExtra("Mobile_Num");
            totalamt = getIntent().getStringExtra("TOTAL_AMT");
            // Parcels.unwrap turns the parcelable wrappers back into the model objects; both stay
            // null if the bundle is missing.
            hetaudaKhanepaniDetails = (HetaudaKhanepaniDetails) Parcels.unwrap(b.getParcelable(HETAUDAKHANEPANI_PAYMENT));
            paymentData = (HetaudaKhanepaniPaymentData) Parcels.unwrap(b.getParcelable(DATA));
        }
        tvcustomerid.setText(customerID);
        transamt.setText(totalamt);
        daoSession = ((MoboScanApplication) getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // the presenter registers itself through setPresenter
        new HetaudaKhanepaniConformationPresenter(this, daoSession, tmkSharedPreferences, this);
        // These calls go through the presenter field, which is only assigned when the constructor
        // above calls setPresenter, so they must stay after it.
        presenter.getAccount();
        presenter.initViews();
    }

    /**
     * Runs a chain of checks, and the first one that fails only shows a toast and stops: hardware
     * present, USE_FINGERPRINT granted, a secure lock screen, at least one enrolled finger. Below
     * API 23 it does nothing at all. Only when every check passes does it start a scan, whose
     * result arrives in FingerprintHandlerHetaudaKhanepani.
     */
    private void enableFingerprintHetaudaKhanepani() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(this, "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();
            } else {

                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();

                } else {
                    if (!keyguardManager.isKeyguardSecure()) {
                        Toast.makeText(this, "Add Lock to your Phone in Settings", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!fingerprintManager.hasEnrolledFingerprints()) {
                            Toast.makeText(this, "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(this, "Place your Finger on Scanner to Access the App.", Toast.LENGTH_SHORT).show();

                            // A key is generated on every call, before the cipher is initialised;
                            // if cipherInit returns false no scan starts and no message is shown.
                            biometricHelper.generateKey();
                            if (biometricHelper.cipherInit()) {
                                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                                FingerprintHandlerHetaudaKhanepani fingerprintHandler = new FingerprintHandlerHetaudaKhanepani(this);
                                fingerprintHandler.startAuth(fingerprintManager, cryptoObject);
                            }
                        }

                    }
                }

            }
        }
    }

    @Override
    public boolean validate() {
        if (selectedAccount == null) {
            spinnerAccount.setError("Please select account");
            return false;
        }
        return true;
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accounts) {
        accountDetails.clear();
        for (AccountDetail accountDetail : accounts) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(accountDetail);
            }
        }
        TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(HetaudaKhanepaniConfirmationActivity.this, accountDetails);
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void accessTokenFailed(boolean isSuccess) {

    }

    @Override
    public void onPaymentSuccess(HetaudaKhanepaniPaymentResponse unionPaymentResponse) {
        new MaterialDialog.Builder(this)
                .title("Success")
                .content(unionPaymentResponse.getMessage())
                .neutralText(R.string.ok)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(HetaudaKhanepaniConfirmationActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void setPresenter(HetaudaKhanepaniConformationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        // Only the latest dialog reference is kept, so hideProgress dismisses just that one.
        progressDialog = Utility.showProgressDialog(this, title, message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(this, title, message);
    }

    @Override
    public void initViews() {
        // Typing in the MPIN field clears the error shown on its layout.
        etMpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                transferPINET.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btncomfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored preference picks the path: the fingerprint dialog when fingerprint
                // payment is enabled, otherwise the PIN dialog with its fingerprint option hidden.
                if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    if (presenter.validate()) {
                        showUsePinOrFingerprint(HetaudaKhanepaniConfirmationActivity.this);
                    }

                } else {
                    if (presenter.validate()) {
                        showUsePinDialogue(HetaudaKhanepaniConfirmationActivity.this);
                        // These views are only assigned inside showUsePinDialogue, so these lines
                        // must follow that call.
                        useFingerprint.setVisibility(View.GONE);
                        cancelButtonEnterPin.setVisibility(View.VISIBLE);
                        // Stores a preference flag each time the PIN-only path is taken.
                        tmkSharedPreferences.setFingerPrintDialog(true);

                    }
                }
            }
        });


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A negative position sets selectedAccount to null, so validate fails; any selection
        // clears the spinner error.
        if (adapterView.getId() == R.id.spinnerAccount) {
            if (i >= 0)
                selectedAccount = accountDetails.get(i);
            else
                selectedAccount = null;
            spinnerAccount.setError(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void showSuccessSms(String sms) {

    }

    /**
     * Builds a non-cancelable dialog and starts fingerprint authentication before showing it. The
     * dialog is shown even when a device check fails and only a toast appears.
     */
    public void showUsePinOrFingerprint(final Activity activity) {
        dialogmPin = new Dialog(activity);
        dialogmPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogmPin.setCancelable(false);
        dialogmPin.setContentView(R.layout.dialogue_confirm_mpin);


        //Fingerprint dialog view call
        fingerprintText = dialogmPin.findViewById(R.id.fingerprintText);
        fingerprintImage = dialogmPin.findViewById(R.id.fingerprintImage);
        fingerprintUsePin = dialogmPin.findViewById(R.id.fingerprintUsePin);
        cancelBtn = dialogmPin.findViewById(R.id.cancelBtn);


        //Fingerprint enable
        enableFingerprintHetaudaKhanepani();


        //Fingerprint dialog click events
        fingerprintUsePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the fingerprint path as abandoned before opening the PIN dialog; the
                // fingerprint dialog stays open beneath it.
                isCancelClicked = true;
                showUsePinDialogue(activity);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCancelClicked = true;
                // The flag, not the dismissal, is what stops onAuthenticationSucceeded from
                // paying, because the scan's CancellationSignal is not kept here.
                dialogmPin.dismiss();
            }
        });
        dialogmPin.show();
    }

    /**
     * Builds the non-cancelable PIN dialog; its views are stored in fields that initViews also
     * uses.
     */
    public void showUsePinDialogue(final Activity activity) {
        dialogConfirm = new Dialog(activity);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(false);
        dialogConfirm.setContentView(R.layout.dialogue_enter_pin);

        //Edittext
        editTextEnterPin = dialogConfirm.findViewById(R.id.editTextEnterPin);

        //Text

        fingerprintTitle = dialogConfirm.findViewById(R.id.usePinTitle);
        usePinConfirm = dialogConfirm.findViewById(R.id.usePinConfirm);
        useFingerprint = dialogConfirm.findViewById(R.id.useFingerprint);
        cancelButtonEnterPin = dialogConfirm.findViewById(R.id.cancelBtn);


        //TextView click events

        cancelButtonEnterPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    pin = editTextEnterPin.getText().toString();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
                try {
                    // Both stored MPINs are decrypted, the regular one and the one saved for
                    // biometric use, and either may match the typed PIN.
                    decrypted = AESHelper.decrypt(tmkSharedPreferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    decrypted2 = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A PIN is accepted when it equals either decrypted value. For example, typing
                // "1234" passes if decrypted or decrypted2 is "1234", and the typed PIN itself is
                // sent to payBill.
                if (!pin.equals(decrypted) && !pin.equals(decrypted2)) {
                    Toast.makeText(activity, "MPin does not match.", Toast.LENGTH_SHORT).show();
                } else {
                    // validate is checked again before paying, but both dialogs are dismissed
                    // whether or not the payment is sent.
                    if (presenter.validate()) {
                        presenter.payBill(customerID, mobnum, paymentData, unique_identifier, selectedAccount.getAccountNumber(), pin);
                    }
                    // Also dismisses the dialog held in the static
                    // BiometricDialogues.dialogConfirm field, not only this activity's own dialog.
                    BiometricDialogues.dialogConfirm.dismiss();
                    dialogConfirm.dismiss();
                }
            }
        });

        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag lets the scan that is still running pay on success; dismissing
                // this dialog returns the user to the fingerprint dialog beneath it.
                isCancelClicked = false;
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.show();
    }


    /**
     * Declared as an inner class so it can read the activity's preferences, presenter, selected
     * account and payment fields when a scan succeeds.
     */
    public class FingerprintHandlerHetaudaKhanepani extends FingerprintManager.AuthenticationCallback {
        private Context context;

        public FingerprintHandlerHetaudaKhanepani(Context context) {
            this.context = context;
        }


        /**
         * A new CancellationSignal is made on each call and not kept. The flags argument is 0 and
         * the handler is null.
         */
        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
            CancellationSignal cancellationSignal = new CancellationSignal();
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }


        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {

            update("There was an Auth Error." + errString, false);
        }

        @Override
        public void onAuthenticationFailed() {

            update("Auth Failed. ", false);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

            update("Error: " + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

            update("You can now access the app.", true);


            // Payment proceeds only if fingerprint login is enabled or an MPIN is stored. The MPIN
            // sent is the one decrypted from the biometric preference, not anything typed.
            if (tmkSharedPreferences.getFingerPrintLoginEnableClicked() || tmkSharedPreferences.getMpin() != null) {
                try {
                    decrypted = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    if (presenter.validate()) {
                        // Skips payment when the user switched to PIN or cancelled after the scan
                        // had started.
                        if (!isCancelClicked) {
                            presenter.payBill(customerID, mobnum, paymentData, unique_identifier, selectedAccount.getAccountNumber(), decrypted);
                        }
                    }
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Ignores both the message and the success flag.
         */
        private void update(String e, boolean success) {

        }
    }
}
