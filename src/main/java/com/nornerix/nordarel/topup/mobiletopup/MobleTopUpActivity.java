/*
 * Takes a phone number, finds which of the category's services (operators) serves it, and pays a
 * chosen amount from a chosen account. onCreate turns the "data" extra into a map keyed by unique
 * identifier, then builds the presenter, which hands itself back through setPresenter. Each edit
 * of the number goes to presenter.validateMobileNumber, and the answer comes back through
 * setTopUpType or showValidationError. Both end in showService, which sets the shared
 * serviceDetail and may ask for cashback. The Top Up button runs validate, then fingerprint or
 * mPIN, then presenter.requestTopUp; the outcome arrives through onTopUpSuccess, topUpSmsSend or
 * topUpFailed. The fields serviceDetail and selectedAccount are the state every step reads.
 */
package com.nornerix.nordarel.topup.mobiletopup;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.model.airlines.topup.CashbackResponse;
import com.nornerix.nordarel.model.transactionmodel.SavedPaymentModel;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.savepayments.model.SavePaymentDetails;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.mobiletopup.mvp.MobileTopUpInterface;
import com.nornerix.nordarel.topup.mobiletopup.mvp.MobileTopUpPresenter;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mobile and landline top-up: the operator (service) is told from the number the customer types,
 * among the services of the category the home screen opened (extras "data", a JSON list of
 * ServiceDetail, and "categoryId").
 */
public class MobleTopUpActivity extends BaseActivity implements MobileTopUpInterface.View, AdapterView.OnItemSelectedListener {

    /**
     * The repeat dialog shows these labels in this order, and the tapped position indexes back
     * into this array, so the label chosen is the value saved.
     */
    private static final String[] REPEAT_TYPES = {"Minute", "Hour", "Day", "Week", "Month"};

    private MobileTopUpInterface.Presenter presenter;
    private TmkSharedPreferences tmkSharedPreferences;
    private CustomProgressDialogFragment progressDialog;

    /**
     * Keyed by each service's unique identifier. A duplicate identifier overwrites the earlier
     * entry. The whole map goes to the presenter to match a number against.
     */
    private final Map<String, ServiceDetail> serviceDetailMap = new HashMap<>();
    private final ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * The operator for the current number. It is null while the number is too short or unmatched,
     * and null blocks favourites, cashback, the reminder and validate.
     */
    private ServiceDetail serviceDetail;
    /**
     * The spinner's current pick. The placeholder at position 0 has id 0, which validate treats as
     * no account.
     */
    private AccountDetail selectedAccount;
    private long categoryId;

    private TextInputLayout tilPhoneNumber;
    private AutoCompleteTextView etPhone;
    private TextInputLayout tilAmount;
    private EditText etAmount;
    private SimpleDraweeView ivOperator;
    private TextView tvOperator;
    private TextView tvCashback;
    private CheckBox cbFavourite;
    private CheckBox cbSavePayment;
    private AppCompatSpinner spinnerAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moble_top_up);
        // Gson gives null for a missing extra, which the null check below turns into an empty map.
        List<ServiceDetail> services = new Gson().fromJson(getIntent().getStringExtra("data"),
                new TypeToken<ArrayList<ServiceDetail>>() {
                }.getType());
        if (services != null) {
            for (ServiceDetail service : services) {
                serviceDetailMap.put(service.getUniqueIdentifier(), service);
            }
        }
        // Read as an int, with 0 when absent, and widened to the long field. It only filters the
        // saved-payments list below.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The presenter field is assigned only in setPresenter, so this call must reach it before
        // presenter.getAccounts() below runs.
        new MobileTopUpPresenter(tmkSharedPreferences, daoSession, this, this);
        initToolbar();
        initViews();
        // The accounts arrive later through setAccounts. Until then selectedAccount is null and
        // validate rejects a top-up.
        presenter.getAccounts();
    }

    @Override
    public void setPresenter(MobileTopUpInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.topup_mobile_top_up);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initViews() {
        tilPhoneNumber = findViewById(R.id.tilPhoneNumber);
        etPhone = findViewById(R.id.etPhone);
        tilAmount = findViewById(R.id.tilAmount);
        etAmount = findViewById(R.id.etAmount);
        ivOperator = findViewById(R.id.ivOperator);
        tvOperator = findViewById(R.id.tvOperator);
        tvCashback = findViewById(R.id.tvCashback);
        cbFavourite = findViewById(R.id.cbFavourite);
        cbSavePayment = findViewById(R.id.cbSavePayment);
        spinnerAccount = findViewById(R.id.spinnerAccount);

        // Suggestions come from the phone's contacts as maps with "Name" and "Phone" keys, shown
        // in the two row views in that order.
        etPhone.setAdapter(new SimpleAdapter(this, Utility.getContactList(this), R.layout.row_autocomplete_view,
                new String[]{"Name", "Phone"}, new int[]{R.id.ccontName, R.id.ccontNo}));
        etPhone.setOnItemClickListener((parent, view, position, id) -> {
            @SuppressWarnings("unchecked")
            Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
            // Filling the field fires the text watcher below, so choosing a contact also starts
            // operator matching.
            etPhone.setText(Utility.deleteCountry(item.get("Phone")));
        });
        etPhone.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tilPhoneNumber.setError(null);
                String number = s.toString();
                // A landline (0 first) has 9 digits or more, a mobile number 10.
                if (number.length() >= (number.startsWith("0") ? 9 : 10)) {
                    // The presenter answers through setTopUpType or showValidationError.
                    presenter.validateMobileNumber(number, serviceDetailMap);
                } else {
                    // Every edit below the threshold clears the operator, so a match never
                    // survives deleting digits. For example, an 8-digit number starting with 0 is
                    // cleared, and the ninth digit triggers a check.
                    showService(null);
                }
            }
        });
        etAmount.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tilAmount.setError(null);
                // Each keystroke in the amount hides the old cashback and asks again.
                requestCashback();
            }
        });
        cbFavourite.setOnClickListener(v -> {
            if (serviceDetail != null) {
                // The favourite is stored only when an operator is known.
                presenter.setFavourite(serviceDetail, cbFavourite.isChecked());
            }
        });
        findViewById(R.id.tvMyTopUps).setOnClickListener(v -> showMyTopUps());
        findViewById(R.id.tvSetReminder).setOnClickListener(v -> pickReminder());
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
        findViewById(R.id.btnTopUp).setOnClickListener(v -> {
            if (validate()) {
                // The save-payment choice goes to preferences before authentication starts; it is
                // not passed to requestTopUp.
                tmkSharedPreferences.setIsSavePaymentsChecked(cbSavePayment.isChecked());
                authenticate();
            }
        });

        // The saved-payments list is limited to this category and to service-type entries.
        // Choosing one fills the number and amount, and the text watchers then run matching and
        // cashback.
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setCategoryId(categoryId);
        savePaymentDetails.setServiceInfoType("SERVICE");
        SavePaymentFragment savePaymentFragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        savePaymentFragment.setOnSetSaveFragmentListener(paymentDetails -> {
            etPhone.setText(paymentDetails.getData().getServiceTo());
            etAmount.setText(paymentDetails.getData().getmAmount());
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.savePaymentContainer, savePaymentFragment).commit();
    }

    /** The operator found for the number, or none. */
    private void showService(ServiceDetail service) {
        // Any change of operator hides the cashback shown for the previous one.
        serviceDetail = service;
        tvCashback.setVisibility(View.GONE);
        if (service == null) {
            tvOperator.setText("");
            // The cast picks the Uri overload of setImageURI so that null clears the icon.
            ivOperator.setImageURI((Uri) null);
            cbFavourite.setChecked(false);
            return;
        }
        tvOperator.setText(service.getService());
        ivOperator.setImageURI(Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + service.getIcon()));
        cbFavourite.setChecked(service.isFavourite());
        // Covers the case where the amount was typed before the operator was found, so cashback
        // still gets requested.
        requestCashback();
    }

    /**
     * Asks for cashback only when both an operator and an amount exist. The answer comes back
     * through onCashBackFetched, which shows it only if it is positive.
     */
    private void requestCashback() {
        String amount = etAmount.getText().toString();
        tvCashback.setVisibility(View.GONE);
        if (serviceDetail != null && !amount.isEmpty()) {
            presenter.getCashback(serviceDetail.getId(), amount);
        }
    }

    private boolean validate() {
        // Every check runs, even after one fails, so all errors show at once.
        boolean valid = true;
        if (serviceDetail == null) {
            valid = false;
            tilPhoneNumber.setError(getString(R.string.topup_invalid_number));
        }
        String amount = etAmount.getText().toString();
        if (amount.isEmpty()) {
            valid = false;
            tilAmount.setError(getString(R.string.topup_enter_amount));
        } else if (serviceDetail != null && serviceDetail.getMinValue() != null && serviceDetail.getMaxValue() != null
                && (Double.parseDouble(amount) < Double.parseDouble(serviceDetail.getMinValue())
                || Double.parseDouble(amount) > Double.parseDouble(serviceDetail.getMaxValue()))) {
            // The bounds are inclusive. With min "10" and max "5000", an amount of "10" passes and
            // "5" shows "amount must be between 10 and 5000". The range check is skipped when
            // either bound is null.
            valid = false;
            tilAmount.setError(String.format("amount must be between %1$s and %2$s", serviceDetail.getMinValue(), serviceDetail.getMaxValue()));
        }
        // A null account or the placeholder (id 0) counts as no account chosen.
        if (selectedAccount == null || selectedAccount.getId() == 0) {
            valid = false;
            Toast.makeText(this, "Please select account", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /** Fingerprint when the customer enabled it for payments, the mPIN otherwise. */
    private void authenticate() {
        // The fingerprint path needs both device support and the customer's payment setting.
        // Choosing mPIN inside it falls through to the PIN dialog.
        if (BiometricHelper.isFingerPrintAvaliable(this) && tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
            FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
            fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
                @Override
                public void onPinAccessSuccess(String pin) {
                    fingerPrintDialogFragment.dismissAllowingStateLoss();
                    topUp(pin);
                }

                @Override
                public void onPinAccessFaild(String message) {
                    fingerPrintDialogFragment.dismissAllowingStateLoss();
                    Toast.makeText(MobleTopUpActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onUsemPin() {
                    fingerPrintDialogFragment.dismissAllowingStateLoss();
                    showMPinDialog();
                }
            });
            fingerPrintDialogFragment.show(getSupportFragmentManager(), "");
        } else {
            // The preference is set before the PIN dialog is shown.
            tmkSharedPreferences.setFingerPrintDialog(true);
            showMPinDialog();
        }
    }

    private void showMPinDialog() {
        // The PIN dialog is posted 200 ms later, which also applies when a fingerprint dialog was
        // dismissed just before.
        new Handler().postDelayed(() -> {
            final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
            enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                @Override
                public void onPinFetched(String pin) {
                    enterPinDialogFragment.dismissAllowingStateLoss();
                    topUp(pin);
                }

                @Override
                public void onCancelClicked() {
                    enterPinDialogFragment.dismissAllowingStateLoss();
                }
            });
            enterPinDialogFragment.show(getSupportFragmentManager(), "");
        }, 200);
    }

    private void topUp(String pin) {
        // The number and amount are read again here, at authentication time, not when validate
        // ran.
        presenter.requestTopUp(serviceDetail, selectedAccount, etPhone.getText().toString(),
                etAmount.getText().toString(), pin);
    }

    /** The top-ups saved on this phone; one fills the number and the amount. */
    private void showMyTopUps() {
        // Saved top-ups come from the presenter. An empty list shows an info dialog instead of an
        // empty picker.
        final ArrayList<SavedPaymentModel> saved = presenter.getMyTransaction();
        if (saved.isEmpty()) {
            Utility.showInfoDialog(this, getString(R.string.topup_my_top_ups), getString(R.string.topup_no_saved_top_ups));
            return;
        }
        List<String> items = new ArrayList<>();
        for (SavedPaymentModel payment : saved) {
            // Each row reads "number  Rs. amount". The tapped position indexes the same list, so
            // the row maps back to its saved payment.
            items.add(payment.getServiceTo() + "  Rs. " + payment.getAmount());
        }
        new MaterialDialog.Builder(this)
                .title(R.string.topup_my_top_ups)
                .items(items)
                .itemsCallback((dialog, itemView, position, text) -> {
                    etPhone.setText(saved.get(position).getServiceTo());
                    etAmount.setText(saved.get(position).getAmount());
                })
                .show();
    }

    /** Date, time and repeat of a reminder to top up this number's service. */
    private void pickReminder() {
        // A reminder needs an operator, so an unknown number stops here with the invalid-number
        // error.
        if (serviceDetail == null) {
            tilPhoneNumber.setError(getString(R.string.topup_invalid_number));
            return;
        }
        // The operator is captured now, so editing the number while the pickers are open does not
        // change the reminder's service.
        final ServiceDetail service = serviceDetail;
        final Calendar calendar = Calendar.getInstance();
        // The flow chains date, then time (24-hour), then repeat; all start at the current moment.
        // The picker month is zero-based, so index 2 is written as 3. The date is year/month/day
        // without padding, and the time is zero-padded, as in "09:05".
        new DatePickerDialog(this, (datePicker, year, month, day) ->
                new TimePickerDialog(this, (timePicker, hour, minute) ->
                        new MaterialDialog.Builder(this)
                                .title(R.string.topup_repeat)
                                .items((CharSequence[]) REPEAT_TYPES)
                                .itemsCallback((dialog, itemView, position, text) -> presenter.saveReminder(service.getId(),
                                        service.getUniqueIdentifier(), service.getService() + " Payment Reminder",
                                        String.format(Locale.ENGLISH, "%d/%d/%d", year, month + 1, day),
                                        String.format(Locale.ENGLISH, "%02d:%02d", hour, minute), REPEAT_TYPES[position]))
                                .show(),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void setTopUpType(Constant.Service shoppingType, ServiceDetail serviceDetail) {
        // A null service here means the number was accepted but no service in this category serves
        // it. That gets the unavailable message rather than the invalid-number one.
        showService(serviceDetail);
        if (serviceDetail == null) {
            tilPhoneNumber.setError(getString(R.string.topup_service_unavailable));
        }
    }

    @Override
    public void showValidationError() {
        // A rejected number also drops any operator matched earlier.
        showService(null);
        tilPhoneNumber.setError(getString(R.string.topup_invalid_number));
    }

    @Override
    public void setAccounts(ArrayList<AccountDetail> accounts) {
        // The list is rebuilt on every call: the placeholder first, then every account whose mode
        // is not "loan". Spinner positions therefore match indices of accountDetails.
        accountDetails.clear();
        AccountDetail placeholder = new AccountDetail();
        placeholder.setId(0L);
        placeholder.setAccountNumber("Select Account");
        accountDetails.add(placeholder);
        for (AccountDetail account : accounts) {
            if (!account.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(account);
            }
        }
        // The listener is set before the adapter.
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(new TopUpFragment1.AccountSpinnerAdapter(this, accountDetails));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes accountDetails, the same list the adapter shows.
        selectedAccount = accountDetails.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectedAccount = null;
    }

    @Override
    public void onCashBackFetched(CashbackResponse cashbackResponse) {
        // A zero or negative cashback leaves the text hidden, since requestCashback already hid
        // it.
        if (cashbackResponse.getDetails() > 0) {
            tvCashback.setText(getString(R.string.topup_cashback, String.valueOf(cashbackResponse.getDetails())));
            tvCashback.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopUpSuccess(final TopUpResponse topUpResponse) {
        // The dialog cannot be cancelled: Finish closes the screen, and Receipt asks the presenter
        // for the PDF, which comes back through onShowSucessPdf or onFailFetchPdf.
        new MaterialDialog.Builder(this)
                .title(R.string.topup_successful)
                .content(topUpResponse.getMessage() + "\n\n" + topUpResponse.getServiceTo() + "  Rs. " + topUpResponse.getAmount()
                        + "\n" + getString(R.string.topup_transaction_id) + " " + topUpResponse.getTransactionIdentifier())
                .positiveText(R.string.topup_finish)
                .neutralText(R.string.topup_receipt)
                .cancelable(false)
                .onPositive((dialog, which) -> finish())
                .onNeutral((dialog, which) -> presenter.getPdf(topUpResponse.getTransactionIdentifier()))
                .show();
        // Clearing runs while the dialog is up. The emptied number fires the watcher, which also
        // clears the operator.
        clearFields();
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        try {
            // The receipt URL is the base URL plus the returned path, opened in whatever app
            // handles it. If none exists, an error dialog shows.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL())));
        } catch (android.content.ActivityNotFoundException e) {
            showErrorMsg("Failed", "No application can open the receipt.");
        }
    }

    @Override
    public void onFailFetchPdf(String title, String message) {
        showErrorMsg(title, message);
    }

    @Override
    public void topUpSmsSend(String smsMessage) {
        // On the SMS path, the screen closes once the info dialog is dismissed.
        hideProgress();
        Utility.showInfoDialog(this, "Top up request sent",
                "An SMS with top up request has been sent. You'll soon receive an SMS informing about your request.")
                .setOnDismissListener(dialog -> finish());
    }

    @Override
    public void topUpFailed(String errorMessage) {
        showErrorMsg("Failed", errorMessage);
    }

    @Override
    public void sessionExpired(String message) {
        // A session expiry is always handled as an expired token.
        accessTokenFailed(true);
    }

    @Override
    public void onAccessTokenExpired(boolean isTrue) {
        hideProgress();
        accessTokenFailed(isTrue);
    }

    @Override
    public void accessTokenFailed(boolean expired) {
        // When false, nothing happens. When true, the expiry is stored and the lock screen opens
        // after the dialog is dismissed.
        if (expired) {
            tmkSharedPreferences.setTokenExpired(true);
            Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener((DialogInterface dialog) -> showLockScreen(getClass().getSimpleName()));
        }
    }

    @Override
    public void showProgress(String title, String message) {
        // The first call builds the dialog through Utility.showCustomDialog, and later calls show
        // the same fragment again. The title and message are not used.
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog(this);
        } else {
            progressDialog.show(getSupportFragmentManager(), "");
        }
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
    public void clearFields() {
        // The emptied fields fire their watchers, which clear the operator and hide the cashback.
        etPhone.setText("");
        etAmount.setText("");
        cbSavePayment.setChecked(false);
    }

    /** A TextWatcher that only needs afterTextChanged. */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
