/*
 * Scans a QR code as soon as the screen opens, then tries to decrypt the scanned text with AES
 * using a key taken from Constant.CLIENT_ID. If decryption works, the text is read as merchant
 * JSON and shown in the form. If it fails, the raw text goes to the QPay lookup service, which
 * either hands off to FundTransferActivity or ConnectIPSActivity or fills in the merchant fields.
 * A FundTransferPresenter created in onCreate registers itself through setPresenter and supplies
 * accounts, balance info and validation. Proceed bundles the scan and form data for
 * ConfirmQrPayActivity, and the isQPay and isBankPayment flags carry the scan outcome into the
 * payment and resume steps.
 */
package com.nornerix.nordarel.qr.qrpayment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.balanceLimit.LimitDetails;
import com.nornerix.nordarel.balanceLimit.ShowLimitFragment;
import com.nornerix.nordarel.bankingTab.fundTransfer.FundTransferActivity;
import com.nornerix.nordarel.bankingTab.fundTransfer.FundTransferContract;
import com.nornerix.nordarel.bankingTab.fundTransfer.FundTransferPresenter;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.connectIps.ConnectIPSActivity;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.connectIps.BranchListDetail;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QPayPaymentResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QPayResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QRDetails;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QRResponse;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;
import com.nornerix.nordarel.validation.ValidationDetail;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QRSupportingActivity extends BaseActivity implements FundTransferContract.View, AdapterView.OnItemSelectedListener {
    /**
     * Read from the form only when Proceed is pressed; the PIN and fingerprint callbacks send
     * these saved values, not the live field text.
     */
    private String amount, remarks;
    private TmkSharedPreferences preferences;
    private FundTransferContract.Presenter presenter;
    /**
     * The same list object is given to the spinner adapter; setUpAccounts clears and refills it,
     * so spinner positions from onItemSelected index straight into it.
     */
    private ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    MaterialSpinner spinnerAccount;
    /**
     * Null until the spinner reports a non-negative position; isValid and the balance button both
     * check it before using it.
     */
    AccountDetail selectedAccount;
    TextInputLayout tilPIN, tilAmount;
    EditText etAmount, edittextPIN;
    TextInputEditText etRemarks;
    TextView merchant_name, merchant_number, merchant_email;
    AppCompatButton button;
    private boolean isCancelClicked = false;
    Retrofit retrofit;
    NetworkService service;
    DaoSession daoSession;
    CustomProgressDialogFragment progressDialog;
    /**
     * The scanned text exactly as read, before any decryption; it goes unchanged to
     * ConfirmQrPayActivity and to QPayPayment.
     */
    String payload;
    /**
     * Filled from the decrypted QR JSON; the QPay path sets only name, not mobileNumber or email.
     */
    String name;
    String mobileNumber;
    String email;
    RecyclerView recyclerView;
    QrMerchantListAdapter qrMerchantListAdapter;
    ImageView merchantImage;
    ImageView accountInfo;
    /**
     * Derived once in onCreate from the first stored TokenResponse and passed to every service
     * call in this class.
     */
    String token;
    /**
     * Set in onCreate and returned by getInstance, so it always points at the most recently
     * created instance.
     */
    static QRSupportingActivity qrSupportingActivity;
    /**
     * True when the last scan could not be decrypted locally and went through QPay; it picks
     * QPayPayment over QRpay and is also copied into QrPaymentDetails.
     */
    private boolean isQPay = false;
    /**
     * Cleared and refilled in place, never reassigned, so the same list object reaches both the
     * adapter and QrPaymentDetails.
     */
    List<String> imageUrl = new LinkedList<>();
    /**
     * Set to true only when QPay hands off to FundTransferActivity or ConnectIPSActivity; onResume
     * then reopens the scanner when the user comes back.
     */
    boolean isBankPayment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrsupporting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("QR Payment");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView = findViewById(R.id.recycler_qr_partners);
        accountInfo = findViewById(R.id.iv_more_account_info);
        merchantImage = findViewById(R.id.image_providers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        qrMerchantListAdapter = new QrMerchantListAdapter(getApplicationContext());
        qrSupportingActivity = this;
        preferences = new TmkSharedPreferences(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before the text watcher and setUpAccounts below, because both use views that
        // initViews looks up.
        initViews();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the "Please enter amount" error that isValid sets, so the error
                // disappears as soon as the user types.
                tilAmount.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        retrofit = NetworkUtil.getInstance().getRetrofit();
        service = retrofit.create(NetworkService.class);
        daoSession = ((MoboScanApplication) getApplicationContext()).getDaoSession();
        // Only the first stored token row is used; if the table is empty, get(0) throws
        // IndexOutOfBoundsException and onCreate fails.
        List<TokenResponse> tokenResponseList = daoSession.getTokenResponseDao().loadAll();
        TokenResponse tokenResponse = tokenResponseList.get(0);
        token = Utility.getToken(tokenResponse);
        // The presenter registers itself through setPresenter
        new FundTransferPresenter(this, daoSession, this);
        // Attaches the spinner adapter and selection listener while the list is still empty, so
        // the spinner is wired up before the presenter is asked for accounts below.
        setUpAccounts(accountDetails);
        accountInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedAccount != null) {
                    // The balance query is keyed by the QR profile type and the selected account's
                    // number.
                    presenter.getBalanceInfo(Constant.profileType.QRProfile, selectedAccount.getAccountNumber());

                } else {
                    showErrorMsg("Sorry", "Please select account first");
                }
            }
        });
        presenter.getAccounts();
        presenter.initViews();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = etAmount.getText().toString();
                remarks = etRemarks.getText().toString();
                // Remarks are checked first; if they are empty, the account and amount checks in
                // presenter.isValid are never run.
                if (remarks.isEmpty()) {
                    etRemarks.setError("This field should not be empty");
                } else
                    if (presenter.isValid()) {
                    // The confirmation screen receives everything the scan and form produced, so
                    // nothing is sent to the server from this click.
                    Intent intent = new Intent(QRSupportingActivity.this, ConfirmQrPayActivity.class);
                        QrPaymentDetails qrDetails = new QrPaymentDetails();
                        qrDetails.setPayload(payload);
                        qrDetails.setImageUrl(imageUrl);
                        qrDetails.setRemarks(remarks);
                        qrDetails.setAmount(amount);
                        qrDetails.setQpay(isQPay);
                        qrDetails.setMerchantName(name);
                        // The merchant's mobile number is placed in the merchantAddress slot of
                        // QrPaymentDetails.
                        qrDetails.setMerchantAddress(mobileNumber);
                        qrDetails.setMerchantEmail(email);
                        Bundle bundle = new Bundle();
                        // Parcels.wrap makes both objects Parcelable for the Bundle; the receiving
                        // screen must read them under the keys "qrDetails" and "account".
                        bundle.putParcelable("qrDetails", Parcels.wrap(qrDetails));
                        bundle.putParcelable("account", Parcels.wrap(selectedAccount));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
            }
        });
        // The scanner is launched last, so every view, listener and the presenter exist before a
        // result can arrive in onActivityResult.
        startScannerActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only reopens the scanner after a handoff to another payment screen. onActivityResult
        // resets the flag on every scan, so a normal return from the scanner does not relaunch it.
        if (isBankPayment) {
            startScannerActivity();
        }
    }

    void startScannerActivity() {
        // The capture screen is QRScannerActivity; its result comes back through onActivityResult,
        // where parseActivityResult picks it out.
        new IntentIntegrator(this)
                .setCaptureActivity(QRScannerActivity.class)
                .initiateScan();
    }

    /**
     * Returns whatever onCreate last stored; null if no instance has been created yet.
     */
    public static QRSupportingActivity getInstance() {
        return qrSupportingActivity;
    }

    /**
     * Does nothing when offline. Otherwise it posts a JSON body of merchantCode, accountNumber,
     * amount and remarks, with token and pin as separate arguments. Success opens the success
     * dialog titled with the response status, an error response ends through
     * finishActivityWithMessage with false, and a transport failure only shows a toast.
     */
    private void QRpay(String token, String pin, String merchantcode, String accountNumber, String amount, String remarks) {
        if (Utility.isNetworkConnected()) {
            showProgressDialog(true);
            QRDetails qrDetails = new QRDetails(merchantcode, accountNumber, amount, remarks);
            JsonObject qrJson = new JsonObject();
            qrJson.addProperty("merchantCode", merchantcode);
            qrJson.addProperty("accountNumber", accountNumber);
            qrJson.addProperty("amount", amount);
            qrJson.addProperty("remarks", remarks);
            Log.i("details_json", qrJson.toString());
            service = retrofit.create(NetworkService.class);
            Call<QRResponse> call = service.QRpay("application/json", token, pin, qrJson);
            call.enqueue(new Callback<QRResponse>() {
                @Override
                public void onResponse(Call<QRResponse> call, Response<QRResponse> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        successdialogbox(response.body().getStatus(), response.body().getMessage());
                    } else {
                        // Only an ErrorResponse carries a server message; any other parsed error
                        // object falls back to the fixed text.
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) errorObject;
                            finishActivityWithMessage(errorResponse.getMessage(), false);
                        } else {
                            finishActivityWithMessage("No response from server", false);
                        }
                    }

                }


                @Override
                public void onFailure(Call<QRResponse> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(QRSupportingActivity.this, "Sorry Failed, Please try again", Toast.LENGTH_SHORT).show();

                }

            });
        }
    }

    /**
     * Switches from the partner list to the single image and loads BASE_URL plus the given path,
     * showing the logo both while loading and if loading fails.
     */
    private void setProviderImage(String url) {
        recyclerView.setVisibility(View.GONE);
        merchantImage.setVisibility(View.VISIBLE);
        Glide.with(getApplicationContext())
                .load(NetworkUtil.BASE_URL + url)
                .apply(new RequestOptions().centerInside())
                .error(R.drawable.mbank_logo)
                .placeholder(R.drawable.mbank_logo)
                .into(merchantImage);

    }

    /**
     * The reverse of setProviderImage: the list is shown and the single image hidden, and the
     * adapter is set again after its data is updated.
     */
    private void setProviderImageByList(List<String> imageUrls) {
        recyclerView.setVisibility(View.VISIBLE);
        merchantImage.setVisibility(View.GONE);
        qrMerchantListAdapter.updateImageData(imageUrls);
        recyclerView.setAdapter(qrMerchantListAdapter);

    }

    /**
     * Sends the raw scanned text to the lookup service and does nothing when offline. On a
     * "success" status, details decide among three outcomes: an internal fund transfer, a bank
     * transfer, or a merchant payment on this screen. On "failure", a non-2xx reply or an error
     * body, the screen ends through finishActivityWithMessage with true.
     */
    private void QPay(String token, String payload) {
        if (Utility.isNetworkConnected()) {
            service = retrofit.create(NetworkService.class);
            Call<QPayResponse> call = service.QPay("application/json", token, payload);
            call.enqueue(new Callback<QPayResponse>() {
                @Override
                public void onResponse(Call<QPayResponse> call, Response<QPayResponse> response) {
                    if (response.isSuccessful()) {
                        dismissProgressDialog();
                        Log.i("success_", response.body().toString());
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // The null check comes before reading the Boolean, so a missing flag
                            // counts as false instead of throwing on unboxing. Internal transfer
                            // is tested first, so if both flags are true, FundTransferActivity is
                            // chosen.
                            if(response.body().getDetails().getInternalFundTransfer() != null && response.body().getDetails().getInternalFundTransfer()){
                                isBankPayment = true;
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("QR_DATA_TO_TRANSFER", Parcels.wrap(response.body().getDetails()));
                                Intent intent = new Intent(QRSupportingActivity.this, FundTransferActivity.class);
                                intent.putExtras(bundle);
                                intent.putExtra("title", "Fund Transfer");
                                startActivity(intent);
                            }else
                                if(response.body().getDetails().getBankTransfer() != null && response.body().getDetails().getBankTransfer()){
                                isBankPayment = true;
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("QR_DATA_TO_TRANSFER", Parcels.wrap(response.body().getDetails()));
                                Intent intent = new Intent(QRSupportingActivity.this, ConnectIPSActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                // Merchant payment stays on this screen; the second text view
                                // shows the merchant city, not a number.
                                isBankPayment = false;
                                name = response.body().getDetails().getMerchant_name();
                                merchant_name.setText(response.body().getDetails().getMerchant_name());
                                merchant_number.setText(response.body().getDetails().getMerchant_city());
                                if (response.body().getDetails().getImageUrl() != null) {
                                    imageUrl.clear();
                                    imageUrl.addAll(response.body().getDetails().getImageUrl());
                                    setProviderImageByList(imageUrl);
                                }
                                // When the QR fixes the amount, the field is filled and disabled
                                // so the user cannot change it; otherwise it stays editable.
                                if (response.body().getDetails().getAmount() != null) {
                                    etAmount.setText(response.body().getDetails().getAmount());
                                    etAmount.setClickable(false);
                                    etAmount.setEnabled(false);
                                }
                            }
                        } else if (response.body().getStatus().equalsIgnoreCase("failure")) {
                            dismissProgressDialog();
                            finishActivityWithMessage(response.body().getMessage(), true);
                        }

                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) errorObject;
                            // The error code "M0001" is shown with the fixed text "Invalid QR
                            // code"; any other ErrorResponse shows the server's own message.
                            if (errorResponse.getCode().equals("M0001")) {
                                dismissProgressDialog();
                                finishActivityWithMessage("Invalid QR code", true);
                                return;
                            }
                            dismissProgressDialog();
                            finishActivityWithMessage(errorResponse.getMessage(), true);
                        } else {
                            dismissProgressDialog();
                            finishActivityWithMessage("QR Failed", true);
                        }
                    }
                }

                @Override
                public void onFailure(Call<QPayResponse> call, Throwable t) {
                    Toast.makeText(QRSupportingActivity.this, "Sorry Failed, Please try again", Toast.LENGTH_SHORT).show();

                }

            });
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, titled "Try Again". On Ok, true calls
     * finishAffinity, which also closes the activities below this one in the task, while false
     * closes only this screen; both then open MainActivity. Scan-stage errors pass true and
     * payment-stage errors pass false.
     */
    private void finishActivityWithMessage(String msg, boolean isQpay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle("Try Again").setMessage(msg).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isQpay) {
                    finishAffinity();
                } else {
                    finish();
                }
                startActivity(new Intent(QRSupportingActivity.this, MainActivity.class));
            }
        });
        builder.show();
    }

    /**
     * Sends the raw payload together with the amount, account, PIN and remarks as separate
     * arguments, and does nothing when offline. Success marks the flow as QPay and shows the
     * success dialog; errors end through finishActivityWithMessage with false.
     */
    private void QPayPayment(String token, String amount, String accountNumber, String pin, String payload, String remarks) {
        if (Utility.isNetworkConnected()) {
            showProgressDialog(true);
            service = retrofit.create(NetworkService.class);
            Call<QPayPaymentResponse> call = service.QPayPayement("application/json", token, amount, accountNumber, pin, payload, remarks);
            call.enqueue(new Callback<QPayPaymentResponse>() {
                @Override
                public void onResponse(Call<QPayPaymentResponse> call, Response<QPayPaymentResponse> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        Log.i("success_", response.body().toString());
                        isQPay = true;
                        successdialogbox(response.body().getStatus(), response.body().getMessage());

                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) errorObject;
                            finishActivityWithMessage(errorResponse.getMessage(), false);
                        } else {
                            finishActivityWithMessage("QR Process Failed", false);
                        }
                    }


                }

                @Override
                public void onFailure(Call<QPayPaymentResponse> call, Throwable t) {
                    dismissProgressDialog();
                    Toast.makeText(QRSupportingActivity.this, "Sorry Failed, Please try again", Toast.LENGTH_SHORT).show();

                }

            });
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, titled with the server status and showing the
     * server message; Ok opens MainActivity and then finishes this screen.
     */
    private void successdialogbox(String msg, String successMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(false);
        builder.setTitle(msg).setMessage(successMsg).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.setCancelable(true);
                startActivity(new Intent(QRSupportingActivity.this, MainActivity.class));
                finish();
            }
        });
        builder.show();
    }

    /**
     * The first show request gets its dialog from Utility.showCustomDialog; later requests show
     * the same fragment again. Any exception is printed and swallowed, so a dialog problem never
     * stops the network call that follows.
     */
    public void showProgressDialog(boolean show) {
        try {
            if (show) {
                if (progressDialog != null) {
                    progressDialog.show(getSupportFragmentManager(), "");
                    return;
                }
                progressDialog = Utility.showCustomDialog(this);
            } else if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is kept after dismissal, so the next showProgressDialog(true) reuses the same
     * fragment.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fingerprint is offered only when the hardware is available and the user has enabled
     * fingerprint payment; in every other case the fingerprint-dialog preference is set to true
     * and the PIN dialog is shown.
     */
    public void showUsePinOrFingerprint() {
        if (BiometricHelper.isFingerPrintAvaliable(getApplicationContext())) {
            if (preferences.getFingerPrintPaymentEnableClicked()) {
                showAuthenticateDialog();
            } else {
                preferences.setFingerPrintDialog(true);
                showMPinDialog();
            }
        } else {
            preferences.setFingerPrintDialog(true);
            showMPinDialog();
        }
    }

    /**
     * Each callback dismisses the fragment first. On success the form is checked again, and then
     * isQPay picks QPayPayment or QRpay; QRpay takes the merchant code that getDatafromQR saved in
     * preferences. Choosing mPIN falls back to the PIN dialog.
     */
    public void showAuthenticateDialog() {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                if (presenter.isValid()) {
                    if (isQPay) {
                        QPayPayment(token, amount, selectedAccount.getAccountNumber(), pin, payload, remarks);
                    } else {
                        QRpay(token, pin, preferences.getMerchantCode(), selectedAccount.getAccountNumber(), amount, remarks);
                    }
                }

            }

            @Override
            public void onPinAccessFaild(String msg) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showToastMessage(msg);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showMPinDialog();
            }
        });
        fingerPrintDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void showToastMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is built and shown 200 ms later through a Handler on the calling thread's looper.
     * Its success path matches the fingerprint path, and cancel only dismisses the dialog without
     * paying.
     */
    private void showMPinDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
                enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                    @Override
                    public void onPinFetched(String pin) {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                        if (presenter.isValid()) {
                            if (isQPay) {
                                QPayPayment(token, amount, selectedAccount.getAccountNumber(), pin, payload, remarks);
                            } else {
                                QRpay(token, pin, preferences.getMerchantCode(), selectedAccount.getAccountNumber(), amount, remarks);
                            }
                        }
                    }

                    @Override
                    public void onCancelClicked() {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                    }
                });
                enterPinDialogFragment.show(getSupportFragmentManager(), "");
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for results that did not come from the scanner, and those go to super. A
        // cancelled scan gives null contents, and nothing happens.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        Log.i("QR_", String.valueOf(result));
        if (result != null) {
            if (result.getContents() != null) {
                String rawPayload = result.getContents();
                payload = rawPayload;
                // decrypt returns null on any failure, and that null is what sends the scan to the
                // QPay lookup instead of the local JSON path.
                String qrData = decrypt(rawPayload, Constant.CLIENT_ID);
                Log.d("QR_", "->" + qrData + "<-");
                // Reset on every scan so that onResume does not reopen the scanner unless a new
                // QPay handoff sets the flag again.
                isBankPayment = false;

                if (qrData != null) {
                    isQPay = false;
                    getDatafromQR(qrData);
                    Log.d("QR_encrypted",
                            rawPayload);
                    Log.d("QR_",
                            "->" + qrData + "<-");
                } else {
                    QPay(token, rawPayload);
                    // The flag is set after the call is queued; the response arrives later, so it
                    // is already true before any payment step can read it.
                    isQPay = true;

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Expects JSON with the keys name, code, mobileNumber and email. The getString calls all run
     * before any view is updated, so JSON missing "email" sets the name and mobileNumber fields
     * but changes no text view and saves no merchant code. The exception is printed and swallowed.
     */
    private void getDatafromQR(String qrData) {

        try {
            JSONObject jsonObject = new JSONObject(qrData);
            name = jsonObject.getString("name");
            String merchantcode = jsonObject.getString("code");
            mobileNumber = jsonObject.getString("mobileNumber");
            email = jsonObject.getString("email");

            merchant_name.setText(name);
            merchant_number.setText(mobileNumber);
            merchant_email.setText(email);
            // QRpay later reads the merchant code from here, not from a field of this class.
            preferences.setMerchantCode(merchantcode);
            setProviderImage("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the plaintext, or null on any error.
     */
    public String decrypt(String property, String key) {
        try {
            // Key and IV are both the first 16 characters of the doubled key
            key = key + key;
            // For example, a 10-character key "abcdefghij" doubles to "abcdefghijabcdefghij" and
            // becomes "abcdefghijabcdef". A key shorter than 8 characters doubles to fewer than
            // 16, so substring throws and decrypt returns null.
            key = key.substring(0, 16);

            IvParameterSpec iv = null;
            SecretKeySpec skeySpec = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                iv = new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                skeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            // Text that is not valid Base64 or not ciphertext for this key fails on decoding or
            // padding, and the catch turns that into a null result.
            return new String(cipher.doFinal(Base64.decode(property, Base64.DEFAULT)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void clearFields() {
    }

    @Override
    public void initViews() {
        tilPIN = findViewById(R.id.tilPIN);
        tilAmount = findViewById(R.id.tilAmount);
        etAmount = findViewById(R.id.etAmount);
        etRemarks = findViewById(R.id.etremarks);
        edittextPIN = findViewById(R.id.edittextPIN);
        spinnerAccount = findViewById(R.id.spinnerAccount);
        merchant_name = findViewById(R.id.merchant_name);
        merchant_number = findViewById(R.id.merchant_number);
        merchant_email = findViewById(R.id.merchant_email);
        button = findViewById(R.id.asProceedBtn);
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accounts) {
        accountDetails.clear();
        for (AccountDetail accountDetail : accounts) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(accountDetail);
            }
        }

        TopUpFragment1.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment1.AccountSpinnerAdapter(getApplicationContext(), accountDetails);
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(accountSpinnerAdapter);
    }

    @Override
    public void showErrorMsg(String title, String msg) {
    }

    @Override
    public void showSuccessMsg(String msg) {
    }

    @Override
    public boolean isValid() {
        boolean isValid = true;
        if (selectedAccount == null) {
            spinnerAccount.setError("Please select account");
            isValid = false;
        }
        if (etAmount.getText().toString().isEmpty()) {
            tilAmount.setError("Please enter amount");
            isValid = false;
        }

        if (selectedAccount != null && selectedAccount.getAccountMode().equalsIgnoreCase("loan")) {
            Toast.makeText(this, "Unavailable for loan account", Toast.LENGTH_LONG).show();
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void showBalaceLimitDialog(LimitDetails limitDetails) {
        if (limitDetails != null) {
            ShowLimitFragment fragment = ShowLimitFragment.newInstance(limitDetails);
            fragment.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void setPresenter(FundTransferContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A negative position clears the selection; any other position indexes accountDetails
        // directly, matching the adapter's order.
        if (i >= 0) {
            selectedAccount = accountDetails.get(i);
        } else {
            selectedAccount = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar's home button is handled the same way as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showProgress(String progressMsg, String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setUpBeneficiaries(ArrayList<BeneficiaryDetail> beneficiaryDetails) {

    }

    @Override
    public void setUpBranch(ArrayList<BranchListDetail> branchListDetails) {

    }

    @Override
    public void onBranchListFetchedFaied() {
    }

    @Override
    public void setAccountValidation(ValidationDetail validationDetail) {

    }

    @Override
    public void showSuccessSms(String s) {
    }

    @Override
    public void accessTokenFailed(boolean isAccessCodeZero) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
