/*
 * Shows an electricity bill lookup result and pays it. onCreate reads the details, builds the
 * presenter (which hands itself back through setPresenter), requests the accounts and has the
 * presenter total the unpaid bills. The total arrives in setUpCalculatedAmount, which requests the
 * service charge. setServiceCharge then fills the payable amount, the bill plus the charge. Pay
 * runs presenter.isValid, then fingerprint or mPIN, then payNea; success sends the details, with
 * the transaction message added, to the success screen.
 */
package com.nornerix.nordarel.topup.nea.customerdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.adapter.NeaPaymentAdapter;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaDetails;
import com.nornerix.nordarel.model.NeaHashResponse;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.nea.customerdetail.mvp.CustomerDetailInterface;
import com.nornerix.nordarel.topup.nea.customerdetail.mvp.NeaCustomerDetailsPresenter;
import com.nornerix.nordarel.topup.nea.paymentsuccesful.PaymentSuccesfulActivity;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

/**
 * The electricity bill fetched for a customer (extra "details", NeaDetails as JSON): the unpaid
 * bills, their total, the bank's service charge and the account to pay from. Paying opens the
 * paid bill's details.
 */
public class NeaCustomerDetailsActivity extends BaseActivity implements CustomerDetailInterface.View, AdapterView.OnItemSelectedListener {

    private CustomerDetailInterface.Presenter presenter;
    private TmkSharedPreferences tmkSharedPreferences;
    private CustomProgressDialogFragment progressDialog;
    private NeaDetails neaDetails;
    private final ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    private AccountDetail selectedAccount;
    /**
     * The sum of the unpaid bills as totalled by the presenter. At 0 no service charge is
     * requested.
     */
    private double billAmount;
    private double serviceCharge;
    /**
     * Tells a fetched charge of 0 apart from a charge never fetched; isValid blocks payment until
     * it is true.
     */
    private boolean serviceChargeFetched;

    private TextView tvBillTotal;
    private TextView tvServiceCharge;
    private TextView tvPayable;
    private AppCompatSpinner spinnerAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nea_customer_details);
        neaDetails = new Gson().fromJson(getIntent().getStringExtra("details"), NeaDetails.class);
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        new NeaCustomerDetailsPresenter(this, daoSession, tmkSharedPreferences);
        initToolbar();
        initViews();
        // The presenter field is set only through setPresenter, so the constructor call above must
        // have run it before these calls.
        presenter.getAccountsList();
        // A null payment list becomes an empty one, so the presenter totals nothing instead of
        // failing. A total of 0 then reads as no pending bill.
        presenter.setCalculatedAmount(neaDetails.getPayment() != null ? neaDetails.getPayment() : new ArrayList<>());
    }

    @Override
    public void setPresenter(CustomerDetailInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the service name when a service came with the details, else the generic
        // electricity-bill title.
        getSupportActionBar().setTitle(neaDetails.getServiceDetail() != null
                ? neaDetails.getServiceDetail().getService() : getString(R.string.topup_electricity_bill));
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initViews() {
        tvBillTotal = findViewById(R.id.tvBillTotal);
        tvServiceCharge = findViewById(R.id.tvServiceCharge);
        tvPayable = findViewById(R.id.tvPayable);
        spinnerAccount = findViewById(R.id.spinnerAccount);
        // The customer block from the lookup must be present; the code reads it without a null
        // check, here and in pay.
        NeaHashResponse customer = neaDetails.getHashResponse();
        ((TextView) findViewById(R.id.tvCustomerName)).setText(customer.getCustomerName());
        ((TextView) findViewById(R.id.tvScNo)).setText(customer.getScNumber());
        ((TextView) findViewById(R.id.tvCustomerId)).setText(customer.getCustomerId());
        ((TextView) findViewById(R.id.tvOffice)).setText(neaDetails.getNeaOffice() != null ? neaDetails.getNeaOffice().getOffice() : "");
        RecyclerView rvBills = findViewById(R.id.rvBills);
        rvBills.setLayoutManager(new LinearLayoutManager(this));
        rvBills.setAdapter(new NeaPaymentAdapter(neaDetails.getPayment()));
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());
        findViewById(R.id.btnPay).setOnClickListener(v -> {
            // Pay is gated by the presenter's check; authentication starts only when it passes.
            if (presenter.isValid()) {
                authenticate();
            }
        });
    }

    @Override
    public void setUpCalculatedAmount(double totalCalculate) {
        // For example, a total of 1250.5 shows as the bill total and requests the charge for
        // "1250.5". A total of 0 skips the request, so serviceChargeFetched stays false.
        billAmount = totalCalculate;
        tvBillTotal.setText(getString(R.string.topup_rs, String.valueOf(billAmount)));
        if (billAmount > 0) {
            // The service's identifier is used when the details carry one, otherwise the name of
            // Constant.Service.nea_online_topup. pay uses the same choice.
            presenter.getServiceCharge(neaDetails.getServiceDetail() != null
                            ? neaDetails.getServiceDetail().getUniqueIdentifier() : Constant.Service.nea_online_topup.toString(),
                    String.valueOf(billAmount), clientId());
        }
    }

    @Override
    public void setServiceCharge(double v) {
        serviceCharge = v;
        // The flag is set even when the charge is 0, so a free service still passes isValid.
        serviceChargeFetched = true;
        tvServiceCharge.setText(getString(R.string.topup_rs, String.valueOf(serviceCharge)));
        tvPayable.setText(getString(R.string.topup_rs, String.valueOf(payable())));
    }

    private double payable() {
        // Rounded to 2 places, so a bill of 1250.5 plus a charge of 25 gives 1275.5, and sums such
        // as 0.1 + 0.2 show as 0.3. This is the amount sent with the payment.
        return Utility.round(billAmount + serviceCharge, 2);
    }

    private String clientId() {
        // When Constant.IS_GOODWILL is on, the client comes from the first stored SMS token row,
        // which must exist. Otherwise the fixed Constant.CLIENT_ID is used.
        return Constant.IS_GOODWILL
                ? ((MoboScanApplication) getApplication()).getDaoSession().getSmsTokenDetailsDao().loadAll().get(0).getClient()
                : Constant.CLIENT_ID;
    }

    @Override
    public boolean isValid() {
        // The checks run in order (bill, then charge, then account); the first failure shows its
        // message and stops.
        if (billAmount <= 0) {
            showErrorMsg("Info", "You do not have any pending bill right now.");
            return false;
        }
        if (!serviceChargeFetched) {
            showErrorMsg("Info", "The service charge could not be fetched. Please try again.");
            return false;
        }
        if (selectedAccount == null || selectedAccount.getId() == 0) {
            Toast.makeText(this, "Please select account", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /** Fingerprint when the customer enabled it for payments, the mPIN otherwise. */
    private void authenticate() {
        if (BiometricHelper.isFingerPrintAvaliable(this) && tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
            FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
            fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
                @Override
                public void onPinAccessSuccess(String pin) {
                    fingerPrintDialogFragment.dismissAllowingStateLoss();
                    pay(pin);
                }

                @Override
                public void onPinAccessFaild(String message) {
                    fingerPrintDialogFragment.dismissAllowingStateLoss();
                    Toast.makeText(NeaCustomerDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onUsemPin() {
                    fingerPrintDialogFragment.dismissAllowingStateLoss();
                    showMPinDialog();
                }
            });
            fingerPrintDialogFragment.show(getSupportFragmentManager(), "");
        } else {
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
                    pay(pin);
                }

                @Override
                public void onCancelClicked() {
                    enterPinDialogFragment.dismissAllowingStateLoss();
                }
            });
            enterPinDialogFragment.show(getSupportFragmentManager(), "");
        }, 200);
    }

    /** The bill's customer fields go back with the payment, as the bill lookup gave them. */
    private void pay(String pin) {
        NeaHashResponse customer = neaDetails.getHashResponse();
        // The payment sends the rounded payable amount and the chosen account. The whole customer
        // object goes as a map from pojo2Map. The office code is empty when the lookup had no
        // office.
        presenter.payNea(neaDetails.getServiceDetail() != null ? neaDetails.getServiceDetail().getUniqueIdentifier() : Constant.Service.nea_online_topup.toString(),
                customer.getScNumber(),
                neaDetails.getNeaOffice() != null ? neaDetails.getNeaOffice().getOfficeCode() : "",
                customer.getCustomerId(), String.valueOf(payable()), Utility.pojo2Map(customer),
                selectedAccount.getAccountNumber(), pin);
    }

    @Override
    public void showPaymentSuccesful(NeaPayResponse neaPayResponse) {
        // The message and transaction id are stored on the customer block, so the success screen
        // receives them inside the serialized details.
        neaDetails.getHashResponse().setTransactionMessage(neaPayResponse.getMessage()
                + " (" + neaPayResponse.getTransactionIdentifier() + ")");
        startActivity(new Intent(this, PaymentSuccesfulActivity.class)
                .putExtra("data", new Gson().toJson(neaDetails)));
        // Closing this screen means back from the success screen does not return to the bill just
        // paid.
        finish();
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> acdetail) {
        // The list is rebuilt on every call: the placeholder with id 0 first, then every
        // non-"loan" account, so spinner positions match indices of accountDetails.
        accountDetails.clear();
        AccountDetail placeholder = new AccountDetail();
        placeholder.setId(0L);
        placeholder.setAccountNumber("Select Account");
        accountDetails.add(placeholder);
        for (AccountDetail account : acdetail) {
            if (!account.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(account);
            }
        }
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
    public void onAccountFetchedFailed(String title, String message) {
        showErrorMsg(title, message);
    }

    @Override
    public void onAuthenticationFailed(String message) {
        showErrorMsg("Info", message);
    }

    @Override
    public void sessionExpired(String message) {
        // A session expiry is always handled as an expired token.
        accessTokenFailed(true);
    }

    @Override
    public void accessTokenFailed(boolean expired) {
        // When false, nothing happens. When true, the expiry is stored and the lock screen opens
        // after the dialog is dismissed.
        if (expired) {
            tmkSharedPreferences.setTokenExpired(true);
            Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(dialog -> showLockScreen(getClass().getSimpleName()));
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
        // Returns the spinner to the placeholder, which isValid rejects until another account is
        // chosen.
        spinnerAccount.setSelection(0);
    }
}
