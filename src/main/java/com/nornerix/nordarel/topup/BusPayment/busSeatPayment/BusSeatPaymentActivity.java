/*
 * Runs the payment step of a bus seat booking: it shows the booked trip from the BusBookingParams
 * passed in the launching intent, collects contact details, a boarding point and a source account,
 * and then pays through the bus presenter. A countdown built from the booking's timeout closes the
 * screen when it runs out. Pay leads through validate, a confirmation dialog and a fingerprint or
 * MPIN check to proceedToPayment. On success the summary map built for the confirmation is
 * extended and handed to a result screen. The account list arrives asynchronously through
 * setUpAccounts, which feeds the spinner whose selection sets selectedAccount.
 */
package com.nornerix.nordarel.topup.BusPayment.busSeatPayment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.ActivityBusSeatPaymentBinding;
import com.nornerix.nordarel.market.bottomDialog.BottomDialogData;
import com.nornerix.nordarel.market.bottomDialog.BottomDialogFragment;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.recentTransaction.RecentTransactionFragment;
import com.nornerix.nordarel.remittance.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.topup.BusPayment.busView.mvp.BusInterface;
import com.nornerix.nordarel.topup.BusPayment.busView.mvp.BusPresenter;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusBookingParams;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Acts as the bus MVP view and as the account spinner's selection listener; presenter callbacks
 * and spinner events both change the fields below.
 */
public class BusSeatPaymentActivity extends AppCompatActivity implements BusInterface.View, AdapterView.OnItemSelectedListener {
    ActivityBusSeatPaymentBinding binding;
    BusInterface.Presenter presenter;
    BusBookingParams busBookingParams;
    RecentTransactionFragment recentTransactionFragment;
    CustomProgressDialogFragment customProgressDialogFragment;
    AccountDetail selectedAccount;
    /**
     * Maps account id to displayed account number, in insertion order so the spinner lists entries
     * in the order they were added; the -1 key holds the "Select Account" placeholder at position
     * 0.
     */
    Map<Long, String> accountMap = new LinkedHashMap<>();
    /**
     * Parallel map from the same ids to the full AccountDetail; setUpAccounts fills it together
     * with accountMap, so both always hold the same keys.
     */
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    ServiceDetail serviceDetail;
    /**
     * Confirmation summary built on each Pay press; onPaymentSuccess later adds to this same map,
     * so it must have been built before a payment completes.
     */
    LinkedHashMap<String, String> datas;
    DaoSession daoSession;
    TmkSharedPreferences preferences;
    /**
     * Remaining booking time in milliseconds, seeded from the timeout and overwritten on every
     * tick.
     */
    long mTimeLeftInMilliSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBusSeatPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        preferences = new TmkSharedPreferences(getApplicationContext());
        // The presenter is built before the account request, and setUpAccounts fills the spinner
        // whenever that request returns.
        presenter = new BusPresenter(this, daoSession, preferences);
        presenter.getAccounts();
        setSupportActionBar(binding.toolbarTop.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbarTop.toolbarTitle.setText("Bus Payment");
        binding.toolbarTop.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without a "data" extra busBookingParams stays null, and the lines below read it
        // unconditionally.
        if (getIntent().getExtras() != null) {
            busBookingParams = (BusBookingParams) Parcels.unwrap(getIntent().getExtras().getParcelable("data"));
        }
        // The timeout string is read as whole seconds, so "300" gives 300000 ms; a non-numeric
        // value makes parseLong throw here.
        mTimeLeftInMilliSec = Long.parseLong(busBookingParams.getBookedBusDetails().getDetails().getTimeout()) * 1000;
        // Ticks once per second and shows mm:ss; with 125000 ms left, 125 s gives 2 minutes and 5
        // seconds, shown as "02:05".
        CountDownTimer mCountDownTimer = new CountDownTimer(mTimeLeftInMilliSec, 1000) {
            @Override
            public void onTick(long l) {
                mTimeLeftInMilliSec = l;
                int minutes = (int) (mTimeLeftInMilliSec / 1000) / 60;
                int seconds = (int) (mTimeLeftInMilliSec / 1000) % 60;
                String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

                binding.tvTimer.setText(timeLeftFormatted);

            }

            @Override
            public void onFinish() {
                // When the hold time runs out the screen closes, even if the user is partway
                // through entering the PIN.
                mTimeLeftInMilliSec = 0;
                finish();
            }
        };

        mCountDownTimer.start();


        binding.busTitlePayment.setText(busBookingParams.getSelectedBusDetails().getOperator());
        binding.busDescPayment.setText(busBookingParams.getSelectedBusDetails().getBusType());

        binding.seatsOccupied.setText(String.valueOf(busBookingParams.getSelectedBusSeats().size()));
        // Strips the brackets from the list's toString, so seats [A1, A2] display as "A1, A2".
        String seatNos = busBookingParams.getSelectedBusSeats().toString().replace("[", "").replace("]", "");

        binding.seatsNumber.setText(seatNos);

        binding.occupiedRoute.setText(String.format("%s - %s", busBookingParams.getFrom(), busBookingParams.getTo()));

        binding.occupiedDate.setText(busBookingParams.getDate());

        binding.totalAmount.setText("NPR " + busBookingParams.getTotalAmount());

        binding.etBoardingPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomDialogFragment bottomDialogFragment = BottomDialogFragment.getStringInstance("Select Boarding Points",
                        busBookingParams.getBookedBusDetails().getDetails().getBoardingPoints());

                bottomDialogFragment.show(getSupportFragmentManager(), "");
                bottomDialogFragment.setOnItemSelectedListener(new BottomDialogFragment.onItemSelected() {
                    @Override
                    public void onItemSelect(BottomDialogData bottomDialogData) {
                        // Clears the boarding point error as soon as a point is picked, because
                        // this field has no text watcher.
                        binding.tlBoardingPoint.setError("");
                        binding.etBoardingPoints.setText(bottomDialogData.getHeading());

                    }
                });
            }
        });
        binding.buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All data entry has to pass validation before the confirmation dialog appears, so
                // selectedAccount is known to be non-null when the summary is built.
                if (validate()) {
                    datas = new LinkedHashMap<>();
                    datas.put("Full Name", binding.etCustomerName.getText().toString());
                    datas.put("Contact", binding.etMobileNumber.getText().toString());
                    datas.put("Email", binding.etEmail.getText().toString());
                    datas.put("Bus", busBookingParams.getSelectedBusDetails().getOperator());
                    datas.put("Route", String.format("%s - %s", busBookingParams.getFrom(), busBookingParams.getTo()));
                    datas.put("Boarding Point", binding.etBoardingPoints.getText().toString());
                    String seatNo = busBookingParams.getSelectedBusSeats().toString().replace("[", "").replace("]", "");
                    datas.put("Selected Seats", seatNo);
                    datas.put("Ticket Id", busBookingParams.getBookedBusDetails().getDetails().getTicketSrlNo());
                    // The key keeps its trailing space, and this map becomes the row labels on
                    // both the confirmation and the result screen.
                    datas.put("Account ", selectedAccount.getAccountNumber());
                    String totalAmount = "NPR " + busBookingParams.getTotalAmount().toString();
                    datas.put("Total amount", totalAmount);
                    datas.put("Remarks", binding.etRemarks.getText().toString());
                    ConfirmDataDialog confirmDataDialog = new ConfirmDataDialog(datas, busBookingParams.getImageUrl());
                    confirmDataDialog.show(getSupportFragmentManager(), "");
                    confirmDataDialog.setOnProceedListener(new ConfirmDataDialog.ProceedListener() {
                        @Override
                        public void onProceedClicked() {
                            // Authentication starts only after the user confirms the summary, and
                            // the actual payment request goes out only after authentication
                            // succeeds.
                            showUsePinOrFingerprintDialog();
                        }
                    });

                }
            }
        });
        // Errors on name, mobile and remarks clear as the user types; email keeps its error until
        // the next validate call.
        removeErrorOnTextInputLayout(binding.tlCustomerName, binding.etCustomerName);
        removeErrorOnTextInputLayout(binding.tlMobileNumber, binding.etMobileNumber);
        removeErrorOnTextInputLayout(binding.tlRemarks, binding.etRemarks);
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once;
     * returns true only when none failed.
     */
    boolean validate() {
        boolean isValid = true;

        if (TextUtils.isEmpty(binding.etCustomerName.getText())) {
            binding.tlCustomerName.setError("Please enter full name");
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.etMobileNumber.getText())) {
            binding.tlMobileNumber.setError("Please enter mobile number");
            isValid = false;
        } else if (binding.etMobileNumber.getText().toString().startsWith("9") && binding.etMobileNumber.getText().toString().length() != 10) {
            binding.tlMobileNumber.setError("Please enter valid mobile number");
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.etRemarks.getText())) {
            binding.tlRemarks.setError("Please enter remarks");
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.etEmail.getText())) {
            binding.tlEmail.setError("Please enter email");
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.etBoardingPoints.getText())) {
            binding.tlBoardingPoint.setError("Please select boarding point");
            isValid = false;
        }
        // selectedAccount is null while the placeholder is selected, see onItemSelected.
        if (selectedAccount == null) {
            Toast.makeText(this.getApplicationContext(), "Please select account", Toast.LENGTH_LONG).show();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Fingerprint is offered only on API 23 or higher, with a fingerprint available and the
     * fingerprint-payment preference on; every other path sets the fingerprint-dialog preference
     * to true and falls back to the MPIN dialog.
     */
    private void showUsePinOrFingerprintDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
        } else {
            preferences.setFingerPrintDialog(true);
            showUsePinDialogue();
        }
    }

    /**
     * A fingerprint success goes straight to payment, a failure only shows its message, and "use
     * PIN" switches to the MPIN dialog; the dialog is dismissed before each action.
     */
    private void showUsePinOrFingerprint() {
        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                proceedToPayment();
            }

            @Override
            public void onPinAccessFaild(String message) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showToastMessage(message);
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
     * Builds the request from the booking parameters and the current field values; the amount sent
     * is the selected bus's ticket price, while the displayed total comes from getTotalAmount.
     */
    private void proceedToPayment() {
        BusSeatPaymentRequest busSeatPaymentRequest = new BusSeatPaymentRequest();
        busSeatPaymentRequest.setAccountNo(selectedAccount.getAccountNumber());

        busSeatPaymentRequest.setAmount(busBookingParams.getSelectedBusDetails().getTicketPrice().toString());
        busSeatPaymentRequest.setFrom(busBookingParams.getFrom());
        busSeatPaymentRequest.setTo(busBookingParams.getTo());
        busSeatPaymentRequest.setTicketId(busBookingParams.getBookedBusDetails().getDetails().getTicketSrlNo());
        busSeatPaymentRequest.setBusId(busBookingParams.getSelectedBusDetails().getId());
        busSeatPaymentRequest.setSeats(busBookingParams.getSelectedBusSeats());
        busSeatPaymentRequest.setContactName(binding.etCustomerName.getText().toString());
        busSeatPaymentRequest.setContactNumber(binding.etMobileNumber.getText().toString());
        busSeatPaymentRequest.setContactEmail(binding.etEmail.getText().toString());
        busSeatPaymentRequest.setBoardingPoint(binding.etBoardingPoints.getText().toString());
        busSeatPaymentRequest.setTripHashCode(busBookingParams.getSelectedBusDetails().getTripHashcode());
        busSeatPaymentRequest.setBookingHashValue(busBookingParams.getBookedBusDetails().getDetails().getBookingHashValue());
        busSeatPaymentRequest.setRemarks(binding.etRemarks.getText().toString());

        // The result comes back asynchronously through the view callbacks, onPaymentSuccess or
        // showErrorMsg.
        presenter.payBusTickets(busSeatPaymentRequest);

    }

    private void showToastMessage(String message) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showUsePinDialogue() {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String mpin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                // The entered MPIN is compared case-insensitively with the stored one; on a
                // mismatch the dialog is already gone, so the user has to press Pay again.
                if (mpin.equalsIgnoreCase(preferences.getMpin())) {
                    proceedToPayment();
                } else {
                    Toast.makeText(BusSeatPaymentActivity.this.getApplicationContext(), "Invalid MPIN", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(this.getSupportFragmentManager(), "");
    }

    @Override
    public void accessTokenFailed(boolean b) {

    }

    @Override
    public void setPresenter(BusInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * The title and message are not used; any exception from showing the dialog is printed and
     * swallowed, leaving customProgressDialogFragment unchanged.
     */
    @Override
    public void showProgress(String title, String message) {
        try {
            customProgressDialogFragment = Utility.showCustomDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideProgress() {
        // The null check covers a hide that arrives before any show succeeded.
        if (customProgressDialogFragment != null) {
            customProgressDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        try {
            Utility.showInfoDialog(this, title, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the same dialog as showErrorMsg; the date argument is not used.
     */
    @Override
    public void showErrorMessageWithDate(String title, String message, String date) {
        try {
            Utility.showInfoDialog(this, title, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void clearFields() {

    }

    /**
     * Rebuilds both maps on each call: the placeholder goes in first, then every account whose
     * mode is not "loan" (case-insensitive), keyed by id.
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accounDetails) {
        accountDetailMap.clear();
        accountMap.clear();

        accountDetailMap.put(-1L, new AccountDetail());
        accountMap.put(-1L, "Select Account");

        for (AccountDetail accountDetail : accounDetails) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountMap.put(accountDetail.getId(), accountDetail.getAccountNumber());
                accountDetailMap.put(accountDetail.getId(), accountDetail);
            }

        }
        // The array is sized from accountDetailMap, which always matches accountMap's size because
        // both are filled together.
        Utility.setValueToSpinner(this, binding.spinnerAccount, accountMap.values().toArray(new String[accountDetailMap.size()]), "0");
        binding.spinnerAccount.setOnItemSelectedListener(this);

    }

    @Override
    public void setUpRoutes(List<String> routes) {

    }

    @Override
    public void onBookSuccess(BusBookResponse busBookResponse) {

    }

    @Override
    public void onBusListFetched(List<BusDetails> busDetails) {

    }

    /**
     * The dialog cannot be cancelled, so OK is the only way forward to the result screen.
     */
    @Override
    public void onPaymentSuccess(BusSeatPaymentResponse busSeatPaymentResponse) {

        new MaterialDialog.Builder(this)
                .title("Payment Successful")
                .content(busSeatPaymentResponse.getMessage())
                .negativeText(R.string.ok)
                .cancelable(false)
                .negativeColor(getResources().getColor(R.color.colorPrimary))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
                        // Adds the server's transaction identifier and message to the summary
                        // built on the Pay press, then passes the whole map as JSON under "data".
                        datas.put("Transaction Identifier", busSeatPaymentResponse.getDetails().getTransactionIdentifier());
                        datas.put("Message", busSeatPaymentResponse.getMessage());
                        commonResponseDetails.setDetailMap(datas);
                        Intent intent = new Intent(BusSeatPaymentActivity.this, RemittanceResponseActivity.class);
                        intent.putExtra("data", new Gson().toJson(commonResponseDetails));
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the
                        // result screen cannot return to a completed payment.
                        finish();
                    }
                })

                .show();

    }

    /**
     * Clears the layout's error on every text change; passing null removes the error state
     * entirely.
     */
    void removeErrorOnTextInputLayout(final TextInputLayout textInputLayout, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                textInputLayout.setError(null);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
        // Position 0 is the placeholder; any other position maps the shown account number back to
        // its id with Utility.getKey, then to the AccountDetail.
        if (i > 0) {
            selectedAccount = accountDetailMap.get(Utility.getKey(accountMap, binding.spinnerAccount.getSelectedItem().toString()));
        } else {
            selectedAccount = null;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
