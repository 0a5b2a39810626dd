/*
 * Shows a top-up confirmation screen built from intent extras. On confirm it collects a PIN
 * through either a fingerprint dialog or a PIN-entry dialog, then hands the mobile number, amount,
 * service and account to the presenter's topUp. onCreate reads the display strings and the
 * parceled ServiceDetail and AccountDetail, then creates a TopUpPresenter with this activity as
 * its view; the presenter reference used later arrives only through setPresenter. Results come
 * back through the TopUpContract.View callbacks: progress, an error dialog or SMS notice that both
 * close the activity when dismissed, or a response sheet built from the TopUpResponse.
 */
package com.nornerix.nordarel.topup;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ConfirmActivity extends BaseActivity implements TopUpContract.View {

    Toolbar toolbar;
    TextView Amount;
    TextView MobileNo;
    Button confirm, cancel;
    /**
     * getmobile and getamount hold the raw intent extras rather than the displayed text, and they
     * are what both PIN paths send to topUp.
     */
    String getmobile, getamount, getpin;
    private TopUpContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    private AccountDetail selectedAccount;
    private CustomProgressDialogFragment progressDialog;
    TextView transdate;
    TextView accountnum;
    private TmkSharedPreferences tmkSharedPreferences;

    /**
     * Bundle keys under which the caller stores the Parceler-wrapped AccountDetail and
     * ServiceDetail; onCreate unwraps them with Parcels.unwrap.
     */
    public final static String SELECTEDACCOUNT = "account";
    public final static String SERVICE = "service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_confirmtopup);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView textView =  toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Payment Confirmation");
        // Show back arrow
        final ActionBar ab = getSupportActionBar();
        // ab comes from getSupportActionBar after setSupportActionBar(toolbar), so it wraps the
        // custom toolbar; the default title is hidden on the next line so only the toolbar_title
        // text shows.
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(this);
        // The presenter instance is not stored here, and the presenter field is filled only
        // through setPresenter. Both dialog callbacks call presenter.topUp, so that assignment
        // must have happened before the user confirms.
        new TopUpPresenter(this, daoSession, tmkSharedPreferences, getApplicationContext());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish(); // close this activity and return to previous activity (if there is any)

            }
        });
        MobileNo = (TextView) findViewById(R.id.confirmmob);
        Amount = (TextView) findViewById(R.id.confirmAmount);
        confirm = (Button) findViewById(R.id.buttonProceed);
        cancel = (Button) findViewById(R.id.buttonCancel);
        accountnum = (TextView) findViewById(R.id.accountnum);
        transdate = (TextView) findViewById(R.id.transdate);
        // Prefixing with "" turns a missing extra into the visible text "null" instead of passing
        // null to setText.
        MobileNo.setText("" + getIntent().getStringExtra("EDIT_MOBILE"));
        Amount.setText("" + getIntent().getStringExtra("EDIT_AMOUNT"));
        accountnum.setText("" + getIntent().getStringExtra("EDIT_ACCOUNTNUM"));

        getmobile = getIntent().getStringExtra("EDIT_MOBILE");
        getamount = getIntent().getStringExtra("EDIT_AMOUNT");
        getpin = getIntent().getStringExtra("EDIT_PIN");

        Bundle bundle = getIntent().getExtras();
        // getExtras is the same bundle the EDIT_ strings came from, and the caller must have put
        // the service and account in as Parcels.wrap results under the SERVICE and SELECTEDACCOUNT
        // keys.
        serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE));
        selectedAccount = Parcels.unwrap(bundle.getParcelable(SELECTEDACCOUNT));

        transdate.setText("Date: " + Utility.getDate());


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fingerprint is offered only when the device supports it and the stored
                // payment-fingerprint flag is on. In both other cases the fingerprint-dialog
                // preference is set to true and the PIN dialog is used instead.
                if (BiometricHelper.isFingerPrintAvaliable(getApplicationContext())) {
                    if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                        showAuthenticateDialog();
                    } else {
                        tmkSharedPreferences.setFingerPrintDialog(true);
                        showMPinDialog();
                    }
                } else {
                    tmkSharedPreferences.setFingerPrintDialog(true);
                    showMPinDialog();
                }

            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
    }

    /**
     * Each call builds a new fingerprint dialog. Every listener outcome dismisses it first, then
     * either submits the returned pin, toasts the failure message, or falls back to the PIN
     * dialog.
     */
    public void showAuthenticateDialog() {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                // dismissAllowingStateLoss lets the dialog close even if the activity state has
                // already been saved, instead of throwing.
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                presenter.topUp(serviceDetail, selectedAccount, getmobile, getamount, pin);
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
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The PIN dialog is created and shown 200 ms after this call, posted on the calling thread's
     * looper. When reached from onUsemPin, the fingerprint dialog's dismissal has already been
     * issued before this delayed show runs.
     */
    private void showMPinDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final EnterPinDialogFragment enterPinDialogFragment=EnterPinDialogFragment.newInstance();
                enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                    @Override
                    public void onPinFetched(String pin) {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                        presenter.topUp(serviceDetail, selectedAccount, getmobile, getamount, pin);
                    }

                    // Cancelling only closes the PIN dialog; the confirmation screen stays open,
                    // so the user can press confirm again.
                    @Override
                    public void onCancelClicked() {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                    }
                });
                enterPinDialogFragment.show(getSupportFragmentManager(),"");

            }
        },200);

    }

    @Override
    public boolean validate() {
        return false;    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showProgress(String title, String msg) {
        // Only the first call creates the dialog, through Utility.showCustomDialog, and keeps it
        // in the field. Later calls re-show that same fragment instance, and hideProgress
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog(this);
        } else
            progressDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // Dismissing the error dialog finishes the activity, so any failed top-up returns the user
        // to the previous screen rather than this one.
        Utility.showInfoDialog(this, title, msg).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    @Override
    public void showSuccessMsg(TopUpResponse topUpResponse) {
        // Status, message, amount, recipient and transaction id come from the server response,
        // while the associated id, name and icon come from the ServiceDetail passed in the intent.
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(topUpResponse.getMessage());
        commonResponseDetails.setStatus(topUpResponse.getStatus());
        commonResponseDetails.setmAmount(topUpResponse.getAmount());
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceTo(topUpResponse.getServiceTo());
        commonResponseDetails.setTransactionIdentifier(topUpResponse.getTransactionIdentifier());
        // The icon name is appended to a fixed path; for example, an icon "ntc.png" gives BASE_URL
        // + "mbank/serviceIcon/ntc.png".
        commonResponseDetails.setServiceIcon(Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon()));
        commonResponseDetails.setServiceName(serviceDetail.getService());
        ResponsesFragment.getInstance(commonResponseDetails).show(getSupportFragmentManager(), "RESPONSE");
    }

    @Override
    public void showSuccessSms(String message) {
        // The dialog shows a fixed title and text. As with errors, dismissing it finishes the
        // activity.
        Utility.showInfoDialog(this, "Top up request sent", "An SMS with top up request has been sent. You'll soon receive an SMS informing about your request.").setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    @Override
    public void accessTokenFailed(boolean isInvalied) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void setPresenter(TopUpContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void setUpCashBack(double cashbackAmount) {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> arrayListAccounts) {

    }

    @Override
    public void initViews() {

    }
}
