/*
 * Drives a broker payment screen where the user picks a debit account, a broker from a separate
 * list activity, client details and an amount, then confirms with a fingerprint or PIN before the
 * payment is sent. The fragment hands work to a presenter and gets results back through the view
 * interface callbacks. Control runs from the proceed button through authentication,
 * presenter.getCharge, onChargeFetchedSuccess, a confirmation dialog and
 * presenter.proceedBrokerPayment, ending in showOnPaymentSuccess. The request object, the chosen
 * broker and the summary map are fields shared along that path, and each step reads what the
 * previous one wrote. After a successful payment the summary is serialized and passed to a
 * transaction details screen.
 */
package com.nornerix.nordarel.brokerpayment.payment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.brokerpayment.brokerlist.BrokerListActivity;
import com.nornerix.nordarel.brokerpayment.brokerlist.model.Broker;
import com.nornerix.nordarel.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.nordarel.brokerpayment.payment.mvp.BrokerPaymentPresenter;
import com.nornerix.nordarel.brokerpayment.payment.mvp.BrorkerPaymentInterface;
import com.nornerix.nordarel.connectIps.pojo.PaymentDetailsModel;
import com.nornerix.nordarel.databinding.FragmentBrokerPaymentBinding;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.InfoDialogFragment;
import com.nornerix.nordarel.message_dialogs.PaymentConfirmationFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.connectIps.BankTransferResponse;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.reminder.SetReminderFragment;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.transactiondetails.TransactionDetailsActivity;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.DialogAuthenticationFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class BrokerPaymentFragment extends Fragment implements BrorkerPaymentInterface.View {
    FragmentBrokerPaymentBinding binding;
    BrorkerPaymentInterface.Presenter presenter;
    public final String TAG = "BROKER_PAYMENT";
    MaterialDialog progressDialog;
    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Ordered summary rows for the confirmation dialog, later sent to the details screen.
     * LinkedHashMap keeps insertion order. The map is a field that is never cleared here, so rows
     * from an earlier payment stay until the same key is written again.
     */
    Map<String, String> stringStringMap = new LinkedHashMap<>();
    /**
     * Maps each spinner label to its account. The first key is the "Select Account" placeholder
     * and the rest are account numbers.
     */
    Map<String, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    private final AccountDetail selectedAccount = null;
    DaoSession daoSession;
    /**
     * Null until a broker comes back from BrokerListActivity; read by isValid and by every later
     * payment step.
     */
    Broker broker;
    /**
     * Built when proceed is pressed, then changed in place: the PIN is added after authentication
     * and the charge after the presenter replies.
     */
    BorkerPaymentRequestParam borkerPaymentRequestParam;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session and preferences are both handed to the presenter below, so they must exist
        // before it is built.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The new presenter is not stored here. The presenter field is filled only through
        // setPresenter, and onCreateView calls presenter.getAccounts() expecting it to be set by
        // then.
        new BrokerPaymentPresenter(daoSession, tmkSharedPreferences, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_broker_payment, container, false);
        // The accounts come back later in onAccountFectchedSuccess, which fills the account
        // spinner.
        presenter.getAccounts();
        ArrayList<Map<String, String>> contact = Utility.getContactList(getContext());
        // Each contact row map supplies its "Name" and "Phone" entries to the two text views of
        // the suggestion row.
        SimpleAdapter contactSimpleAdapter = new SimpleAdapter(getContext(), contact, R.layout.row_autocomplete_view, new String[]{"Name", "Phone"}, new int[]{R.id.ccontName, R.id.ccontNo});
        binding.etMobileNumber.setAdapter(contactSimpleAdapter);
        binding.etMobileNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This local map is the tapped contact row, not the summary field of the same
                // name.
                Map<String, String> stringStringMap = (Map<String, String>) adapterView.getItemAtPosition(i);
                String phoneNumber = stringStringMap.get("Phone");

                String name = stringStringMap.get("Name");
                // Only the phone number, passed through Utility.deleteCountry, ends up in the
                // field; the name is read but not used.
                binding.etMobileNumber.setText(Utility.deleteCountry(phoneNumber));
            }
        });

        binding.tvBrokerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideKeyboard((AppCompatActivity) getActivity());
                // Request code 123 is the value onActivityResult matches when it reads the picked
                // broker back.
                startActivityForResult(new Intent(getActivity(), BrokerListActivity.class), 123);
            }
        });

        binding.btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.isValid()) {
                    // broker is only set when a broker was picked in BrokerListActivity; isValid
                    // checks that one was.
                    borkerPaymentRequestParam = new BorkerPaymentRequestParam(Utility.getValueFromSpinner(binding.spinnerAccount),
                            binding.etAmounts.getText().toString(),
                            broker.getCode(),
                            binding.etClientName.getText().toString(),
                            binding.etClientId.getText().toString(),
                            binding.etMobileNumber.getText().toString(),
                            !TextUtils.isEmpty(binding.etRemarks.getText().toString()) ? binding.etRemarks.getText().toString() : "");

                    // Fingerprint is offered only on API 23 and later, and only when the helper
                    // reports it available; otherwise the PIN dialog is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (BiometricHelper.isFingerPrintAvaliable(getContext()))
                            showFingerPrintAunthentication(borkerPaymentRequestParam);
                        else
                            showEnterPinDialog(borkerPaymentRequestParam);
                    } else {
                        showEnterPinDialog(borkerPaymentRequestParam);
                    }
                }
            }
        });

        binding.lvSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemimderModel remimderModel = new RemimderModel();
                // The reminder carries a fresh UUID and the current time in milliseconds as its
                // service id, and it reaches the dialog as JSON.
                remimderModel.setService("Broker Payment Reminder");
                remimderModel.setUniqueIdentifier(Utility.getUUID());
                remimderModel.setService_id(Calendar.getInstance().getTimeInMillis());
                String jsonResult = new Gson().toJson(remimderModel);
                SetReminderFragment setReminderFragment;
                setReminderFragment = SetReminderFragment.newInstance(jsonResult);
                // Submit and cancel both only dismiss the dialog; nothing else in this fragment
                // reacts to either one.
                setReminderFragment.setonSetReminderListener(new SetReminderFragment.onSetReminderListener() {
                    @Override
                    public void onSubmitClick() {
                        setReminderFragment.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onCancelClick() {
                        setReminderFragment.dismissAllowingStateLoss();
                    }
                });

                setReminderFragment.show(getChildFragmentManager(), "");
            }
        });
        return binding.getRoot();
    }

    /**
     * Stores the entered PIN on the request object passed in, which is the same object the field
     * holds, then asks for the charge for the broker code and amount. As a result,
     * onChargeFetchedSuccess later reads a request that already carries the PIN. Cancel only
     * closes the dialog, and the payment goes no further.
     */
    private void showEnterPinDialog(BorkerPaymentRequestParam borkerPaymentRequestParam) {
        EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                borkerPaymentRequestParam.setmPin(pin);
                presenter.getCharge(broker.getCode(), borkerPaymentRequestParam.getAmount());
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Follows the same flow as the PIN dialog, but through fingerprint, whose success callback
     * also supplies a pin string for the request. On failure the reason appears in a snackbar and
     * no PIN dialog is offered, so the user must press proceed again.
     */
    private void showFingerPrintAunthentication(BorkerPaymentRequestParam borkerPaymentRequestParam) {
        DialogAuthenticationFragment authenticationFragment = new DialogAuthenticationFragment();
        authenticationFragment.setOnFingerSelectionListener(new DialogAuthenticationFragment.OnFingerSelectionListener() {
            @Override
            public void onFingerAcceptSuccess(String pin) {
                authenticationFragment.dismissAllowingStateLoss();
                borkerPaymentRequestParam.setmPin(pin);
                presenter.getCharge(broker.getCode(), borkerPaymentRequestParam.getAmount());

            }

            @Override
            public void onFingerAcceptFailure(String reason) {
                authenticationFragment.dismissAllowingStateLoss();
                showSnackBar(reason);
            }
        });
        authenticationFragment.show(getChildFragmentManager(), "");
    }

    /**
     * The only place the presenter field is assigned.
     */
    @Override
    public void setPresenter(BrorkerPaymentInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * The dialog is created once and later calls show the same instance again, so the title and
     * message take effect only on the first call.
     */
    @Override
    public void showProgress(String title, String message) {
        if (progressDialog == null) {
            progressDialog = Utility.showProgressDialog(getActivity(), title, message);
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Dismissing keeps the instance so that showProgress can show it again.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String error, String message) {
        // Any exception thrown while showing the info dialog is printed and swallowed, so callers
        // never see it.
        try {
            Utility.showInfoDialog(getActivity(), error, message);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onAccountFectchedSuccess(ArrayList<AccountDetail> accountDetailArrayList) {
        // The map is rebuilt on each fetch. The placeholder goes in first, so it is the spinner's
        // first and default entry, and isValid rejects it.
        accountDetailMap.clear();
        accountDetailMap.put("Select Account", new AccountDetail(0L, "Select Account", "Select Account", "", "", "CURRENT", null, ""));
        for (AccountDetail account : accountDetailArrayList) {
            // Loan accounts are skipped, compared without regard to case. Accounts that share a
            // number keep only the last one. For example, a saving account 001 and a Loan account
            // 002 give the spinner entries "Select Account" and "001".
            if (!account.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetailMap.put(account.getAccountNumber(), account);
            }
        }
        Utility.setValueToSpinner(getActivity(), binding.spinnerAccount, accountDetailMap.keySet().toArray(new String[0]), "");
    }

    @Override
    public boolean isValid() {
        // Every check runs with no early return, so each missing field posts its own snackbar, and
        // the result is false if any one check failed.
        boolean isValid = true;

        if (Utility.getValueFromSpinner(binding.spinnerAccount).equalsIgnoreCase("Select Account")) {
            isValid = false;
            showSnackBar("Please , Select Account");
        }
        if (broker == null) {
            isValid = false;
            showSnackBar("Please , Select Broker");
        }
        if (TextUtils.isEmpty(binding.etClientName.getText())) {
            isValid = false;
            showSnackBar("Client name is required");
        }
        if (TextUtils.isEmpty(binding.etClientId.getText())) {
            isValid = false;
            showSnackBar("Client Id is required");
        }
        if (TextUtils.isEmpty(binding.etMobileNumber.getText())) {
            isValid = false;
            showSnackBar("Mobile Number is required");
        }
        if (TextUtils.isEmpty(binding.etAmounts.getText())) {
            isValid = false;
            showSnackBar("Amount is fequired");
        }

        return isValid;
    }

    @Override
    public void onChargeFetchedSuccess(Integer charges) {
        // Stores the charge as text for the confirmation rows; a null charges value would be
        // stored as the text "null".
        borkerPaymentRequestParam.setCharge(String.valueOf(charges));
        showConfirmationDialog(borkerPaymentRequestParam);

    }

    @Override
    public void showOnPaymentSuccess(BankTransferResponse bankTransferResponse) {

        InfoDialogFragment.Message message;
        // A missing detail or a missing transaction status counts as failure. The dialog then uses
        // default failure text wherever the message or details are null.
        if (bankTransferResponse.getDetail() == null || bankTransferResponse.getDetail().getTransactionStatus() == null) {
            message = new InfoDialogFragment.Message(bankTransferResponse.getMessage() != null ? bankTransferResponse.getMessage() : "Transaction Failed!!",
                    bankTransferResponse.getDetails() != null ? bankTransferResponse.getDetails() : "Your Transaction has been failed . Please , try again Later.",
                    R.color.colorRed,
                    R.drawable.ic_action_remove,
                    "fail");
            InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(message);
            infoDialogFragment.setOnClickListener(new InfoDialogFragment.OnClickListener() {
                @Override
                public void onProceedClick() {
                    infoDialogFragment.dismissAllowingStateLoss();

                }

                @Override
                public void onCancelClick() {
                    infoDialogFragment.dismissAllowingStateLoss();
                }
            });
            infoDialogFragment.show(getChildFragmentManager(), "");

        } else {
            // The transaction status, in lower case, goes in as the dialog's last argument. Here
            // getDetails() is passed as it is, with no default as in the failure branch.
            message = new InfoDialogFragment.Message(bankTransferResponse.getMessage() != null ? bankTransferResponse.getMessage() : "",
                    bankTransferResponse.getDetails(),
                    R.color.greenLight,
                    R.drawable.ic_action_check,
                    bankTransferResponse.getDetail().getTransactionStatus().toLowerCase() != null ? bankTransferResponse.getDetail().getTransactionStatus().toLowerCase() : "success");


            InfoDialogFragment infoDialogFragment = InfoDialogFragment.newInstance(message);
            infoDialogFragment.setOnClickListener(new InfoDialogFragment.OnClickListener() {
                @Override
                public void onProceedClick() {
                    infoDialogFragment.dismissAllowingStateLoss();
                    // clearFields has no body, so the form keeps its values. The summary map then
                    // gets the result rows and is sent to the details screen.
                    clearFields();
                    stringStringMap.put("Transaction Identifier", bankTransferResponse.getDetail().getTransactionIdentifier());
                    stringStringMap.put("Status", bankTransferResponse.getStatus() != null ? bankTransferResponse.getStatus() : "Unavailable");
                    // The Message row gets the response message only when a status is present;
                    // otherwise it is empty.
                    stringStringMap.put("Message", bankTransferResponse.getStatus() != null ? bankTransferResponse.getMessage() : "");
                    makeTransition(stringStringMap, bankTransferResponse);
                }

                @Override
                public void onCancelClick() {
                    infoDialogFragment.dismissAllowingStateLoss();
                }
            });
            infoDialogFragment.show(getChildFragmentManager(), "");

        }
    }

    private void makeTransition(Map<String, String> stringStringMap, BankTransferResponse bankTransferResponse) {
        // The details screen receives a PaymentDetailsModel built from the transaction identifier
        // and the summary map, as JSON under the extra key "broker".
        startActivity(new Intent(getActivity(), TransactionDetailsActivity.class).putExtra("broker", new Gson().toJson(new PaymentDetailsModel(bankTransferResponse.getDetail().getTransactionIdentifier(), stringStringMap))));
    }

    private void showConfirmationDialog(BorkerPaymentRequestParam borkerPaymentRequestParam) {
        // Writes the rows in display order into the shared map, replacing earlier values under the
        // same keys. The confirmation dialog then receives the whole map as JSON.
        stringStringMap.put("Broker Name",broker.getName());
        stringStringMap.put("Client Name",borkerPaymentRequestParam.getClientName());
        stringStringMap.put("Client Id",borkerPaymentRequestParam.getClientId());
        stringStringMap.put("Mobile Number",borkerPaymentRequestParam.getMobileNumber());
        stringStringMap.put("Account No",borkerPaymentRequestParam.getAccountNumber());
        stringStringMap.put("Amount ", borkerPaymentRequestParam.getAmount());
        stringStringMap.put("Charge", borkerPaymentRequestParam.getCharge());

        PaymentConfirmationFragment paymentDialogeFragment = PaymentConfirmationFragment.newInstance(new Gson().toJson(stringStringMap));
        paymentDialogeFragment.setOnPaymentCinfirmationDialogListener(new PaymentConfirmationFragment.OnPaymentCinfirmationDialogListener() {
            @Override
            public void onProceed() {
                paymentDialogeFragment.dismissAllowingStateLoss();
                // Only this confirmation sends the payment; the outcome comes back through
                // showOnPaymentSuccess.
                presenter.proceedBrokerPayment(borkerPaymentRequestParam);
            }

            @Override
            public void onCancel() {
                paymentDialogeFragment.dismissAllowingStateLoss();
            }
        });
        paymentDialogeFragment.show(getChildFragmentManager(), "");
    }

    private void showSnackBar(String message) {
        // Snackbars are anchored to the layout's root view and use the long duration.
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSuccessSms(String message) {

    }

    /**
     * Has no body, so the form is not reset after a payment.
     */
    @Override
    public void clearFields() {
    }

    @Override
    public void accessTokenFailed(boolean isFailed) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of the "broker" extra are checked, not the result
        // code. A valid pick replaces any earlier broker, and its name is shown.
        if (requestCode == 123 && data != null && data.getStringExtra("broker") != null) {
            broker = new Gson().fromJson(data.getStringExtra("broker"), Broker.class);
            binding.tvBrokerName.setText(broker.getName());
        }

    }

    @Override
    public void onAccessTokenExpired(boolean onAccessTokenExpired) {

    }
}
