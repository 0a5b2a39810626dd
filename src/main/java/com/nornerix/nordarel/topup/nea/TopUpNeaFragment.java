/*
 * Shows the form for paying a service identified by the "NEA" names: an SC number, a customer id
 * and an office chosen in a separate counter-picker activity. The presenter is created in onCreate
 * with this fragment as its view; the presenter field itself is filled only through setPresenter,
 * and the constructed object is not kept here. On Top Up the inputs are checked and
 * presenter.getPaymentBills is called; the presenter's setUpBillView callback then opens
 * NeaCustomerDetailsActivity with the details as JSON. Child fragments for recent transactions and
 * saved payments fill the inputs when an entry is picked. The PIN and fingerprint dialogs compare
 * the typed PIN with decrypted stored values before calling presenter.payNea.
 */
package com.nornerix.nordarel.topup.nea;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.adapter.NeaPaymentAdapter;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaDetails;
import com.nornerix.nordarel.model.NeaHashResponse;
import com.nornerix.nordarel.model.NeaOffice;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.recentTransaction.RecentTransactionFragment;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDatas;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDetails;
import com.nornerix.nordarel.reminder.SetReminderFragment;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.savepayments.model.SavePaymentDetails;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentDetails;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.topup.nea.autocompleteData.DataModel;
import com.nornerix.nordarel.topup.nea.counter.SelectCounterActivity;
import com.nornerix.nordarel.topup.nea.customerdetail.NeaCustomerDetailsActivity;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.ResponseFragment;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcels;

public class TopUpNeaFragment extends Fragment implements TopUpNeaContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {
    /**
     * Bundle key used by getInstance to store the wrapped ServiceDetail and by onCreate to read it
     * back.
     */
    private static final String SERVICE_DETAIL = "serviceDetail";

    CheckBox cbFavourite;
    AppCompatImageView txnLogoIV;
    EditText etSCNo;
    EditText spinnerOfficeCode;
    EditText etCustomerId;
    TextInputLayout tilSCNo;
    TextInputLayout tilCustomerId;
    TextInputLayout tilBranch;
    TextInputLayout tilPIN;
    EditText etMpin;
    DataModel lists;
    private NeaDetails neaDetails;
    private TopUpNeaContract.Presenter presenter;
    /**
     * Amount sent to payNea as text through String.valueOf, so 150.0 is sent as "150.0".
     */
    double tAmt;
    /**
     * Set only in onActivityResult from the counter picker's JSON; the Top Up button refuses to
     * fetch bills while it is still null.
     */
    NeaOffice neaOffice;
    private ServiceDetail serviceDetail;
    ImageButton imageButtonShowInstructions;
    AppCompatButton topUpButton;
    AppCompatButton cancelButton;
    ArrayList<NeaOffice> neaOfficesList = new ArrayList<>();
    private List<AccountDetail> accountDetails = new ArrayList<>();
    SlidingUpPanelLayout slidingUpPanelLayout;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    private NEAstep step = NEAstep.CustomerInfo;
    private String[] officeCodes;
    private ArrayList<String> billableDates = new ArrayList<>();
    private String selectedBillDate = "";
    private String calculatedAmountToPay = "";
    /**
     * Kept so fetchRecentTransaction knows a "recentTransaction" child was already added and must
     * be removed before a new one goes in.
     */
    RecentTransactionFragment recentTransactionFragment;
    /**
     * Taken from the bill details in setUpBillView; the PIN dialog turns it into a field map for
     * payNea.
     */
    private NeaHashResponse hashResponse;
    private CustomProgressDialogFragment progressDialog;
    private NeaPaymentAdapter neaPaymentAdapter;
    ArrayList<DataModel> list;
    String scNo;
    LinearLayout setReminder;
    private String pin;
    private TextView usePinConfirm;
    private TextView useFingerprint;
    private AccountDetail selectedAccount;
    private Dialog dialogConfirm;
    private TextView fingerprintTitle;
    private EditText editTextEnterPin;
    private BiometricHelper biometricHelper;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private ImageView fingerprintImage;
    private TextView fingerprintText;
    /**
     * Decrypted stored MPIN values that the typed PIN is compared with; a failed decrypt leaves
     * the previous value in place.
     */
    private String decrypted;
    private Dialog dialogmPin;
    private TextView cancelBtn;
    private String decrypted2;
    private TextView cancelButtonEnterPin;

    /**
     * Stages of the payment flow; step starts at CustomerInfo.
     */
    private enum NEAstep {
        CustomerInfo, BillInfo, Payment;
    }

    /**
     * Wraps the ServiceDetail with Parceler under SERVICE_DETAIL, so onCreate can unwrap it again
     * even when the fragment is recreated from its arguments.
     */
    public static TopUpNeaFragment getInstance(ServiceDetail serviceDetail) {

        TopUpNeaFragment topUpNeaFragment = new TopUpNeaFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        topUpNeaFragment.setArguments(args);
        return topUpNeaFragment;
    }

    /**
     * Callers must create this fragment through getInstance: without arguments, serviceDetail
     * stays null, and later steps such as serviceDetail.getId() in fetchRecentTransaction depend
     * on it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            serviceDetail = Parcels.unwrap(args.getParcelable(SERVICE_DETAIL));
        }
        // Needs an attached context whose application is MoboScanApplication, which supplies the
        // shared DaoSession.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The presenter gets this view, the DAO session, the preferences and the context; the
        // returned object is not stored here.
        new TopUpNeaPresenter(this, daoSession, tmkSharedPreferences, getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nea, container, false);

        imageButtonShowInstructions = view.findViewById(R.id.imageButtonShowInstructions);

        cbFavourite = view.findViewById(R.id.neaFavourite);
        txnLogoIV = view.findViewById(R.id.txnLogoIV);
        tilSCNo = view.findViewById(R.id.tilSCNo);
        tilBranch = view.findViewById(R.id.tilBranch);
        etSCNo = view.findViewById(R.id.etSCNo);
        spinnerOfficeCode = view.findViewById(R.id.spinnerOfficeCode);
        tilCustomerId = view.findViewById(R.id.tilCustomerId);
        etCustomerId = view.findViewById(R.id.etCustomerId);
        slidingUpPanelLayout = view.findViewById(R.id.sliding_layout);
        tilPIN = view.findViewById(R.id.tilPIN);
        topUpButton = view.findViewById(R.id.topUpButton);
        cancelButton = view.findViewById(R.id.cancelButton);
        setReminder = view.findViewById(R.id.lv_setReminder);
        biometricHelper = new BiometricHelper();

        // The stored details are JSON written by other code; a null customer id or SC number
        // becomes "", and any exception while reading them is only logged.
        if(tmkSharedPreferences.getNeaDetails() != null){
            NeaDetails neaDetails = new Gson().fromJson(tmkSharedPreferences.getNeaDetails(),NeaDetails.class);
            if(neaDetails.getHashResponse() != null) {
                try {
                    etCustomerId.setText(neaDetails.getHashResponse().getCustomerId() != null ? neaDetails.getHashResponse().getCustomerId() : "");
                    etSCNo.setText(neaDetails.getHashResponse().getScNumber() != null ? neaDetails.getHashResponse().getScNumber() : "");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // The office field works as a button. On ACTION_DOWN the picker starts with request code
        // 123, which onActivityResult matches. Returning false lets the EditText handle the touch
        // as well.
        spinnerOfficeCode.setOnTouchListener(new View.OnTouchListener() {

            //opens the counter picker as the user touches the office field
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == event.ACTION_DOWN) {
                    startActivityForResult(new Intent(getActivity(), SelectCounterActivity.class), 123);
                }
                return false;
            }
        });

        // onResume calls fetchRecentTransaction again, so the child added here is replaced by a
        // fresh one each time the fragment resumes.
        fetchRecentTransaction();
        replaceFragment(serviceDetail);
        clearFields();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initViews();
    }

    @Override
    public void onResume() {

        super.onResume();
        fetchRecentTransaction();
    }


    /**
     * Removes the child tagged "recentTransaction", if one was added before, and then adds a new
     * instance for this service. commitAllowingStateLoss lets both transactions run even after the
     * activity has saved its state.
     */
    void fetchRecentTransaction() {
        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();



        }
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));

        // Registers this fragment, so a tapped recent entry arrives in
        // onItemSelected(RecentTransactionDetails).
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();

    }

    @Override
    public void setPresenter(TopUpNeaContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A dialog is created only while progressDialog is null. The field is never reset here, so any
     * later call dismisses that same dialog.
     */
    @Override
    public void showProgress(String title, String message) {
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String message, String body) {
        Utility.showInfoDialog(getContext(), message, body);
    }

    @Override
    public boolean isValid() {
        boolean valid = true;
        String scEditText = etSCNo.getText().toString();
        String customerIdEditText = etCustomerId.getText().toString();
        if(scEditText.isEmpty()){
            tilSCNo.setError("SC no. must not be empty");
            valid = false;
        }

        if(customerIdEditText.isEmpty()){
            tilCustomerId.setError("Customer id must not be empty");
            valid = false;
        }
        if (TextUtils.isEmpty(spinnerOfficeCode.getText())) {
            this.tilBranch.setError("Please select Branch");
            valid = false;
        }

        return valid;
    }


    @Override
    public void initToolbar() {
    }

    /**
     * Wires the form's listeners and sets the favourite box from the service.
     */
    @Override
    public void initViews() {
        presenter.showSCnoHolder();

        cbFavourite.setChecked(serviceDetail.isFavourite());

        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri AdImgUri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
                try {
                Glide.with(getActivity()).load(AdImgUri).circleCrop()
                                     .error(R.drawable.placeholder)
                                     .placeholder(R.drawable.placeholder).into(txnLogoIV);
           }catch (Exception e){
                    e.printStackTrace();
           }
            }
        });

        // Clears the SC error as soon as the user types, so an error left by isValid disappears on
        // edit.
        etSCNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilSCNo.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same as above for the customer id error.
        etCustomerId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilCustomerId.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the service's own instruction text in an info dialog.
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });

        topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // neaOffice is set only from the counter picker result. isValid checks only the
                // office text, so typed text without a picked counter is rejected here.
                if(presenter.isValid()){
                    if (neaOffice == null) {
                        tilBranch.setError("Please select Branch");
                    } else {
                        // Sends the office code from the picked NeaOffice, not the visible text,
                        // with the service's unique identifier.
                        presenter.getPaymentBills(etSCNo.getText().toString(),neaOffice.getOfficeCode(),etCustomerId.getText().toString(),serviceDetail.getUniqueIdentifier());
                    }
                }
            }
        });
        // Sends the new checked state and the service to the presenter.
        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isSelected);
            }
        });
        setReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The reminder title is the service name plus " Payment Reminder", so a service
                // named "Bill" becomes "Bill Payment Reminder"; the model goes to the dialog as
                // JSON.
                RemimderModel model = new RemimderModel();

                model.setService(serviceDetail.getService() + " Payment Reminder");
                model.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                model.setService_id(serviceDetail.getId());


                SetReminderFragment setReminderFragment = SetReminderFragment.newInstance(new Gson().toJson(model));
                setReminderFragment.setonSetReminderListener(new SetReminderFragment.onSetReminderListener() {
                    @Override
                    public void onSubmitClick() {
                        // for closing dialog
                        setReminderFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancelClick() {
                        // Both the submit and cancel callbacks close the dialog, allowing state
                        // loss so that a close after state saving does not throw.
                        setReminderFragment.dismissAllowingStateLoss();
                    }
                });
                setReminderFragment.show(getChildFragmentManager(), "");


            }
        });

    }

    /**
     * Places the saved-payments child in savePaymentContainer for this service id with type
     * "SERVICE". When a saved entry is chosen, plotPaymentDetails fills the form. This uses plain
     * commit, unlike the recent-transaction child.
     */
    private void replaceFragment(ServiceDetail serviceDetail) {
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        SavePaymentFragment savePaymentFragment;

        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        savePaymentFragment = new SavePaymentFragment();
        savePaymentFragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));

        savePaymentFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails paymentDetails) {
                plotPaymentDetails(paymentDetails);
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.savePaymentContainer, savePaymentFragment).commit();
    }

    /**
     * Collapses the sliding panel and copies the saved entry's serviceTo into the SC number field;
     * the customer id and office stay as they were.
     */
    private void plotPaymentDetails(GetPaymentDetails paymentDetails) {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        etSCNo.setText(paymentDetails.getData().getServiceTo());
    }

    @Override
    public void showSuccessSms(String message) {
    }

    @Override
    public void clearFields() {
        etSCNo.setText("");
        tilSCNo.setErrorEnabled(false);
        etCustomerId.setText("");
        tilCustomerId.setErrorEnabled(false);
        presenter.showSCnoHolder();

    }

    @Override
    public void accessTokenFailed(boolean success) {
    }

    @Override
    public void setUpNeaOffices(ArrayList<NeaOffice> neaOffices) {

    }

    /**
     * Writes the SC number and customer id typed now into the bill's hash response and attaches
     * the picked office and the service. It then passes everything to NeaCustomerDetailsActivity
     * as the JSON extra "details". It also keeps hashResponse for the PIN-confirm payment.
     */
    @Override
    public void setUpBillView(NeaDetails neaDetails) {
            this.neaDetails = neaDetails;
            this.hashResponse = neaDetails.getHashResponse();
            this.neaDetails.getHashResponse().setScNumber(etSCNo.getText().toString());
            this.neaDetails.getHashResponse().setCustomerId(etCustomerId.getText().toString());
            this.neaDetails.setNeaOffice(neaOffice);
            this.neaDetails.setServiceDetail(serviceDetail);
            Intent intent = new Intent(getContext(), NeaCustomerDetailsActivity.class);
            intent.putExtra("details", new Gson().toJson(this.neaDetails));
            startActivity(intent);
        }



    @Override
    public void showSuccess(String title, String message) {
        // Shows the result fragment on the parent fragment manager under the tag "RESPONSE".
        ResponseFragment.getInstance(title, message).show(getFragmentManager(), "RESPONSE");
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accounts) {
    }

    @Override
    public void setUpCalculatedAmount(double calculatedAmountToPay) {

    }


    @Override
    public void onTopUpSuccess(NeaPayResponse response) {

    }

    @Override
    public void showBillsHolder(boolean show) {
    }

    @Override
    public void showAccountsHolder(boolean show) {
    }

    @Override
    public void showSCnoHolder(boolean show) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }
    private void showSnackBarError(String error){
    }

    //set input fields with selected recent transaction details
    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        // The destination fills the SC number. The customerId from the request map is used when
        // present and otherwise replaced by "". The cast needs the stored value to be a
        // CharSequence.
        etSCNo.setText(recentTransactionDetails.getDestination());
        etCustomerId.setText(recentTransactionDetails.getRequestDetail().get("customerId") != null ? (CharSequence) recentTransactionDetails.getRequestDetail().get("customerId") : "");

    }



    /**
     * Builds a non-cancelable dialog that starts fingerprint authentication before it is shown;
     * only its cancel text closes it.
     */
    public void showUsePinOrFingerprint(final Activity activity) {

        dialogmPin = new Dialog(activity);
        dialogmPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogmPin.setCancelable(false);
        dialogmPin.setContentView(R.layout.dialogue_confirm_mpin);
        fingerprintText = (TextView) dialogmPin.findViewById(R.id.fingerprintText);
        fingerprintImage = (ImageView) dialogmPin.findViewById(R.id.fingerprintImage);
        cancelBtn = (TextView) dialogmPin.findViewById(R.id.cancelBtn);

        enableFingerprintNea();


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogmPin.dismiss();
            }
        });


        dialogmPin.show();

    }

    /**
     * Builds a non-cancelable PIN dialog. Confirm checks the PIN, the cancel and fingerprint texts
     * just close it.
     */
    public void showUsePinDialogue(final Activity activity) {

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
                dialogConfirm.dismiss();
            }
        });

        usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    pin = editTextEnterPin.getText().toString();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                try {
                    // Each decrypt failure is logged; the PIN is then compared with whatever
                    // decrypted or decrypted2 already hold.
                    decrypted = AESHelper.decrypt(tmkSharedPreferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    decrypted2 = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Either stored value is accepted, the plain MPIN or the one saved when biometrics
                // were enabled.
                if (pin.equals(decrypted) || pin.equals(decrypted2)) {

                    try {

                        // The inputs are checked again before paying. payNea gets the hash
                        // response as a field map, the amount as text, the selected account number
                        // and the typed PIN. A NullPointerException in this block is logged and
                        // the dialog still closes.
                        if (presenter.isValid()) {

                            final HashMap<String, String> neaExtras = Utility.pojo2Map(hashResponse);
                           presenter.payNea(serviceDetail.getUniqueIdentifier(), etSCNo.getText().toString(), "",etCustomerId.getText().toString(), String.valueOf(tAmt), neaExtras, selectedAccount.getAccountNumber(), pin);
                            Toast.makeText(getContext(), "neaFingerprint", Toast.LENGTH_SHORT).show();
                        } else if (pin != null) {
                            if (presenter.isValid()) {
                            } else {

                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // Reached for any matching PIN, whether or not the inputs passed validation.
                    dialogConfirm.dismiss();
                } else {
                    // On a mismatch the dialog stays open, so the user can try again.
                    Toast.makeText(activity, "MPin does not match.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });


        dialogConfirm.show();

    }

    /**
     * Runs only on API 23 or later. The checks go in order: scanner hardware, the USE_FINGERPRINT
     * permission, a secure lock screen, enrolled fingerprints. The first one that fails shows its
     * toast and stops. When all pass, a key is generated and the cipher initialised. Only if
     * cipherInit returns true does authentication start, with a CryptoObject wrapping the static
     * BiometricHelper.cipher.
     */
    private void enableFingerprintNea() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);

            if (!fingerprintManager.isHardwareDetected()) {

                Toast.makeText(getActivity(), "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();

            } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) !=
                    PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(getActivity(), "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();

            } else if (!keyguardManager.isKeyguardSecure()) {

                Toast.makeText(getActivity(), "Add Lock to your Phone in Settings", Toast.LENGTH_SHORT).show();


            } else if (!fingerprintManager.hasEnrolledFingerprints()) {

                Toast.makeText(getActivity(), "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(getActivity(), "Place your Finger on Scanner to Access the App.", Toast.LENGTH_SHORT).show();
                biometricHelper.generateKey();
                if (biometricHelper.cipherInit()) {

                    FingerprintManager.CryptoObject cryptoObject = new
                            FingerprintManager.CryptoObject(BiometricHelper.cipher);
                    FingerprintHandlerNea helper = new FingerprintHandlerNea(getContext());
                    helper.startAuth(fingerprintManager, cryptoObject);


                }

            }

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { // receive data on activity result

        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used by the office touch listener. resultCode is not checked, so
        // any result that carries the "office" JSON extra replaces neaOffice and the field text.
        // Without that extra, both stay as they were.
        if (requestCode == 123) {
            if (data != null && data.getStringExtra("office") != null) {
                neaOffice = new Gson().fromJson(data.getStringExtra("office"), NeaOffice.class);
                spinnerOfficeCode.setText(neaOffice.getOffice());

            }

        }

    }
    /**
     * An inner class, so its callbacks can read and write the fragment's tmkSharedPreferences and
     * decrypted fields.
     */
    public class FingerprintHandlerNea extends FingerprintManager.AuthenticationCallback {
        private Context context;

        public FingerprintHandlerNea(Context mContext) {
            context = mContext;
        }

        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {

            CancellationSignal cancellationSignal = new CancellationSignal();

            // With flags 0 and a null handler, FingerprintManager delivers these callbacks on the
            // main thread. The CancellationSignal is local, so nothing here can cancel the request
            // later.
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }


        /**
         * On an error, the stored MPIN is decrypted into the shared decrypted field when the
         * enable flag is set or an MPIN is stored; otherwise the user is told to enable
         * fingerprint first.
         */
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);

            update("You can now access the app.", false);
            if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked() || tmkSharedPreferences.getMpin() != null) {
                try {
                    decrypted = AESHelper.decrypt(tmkSharedPreferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();

            }


        }


        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);

        }


        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();


        }

        /**
         * Success only calls the superclass; no payment or dialog change follows from it here.
         */
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

        }

        public void update(String s, boolean b) {
        }
    }
}
