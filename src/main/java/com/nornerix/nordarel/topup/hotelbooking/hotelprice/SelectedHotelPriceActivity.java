/*
 * Shows the price summary for a chosen hotel stay and takes payment from a selected non-loan
 * account after PIN or fingerprint confirmation. onCreate reads the stay details and a
 * Parceler-wrapped booking summary from the intent and fills the labels. It then builds a
 * SelectedHotelPricePresenter, which hands itself back through setPresenter before getAccount and
 * initViews run. Accounts arrive through setUpAccounts and the chosen one is tracked by
 * onItemSelected. The confirm button opens either the fingerprint dialog or the PIN dialog, which
 * can switch to each other, and both end in presenter.payHotelRoom.
 */
package com.nornerix.nordarel.topup.hotelbooking.hotelprice;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.oyo.SelectedHotelBookDetails;
import com.nornerix.nordarel.model.oyo.SelectedHotelPaymentDetails;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Utility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class SelectedHotelPriceActivity extends BaseActivity implements SelectedHotelPriceContract.View,
        AdapterView.OnItemSelectedListener {
    public static final String PRICE_LIST = "price_list";
    Toolbar toolbar;
    TextView tvcheckin;
    TextView tvcheckout;
    TextView tvnumofadult;
    TextView tvnumofchild;
    TextView tvnumofroom;
    TextView tvcharge;
    Button btnconfirm;
    MaterialSpinner spinnerAccount;
    TextInputLayout tilPIN;
    EditText edittextPIN;
    TextView hotelname;
    TextView tvbookingid;
    TextView tvtotalguest;
    /**
     * These values are read from the intent in onCreate and reused in the payment call. The hotel
     * id comes from the extra spelled "HOTElID", and the sender must use that exact key.
     */
    String checkindate, checkoutdate, adult_num, child_num, room_num, hotelname1, session_id, hotelid;
    private Dialog dialogConfirm, dialogmPin;
    private BiometricHelper biometricHelper;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private ImageView fingerprintImage;
    private TextView cancelBtn, cancelButtonEnterPin;
    private TmkSharedPreferences preferences;
    String decrypted;
    private AccountDetail selectedAccount;
    private EditText editTextEnterPin;
    /**
     * This list is shared with the spinner adapter built in setUpAccounts, so a spinner position
     * indexes straight into it.
     */
    private List<AccountDetail> accountDetails = new ArrayList<>();
    private MaterialDialog progressDialog;
    private SelectedHotelBookDetails selectedHotelPriceDetails;
    private SelectedHotelPriceContract.Presenter presenter;
    private TextView fingerprintTitle, fingerprintText, usePinConfirm, fingerprintUsePin, useFingerprint;
    String decrypted2;
    String pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_hotel_price);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvcheckin = (TextView) findViewById(R.id.tvcheckin);
        tvcheckout = (TextView) findViewById(R.id.tvcheckout);
        tvnumofadult = (TextView) findViewById(R.id.tvnumofadult);
        tvnumofchild = (TextView) findViewById(R.id.tvnumofchild);
        tvnumofroom = (TextView) findViewById(R.id.tvnumofroom);
        tvcharge = (TextView) findViewById(R.id.tvcharge);
        btnconfirm = (Button) findViewById(R.id.btnconfirm);
        spinnerAccount = (MaterialSpinner) findViewById(R.id.spinnerAccount);
        tilPIN = (TextInputLayout) findViewById(R.id.tilPIN);
        edittextPIN = (EditText) findViewById(R.id.edittextPIN);
        hotelname = (TextView) findViewById(R.id.hotelname);
        tvbookingid = (TextView) findViewById(R.id.tvbookingid);
        tvtotalguest = (TextView) findViewById(R.id.tvtotalguest);
        setSupportActionBar(toolbar);

        biometricHelper = new BiometricHelper();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("OYO");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Bundle data = getIntent().getExtras();
        if (data != null) {
            checkindate = getIntent().getStringExtra("CHECK_IN_DATE");
            checkoutdate = getIntent().getStringExtra("CHECK_OUT_DATE");
            adult_num = getIntent().getStringExtra("ADULT_NUM");
            child_num = getIntent().getStringExtra("CHILD_NUM");
            room_num = getIntent().getStringExtra("ROOM_NUM");
            hotelname1 = getIntent().getStringExtra("HOTEL_NAME");
            session_id = getIntent().getStringExtra("SESSION_ID");
            hotelid = getIntent().getStringExtra("HOTElID");
            // The booking summary supplies the displayed total, the booking id and the guest
            // count.
            selectedHotelPriceDetails = Parcels.unwrap(data.getParcelable(PRICE_LIST));

        }
        tvcheckin.setText(checkindate);
        tvcheckout.setText(checkoutdate);
        tvnumofadult.setText(adult_num);
        tvnumofchild.setText(child_num);
        tvnumofroom.setText(room_num);
        hotelname.setText(hotelname1);
        // The text put in tvcharge here is later read back and sent to payHotelRoom as the amount,
        // so its format decides what the presenter receives.
        tvcharge.setText(String.valueOf(selectedHotelPriceDetails.getTotalAmount()));
        tvbookingid.setText(String.valueOf(selectedHotelPriceDetails.getBookingId()));
        tvtotalguest.setText(String.valueOf(selectedHotelPriceDetails.getNoOfGuests()));

        preferences = new TmkSharedPreferences(this);
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        // the presenter registers itself through setPresenter
        new SelectedHotelPricePresenter(this, daoSession, getApplicationContext());
        // Both calls go through the presenter field, which is filled only by the constructor's
        // setPresenter callback, so they must stay after the constructor.
        presenter.getAccount();
        presenter.initViews();
    }

    @Override
    public void setPresenter(SelectedHotelPriceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        progressDialog = Utility.showProgressDialog(this, title, message);

    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(this, title, message);
    }

    @Override
    public void showSuccessSms(String message) {

    }


    @Override
    public void initViews() {
        // Editing the PIN field clears its error, so a message set by isValid disappears on the
        // next keystroke.
        edittextPIN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilPIN.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fingerprint is offered only when the device supports it and the
                // fingerprint-payment preference is on. Otherwise the fingerprint dialog flag is
                // set in preferences and the PIN dialog opens.
                if (BiometricHelper.isFingerPrintAvaliable(getApplicationContext())) {
                    if (preferences.getFingerPrintPaymentEnableClicked()) {
                        showUsePinOrFingerprint();
                    } else {
                        preferences.setFingerPrintDialog(true);
                        showUsePinDialogue();
                    }
                } else {
                    preferences.setFingerPrintDialog(true);
                    showUsePinDialogue();
                }
            }
        });


    }

    /**
     * Every check runs instead of stopping at the first failure, so the missing-account and
     * empty-PIN errors can show together. A loan account is also rejected, with a toast.
     */
    @Override
    public boolean isValid() {
        String mpin = edittextPIN.getText().toString().trim();

        boolean valid = true;
        if (selectedAccount == null) {
            spinnerAccount.setError("Please select an account");
            valid = false;
        }

        if (mpin.isEmpty()) {
            tilPIN.setError("MPIN must not be empty");
            valid = false;
        }

        if (selectedAccount != null)
            if (selectedAccount.getAccountMode().equalsIgnoreCase("loan")) {
                Toast.makeText(this, "Unavailable for loan account", Toast.LENGTH_LONG).show();
                valid = false;
            }


        return valid;
    }

    @Override
    public void clearFields() {
        spinnerAccount.setSelection(0);
        spinnerAccount.setError(null);
        edittextPIN.setText("");
        edittextPIN.setError(null);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A negative position clears the selection. Any other position picks the matching entry of
        // accountDetails, which lines up because the spinner adapter is built on that same list.
        if (position >= 0) {
            selectedAccount = accountDetails.get(position);
        } else {
            selectedAccount = null;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetailsex) {
        // Clearing first stops repeated calls from stacking accounts. Accounts whose mode is
        // "loan" in any letter case are dropped, so the spinner lists only the other modes.
        accountDetails.clear();
        for (AccountDetail accountDetail : accountDetailsex) {
            if (!(accountDetail.getAccountMode().equalsIgnoreCase("loan")) && !(accountDetail.getAccountMode().equalsIgnoreCase("loan"))) {
                accountDetails.add(accountDetail);
            }
        }
        TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(this, accountDetails);
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void setUpPaymemnt(SelectedHotelPaymentDetails paymentDetails) {
        // A successful payment only shows a toast, and the screen and its fields stay as they are.
        Toast.makeText(this, "success", Toast.LENGTH_LONG).show();
    }

    @Override
    public void accessTokenFailed(boolean logoutRequired) {

    }

    @Override
    public void initToolbar() {

    }

    /**
     * On fingerprint success the payment is sent with the PIN the dialog returns. On failure the
     * dialog just closes, and choosing the PIN option switches to showUsePinDialogue.
     */
    public void showUsePinOrFingerprint() {


        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String gpin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

                try {
                    // With no account selected, getAccountNumber throws NullPointerException,
                    // which is caught and printed, so no payment call is made and the user sees
                    // nothing.
                    presenter.payHotelRoom(session_id, hotelid, tvcharge.getText().toString(), selectedAccount.getAccountNumber(), gpin);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPinAccessFaild(String errMsg) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showUsePinDialogue();

            }
        });


        fingerPrintDialogFragment.show(getSupportFragmentManager(), "");

    }

    /**
     * The PIN dialog is posted with a 200 ms delay on the calling thread's looper. When this is
     * reached from onUsemPin, that delay comes after the fingerprint dialog has been dismissed.
     */
    public void showUsePinDialogue() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
                enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                    @Override
                    public void onPinFetched(String gpin) {
                        enterPinDialogFragment.dismissAllowingStateLoss();

                        try {
                            presenter.payHotelRoom(session_id, hotelid, tvcharge.getText().toString(), selectedAccount.getAccountNumber(), gpin);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelClicked() {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                        // Cancelling always reopens the fingerprint dialog, whichever path led to
                        // the PIN dialog.
                        showUsePinOrFingerprint();
                    }
                });

                enterPinDialogFragment.show(getSupportFragmentManager(), "");
            }
        }, 200);

    }
}
