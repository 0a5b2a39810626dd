/*
 * Collects an insurance payment. The user picks a non-loan account, an insurer, a policy category
 * and a policy type, and enters the customer name, policy number, mobile number and amount. They
 * then confirm with an mpin or a fingerprint before the presenter submits the top-up. The fragment
 * is the passive view of an InsurancePaymentContract pair: the presenter loads accounts, insurers
 * and categories and hands them back through the setUp methods. Spinner choices are mirrored into
 * fields that the confirm handlers read later. Fingerprint listening is started by
 * enableFingerprintInsurance and stopped through the shared cancellationSignal, so the PIN and
 * fingerprint dialogs hand over to each other by cancelling or resuming it.
 */
package com.nornerix.nordarel.topup.insurance.insuranceContainer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.insurance.InsuranceTopUpResponse;
import com.nornerix.nordarel.model.insurance.PolicyCategoriesResponse;
import com.nornerix.nordarel.model.insurance.SearchDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.insurance.insuranceContainer.adapter.InsuranceNameAdapter;
import com.nornerix.nordarel.topup.insurance.insuranceContainer.mvp.InsurancePaymentContract;
import com.nornerix.nordarel.topup.insurance.insuranceContainer.mvp.InsurancePaymentPresenter;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

/**
 * View for the presenter and also the single selection listener for all four spinners, which
 * onItemSelected tells apart by view id.
 */
public class InsurancePaymentFragment extends Fragment implements InsurancePaymentContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Assigned through setPresenter while onCreateView runs, before getAccounts is called on it;
     * it is null until then, so nothing may use it earlier.
     */
    private InsurancePaymentContract.Presenter presenter;
    /**
     * Mirror the account and insurer spinners; both are null until a non-negative position is
     * reported and are read directly when the top-up is submitted.
     */
    private AccountDetail selectedAccount;
    private SearchDetail selectedInsurance;

    MaterialSpinner spinnerAccount, spinnerInsurance, spinnerPolicy, spinnerPolicyType;
    TextInputLayout tvCustomername, tvpolicynum, tvmobilenum, tvamount, tvmpin;
    EditText etCustomername, etpolicynum, etmobilenum, etamount, etmpin;
    ImageButton btncontact;

    Button btnproceed;

    private MaterialDialog progressDialog;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;

    /**
     * Holds only non-loan accounts, in the order the spinner shows them, so a spinner position
     * indexes straight into this list.
     */
    private ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    private ArrayList<SearchDetail> insuranceName = new ArrayList<>();
    private ArrayList<String> policycategories = new ArrayList<>();
    /**
     * Entries of the policytypearray resource, shown by spinnerPolicyType and indexed by position
     * in onItemSelected.
     */
    private List<String> adultList = new ArrayList<>();
    /**
     * Both start as empty strings and become null only when a negative spinner position is
     * reported; isValid tests them for null.
     */
    private String policyCat = "";
    private String policyType = "";

    private Dialog dialogmPin;
    private ImageView fingerprintImage;
    private TextView fingerprintText, fingerprintUsePin, cancelBtn;
    private TextView fingerprintTitle, usePinConfirm, cancelButtonEnterPin, useFingerprint;
    private EditText editTextEnterPin;
    private Dialog dialogConfirm;
    /**
     * pin holds what was typed in the PIN dialog, while decrypted and decrypted2 hold the two
     * stored mpins after decryption for comparison with it.
     */
    private String pin;
    private String decrypted;
    private String decrypted2;
    //Biometric
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private BiometricHelper biometricHelper;
    /**
     * Belongs to the current fingerprint listen: startAuth replaces it and cancelFingerprintAuth
     * cancels and nulls it, so only the latest listen can be stopped.
     */
    private CancellationSignal cancellationSignal;


    /**
     * The ServiceDetail travels in the arguments bundle under the key "service", wrapped with
     * Parceler.
     */
    public static InsurancePaymentFragment getInstance(ServiceDetail service) {
        InsurancePaymentFragment fragment = new InsurancePaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("service", Parcels.wrap(service));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_insurance_payment, container, false);
        spinnerAccount = (MaterialSpinner) view.findViewById(R.id.spinnerAccount);
        spinnerInsurance = (MaterialSpinner) view.findViewById(R.id.spinnerInsurance);
        spinnerPolicy = (MaterialSpinner) view.findViewById(R.id.spinnerInsurancePolicy);
        spinnerPolicyType = (MaterialSpinner) view.findViewById(R.id.spinnerPolicyType);
        tvCustomername = (TextInputLayout) view.findViewById(R.id.tvcustomername);
        etCustomername = (EditText) view.findViewById(R.id.etCustomername);
        tvpolicynum = (TextInputLayout) view.findViewById(R.id.tvpolicynum);
        etpolicynum = (EditText) view.findViewById(R.id.etpolicynum);
        tvmobilenum = (TextInputLayout) view.findViewById(R.id.tilPhoneNumber);
        etmobilenum = (EditText) view.findViewById(R.id.etPhone);
        btncontact = (ImageButton) view.findViewById(R.id.buttonContacts);
        tvamount = (TextInputLayout) view.findViewById(R.id.tvamount);
        etamount = (EditText) view.findViewById(R.id.etamount);
        tvmpin = (TextInputLayout) view.findViewById(R.id.transferPINET);
        etmpin = (EditText) view.findViewById(R.id.etMpin);
        btnproceed = (Button) view.findViewById(R.id.btnproceed);
        btncontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickContactRequest();
            }
        });
        btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With fingerprint payment enabled the fingerprint dialog comes first and can hand
                // over to the PIN dialog; otherwise the PIN dialog opens directly, in both cases
                // only after validation passes.
                if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    if (presenter.isValid()) {
                        showUsePinOrFingerprint(getActivity());
                    }
                } else {
                    if (presenter.isValid()) {
                        showUsePinDialogue(getActivity());
                        // No fingerprint listen exists on this path, so the switch-to-fingerprint
                        // link is hidden and the cancel button is shown instead.
                        useFingerprint.setVisibility(View.GONE);
                        cancelButtonEnterPin.setVisibility(View.VISIBLE);
                        tmkSharedPreferences.setFingerPrintDialog(true);
                    }
                }

            }
        });
        // tmkSharedPreferences is assigned here, after the click listener is attached but before
        // any click can run, so the handler always sees it set.
        biometricHelper = new BiometricHelper();
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // the presenter registers itself through setPresenter
        new InsurancePaymentPresenter(this, daoSession, tmkSharedPreferences, getContext());
        // Order matters: the presenter must be registered before these calls; the loads report
        // back through setUpAccounts and setUpInsuranceName, and initViews fills the policy type
        // spinner.
        presenter.getAccounts();
        presenter.getInsuranceName();
        presenter.initViews();
        return view;
    }

    /**
     * Builds a non-cancelable dialog and starts listening for a fingerprint at once; both of its
     * buttons cancel that listen first, so no listen keeps running after the user moves away.
     */
    public void showUsePinOrFingerprint(final Activity activity) {
        dialogmPin = new Dialog(activity);
        dialogmPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogmPin.setCancelable(false);
        dialogmPin.setContentView(R.layout.dialogue_confirm_mpin);

        fingerprintText = (TextView) dialogmPin.findViewById(R.id.fingerprintText);
        fingerprintImage = (ImageView) dialogmPin.findViewById(R.id.fingerprintImage);
        fingerprintUsePin = (TextView) dialogmPin.findViewById(R.id.fingerprintUsePin);
        cancelBtn = (TextView) dialogmPin.findViewById(R.id.cancelBtn);

        enableFingerprintInsurance();
        fingerprintUsePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelFingerprintAuth();
                // The fingerprint dialog stays open beneath the PIN dialog, which lets
                // resumeFingerprintAuth restart listening if the user backs out of the PIN entry.
                showUsePinDialogue(getActivity());
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelFingerprintAuth();
                dialogmPin.dismiss();
            }
        });
        dialogmPin.show();
    }

    /**
     * Each call builds a fresh non-cancelable dialog and stores its views in fields; the proceed
     * handler relies on that when it changes useFingerprint and cancelButtonEnterPin right after
     * calling this.
     */
    public void showUsePinDialogue(Activity activity) {
        dialogConfirm = new Dialog(activity);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(false);
        dialogConfirm.setContentView(R.layout.dialogue_enter_pin);

        editTextEnterPin = (EditText) dialogConfirm.findViewById(R.id.editTextEnterPin);
        fingerprintTitle = (TextView) dialogConfirm.findViewById(R.id.usePinTitle);
        usePinConfirm = (TextView) dialogConfirm.findViewById(R.id.usePinConfirm);
        useFingerprint = (TextView) dialogConfirm.findViewById(R.id.useFingerprint);
        cancelButtonEnterPin = (TextView) dialogConfirm.findViewById(R.id.cancelBtn);

        cancelButtonEnterPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this dialog was opened from the fingerprint dialog, closing it resumes
                // fingerprint listening there.
                dialogConfirm.dismiss();
                resumeFingerprintAuth();
            }
        });

        usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    pin = editTextEnterPin.getText().toString();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
                try {
                    // Either stored value is accepted, the one from getMpin or the one from
                    // getMpinForEnableBiometric; a failed decrypt is logged and leaves that field
                    // as it was.
                    decrypted = AESHelper.decrypt(tmkSharedPreferences.getMpin());
                } catch (Exception ne) {
                    ne.printStackTrace();
                }
                try {
                    decrypted2 = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());

                } catch (Exception ne) {
                    ne.printStackTrace();
                }

                // On a match the form is validated again before submitting, and the dialog closes
                // even when validation fails; on a mismatch only a toast appears and the dialog
                // stays open for another try.
                if (pin.equals(decrypted) || pin.equals(decrypted2)) {

                    if (presenter.isValid()) {
                        // The insurer slug fills two parameters, and the PIN exactly as typed goes
                        // last.
                        presenter.topUpInsurance(selectedAccount.getAccountNumber(), etamount.getText().toString(), policyType, etCustomername.getText().toString(), policyCat, etpolicynum.getText().toString(), etmobilenum.getText().toString(), selectedInsurance.getInsuranceSlug(), selectedInsurance.getInsuranceSlug(), pin);
                    }
                    dialogConfirm.dismiss();
                } else {
                    Toast.makeText(getActivity(), "MPin does not match.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                resumeFingerprintAuth();
            }
        });
        dialogConfirm.show();

    }

    /** Listens for the finger again while the fingerprint dialog is still open. */
    private void resumeFingerprintAuth() {
        // When the PIN dialog was opened directly, dialogmPin is null or hidden, so closing it
        // starts no fingerprint listen.
        if (dialogmPin != null && dialogmPin.isShowing()) {
            enableFingerprintInsurance();
        }
    }

    /**
     * Does nothing when no listen is active; nulling the signal keeps a second call from
     * cancelling an already finished listen.
     */
    private void cancelFingerprintAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Runs only on API 23 and above; each failed precondition ends with a toast and no listen: no
     * sensor, no USE_FINGERPRINT permission, no secure lock screen, or no enrolled finger.
     */
    private void enableFingerprintInsurance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(getContext(), "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(getContext(), "Add Lock to your Phone in Settings", Toast.LENGTH_SHORT).show();
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(getContext(), "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "Place your Finger on Scanner to Access the App.", Toast.LENGTH_SHORT).show();
                // A key is generated on every call and the cipher is built from it; if cipherInit
                // returns false, nothing is listened for and no further message appears.
                biometricHelper.generateKey();
                if (biometricHelper.cipherInit()) {
                    // BiometricHelper.cipher is a static field that cipherInit prepares, so the
                    // CryptoObject has to be built after that call.
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                    FingerprintHandlerInsurance helper = new FingerprintHandlerInsurance(getContext());
                    helper.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }
    }


    /**
     * A non-static inner class, so the callbacks reach the fragment's presenter, preferences, form
     * fields and cancellationSignal directly.
     */
    public class FingerprintHandlerInsurance extends FingerprintManager.AuthenticationCallback {
        private Context context;

        public FingerprintHandlerInsurance(Context mContext) {
            context = mContext;
        }

        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
            // The new signal goes into the fragment field, so cancelFingerprintAuth can stop this
            // exact listen later.
            cancellationSignal = new CancellationSignal();
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            this.update("There was an Auth Error." + errString, false);
        }


        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            this.update("Error:" + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            this.update("You can now access the app.", false);
            if (tmkSharedPreferences.getMpinForEnableBiometric() != null) {
                try {
                    decrypted2 = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());
                } catch (Exception ne) {
                    ne.printStackTrace();
                }
                try {
                    presenter.topUpInsurance(selectedAccount.getAccountNumber(), etamount.getText().toString(), policyType, etCustomername.getText().toString(), policyCat, etpolicynum.getText().toString(), etmobilenum.getText().toString(), selectedInsurance.getInsuranceSlug(), selectedInsurance.getInsuranceSlug(), decrypted2);
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            } else {
                // Without a stored biometric mpin, no payment is sent and only this toast appears.
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            this.update("Auth Failed.", false);
        }

        public void update(String s, boolean b) {

        }
    }

    public void onButtonPressed(Uri uri) {
    }

    /**
     * BaseActivity is told a result is pending before the contact picker starts, and
     * onActivityResult clears that flag; 7777 is the request code matched there.
     */
    private void onPickContactRequest() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((BaseActivity) getActivity()).setGettingResult(true);
        startActivityForResult(intent, 7777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseActivity) getActivity()).setGettingResult(false);
        if (resultCode == Activity.RESULT_OK && requestCode == 7777) {
            String mobileNumber = onContactPicked(data);
            if (mobileNumber != null) {
                // Keeps digits only, so "+12 (345) 67-89" becomes "123456789"; a null number is
                // passed to setText unchanged.
                mobileNumber = mobileNumber.replaceAll("\\D", "");
            }
            etmobilenum.setText(mobileNumber);
        }
    }

    /**
     * Reads the NUMBER column of the first row of the picked URI; any exception, such as missing
     * data, a missing column or an empty cursor, makes it return null.
     */
    private String onContactPicked(Intent data) {
        try {
            Uri result = data.getData();
            Cursor c = getContext().getContentResolver().query(result, null, null, null, null);
            c.moveToFirst();
            return c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        this.accountDetails.clear();
        for (AccountDetail a : accountDetails) {
            if (!a.getAccountMode().equalsIgnoreCase("loan"))
                this.accountDetails.add(a);
        }
        // Reuses the account adapter from TopUpFragment1, which is built over the filtered list
        // that onItemSelected indexes.
        TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), this.accountDetails);
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void setUpInsuranceName(ArrayList<SearchDetail> result) {

        // Clearing first keeps repeated deliveries from duplicating insurers in the list that
        // onItemSelected indexes.
        this.insuranceName.clear();
        for (SearchDetail a : result) {

            this.insuranceName.add(a);
        }
        // The list is still updated after the fragment detaches, but the spinner is only rebuilt
        // while an activity is present, since the adapter needs a context.
        if (getActivity() != null) {
            InsuranceNameAdapter adapter = new InsuranceNameAdapter(getContext(), this.insuranceName);
            spinnerInsurance.setOnItemSelectedListener(this);
            spinnerInsurance.setAdapter(adapter);
            // Selects position 1 from code, so onItemSelected can set selectedInsurance and
            // request its policy categories without a user tap.
            spinnerInsurance.setSelection(1);
        }
    }

    @Override
    public void setUpPolicyCategories(PolicyCategoriesResponse res) {
        policycategories.clear();
        for (String p : res.getDetails()) {
            policycategories.add(p);
        }
        ArrayAdapter<String> adult = new ArrayAdapter<String>(getContext(),
                R.layout.row_spinner_text, policycategories);
        spinnerPolicy.setAdapter(adult);
        adult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPolicy.setOnItemSelectedListener(this);
    }

    @Override
    public void topUpSuccess(InsuranceTopUpResponse response) {
        // The title is the response status, and the body joins the message and the details' result
        // message with a space, two tabs and another space between them.
        new MaterialDialog.Builder(getContext())
                .title(response.getStatus())
                .content(response.getMessage() + " \t\t " + response.getDetails().getResultMessage())
                .neutralText(R.string.ok)
                .show();
    }

    @Override
    public boolean isValid() {
        boolean valid = true;
        if (selectedAccount == null) {
            spinnerAccount.setError("Please select account number");
            valid = false;
        }
        if (selectedInsurance == null) {
            spinnerInsurance.setError("Please select insurance name");
            valid = false;
        }
        // Because policyCat and policyType start as empty strings, these two checks fail only
        // after a negative position has set them to null.
        if (policyCat == null) {
            spinnerPolicy.setError("Please select policy categories");
            valid = false;
        }
        if (policyType == null) {
            spinnerPolicyType.setError("Please select policy type");
            valid = false;
        }
        if (etCustomername.getText().toString().isEmpty()) {
            tvCustomername.setError("Customer name is empty");
            valid = false;
        }
        if (etmobilenum.getText().toString().isEmpty()) {
            tvmobilenum.setError("Mobile number is empty");
            valid = false;
        }
        if (etamount.getText().toString().isEmpty()) {
            tvamount.setError("Amount is empty");
            valid = false;
        }
        return valid;
    }

    @Override
    public void setPresenter(InsurancePaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String message, String title) {
        // Keeps the latest dialog so hideProgress can dismiss it; a second call replaces the
        // reference without closing the earlier dialog.
        this.progressDialog = Utility.showProgressDialog(getContext(), message, title);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String message, String title) {
        Utility.showInfoDialog(getContext(), message, title);
    }

    @Override
    public void showSuccessSms(String msg) {
        new MaterialDialog.Builder(getContext())
                .title("Insurance payment")
                .content(msg)
                .neutralText(R.string.ok)
                .show();
    }

    /**
     * Fills the policy type spinner from a resource array and attaches watchers that clear each
     * input's error as soon as its text changes, so messages from isValid disappear while the user
     * corrects them.
     */
    @Override
    public void initViews() {
        // Arrays.asList returns a fixed-size list, which is fine here because the list is only
        // indexed, never resized.
        adultList = Arrays.asList(getResources().getStringArray(R.array.policytypearray));
        ArrayAdapter<String> adult = new ArrayAdapter<String>(getContext(),
                R.layout.row_spinner_text, adultList);
        spinnerPolicyType.setAdapter(adult);
        spinnerPolicyType.setOnItemSelectedListener(this);
        etCustomername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvCustomername.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etmobilenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvmobilenum.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvamount.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etmpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // etmpin belongs to the form layout, not to the PIN dialog, which uses its own
                // editTextEnterPin.
                tvmpin.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void accessTokenFailed(boolean hasExpired) {
        // Only an expired token is handled; the expiry flag is saved before the dialog appears, so
        // it is stored even if the dialog is never dismissed.
        if (hasExpired) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                        }
                    });
        }
    }

    @Override
    public void clearFields() {
        spinnerAccount.setSelection(0);
        spinnerAccount.setError(null);
        spinnerPolicyType.setSelection(0);
        spinnerPolicyType.setError(null);
        tvCustomername.setErrorEnabled(false);
        etCustomername.setText("");
        tvmobilenum.setErrorEnabled(false);
        etmobilenum.setText("");
        tvamount.setErrorEnabled(false);
        etamount.setText("");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinnerAccount) {
            if (position >= 0)
                selectedAccount = accountDetails.get(position);
            else
                selectedAccount = null;
            // Selecting an account also removes any "Please select account number" error left by
            // isValid.
            spinnerAccount.setError(null);
        } else if (parent.getId() == R.id.spinnerInsurance) {
            if (position >= 0) {
                // Each insurer choice immediately asks the presenter for that insurer's
                // categories, which come back through setUpPolicyCategories and replace
                // policycategories.
                selectedInsurance = insuranceName.get(position);
                presenter.getPolicyCategories(selectedInsurance.getInsuranceSlug());
            } else
                selectedInsurance = null;
        } else if (parent.getId() == R.id.spinnerInsurancePolicy) {
            if (position >= 0)
                policyCat = policycategories.get(position);
            else
                policyCat = null;
        } else if (parent.getId() == R.id.spinnerPolicyType) {
            if (position >= 0)
                policyType = adultList.get(position);
            else
                policyType = null;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void initToolbar() {

    }
}
