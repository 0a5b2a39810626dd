/*
 * Takes a payment from one of the user's non-loan accounts to a rider id or mobile number, through
 * a fixed sequence: validate the form, validate the number remotely, confirm, authenticate, pay.
 * The proceed button checks the form, stores the request fields in paymentDatas and asks the
 * presenter to validate the number. onMobileValidated builds the confirmation rows in datas, and
 * the confirm button leads to the PIN or fingerprint dialog, whose success sends the stored
 * paymentDatas to the presenter. onPaymentSuccess reuses datas for the receipt screen. The
 * presenter also calls back setUpAccounts, which fills the spinner maps that onItemSelected reads.
 */
package com.nornerix.nordarel.topup.ride.pathao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.FragmentPathaoPaymentBinding;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.remittance.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.topup.ride.pathao.mvp.PathaoInterface;
import com.nornerix.nordarel.topup.ride.pathao.mvp.PathaoPresenter;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoPaymentResponse;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoValidationResponseMain;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Patterns;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Acts both as the presenter's MVP view and as the listener for the account spinner's selections.
 */
public class PathaoFragment extends Fragment implements PathaoInterface.View, AdapterView.OnItemSelectedListener {
    FragmentPathaoPaymentBinding binding;
    PathaoInterface.Presenter presenter;
    CustomProgressDialogFragment customProgressDialogFragment;
    TmkSharedPreferences tmkSharedPreferences;
    Uri uri;
    ServiceDetail serviceDetail;
    DaoSession daoSession;
    /**
     * Maps account id to spinner label in insertion order. The -1 key holds the placeholder, so
     * spinner position 0 is always "Select Account".
     */
    Map<Long, String> accountMap = new LinkedHashMap<>();
    /**
     * Uses the same keys as accountMap and maps them to full accounts. The two are kept in
     * lockstep, so a label found in accountMap resolves to its account here.
     */
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Stays null until a non-placeholder spinner row is picked. validate() rejects null and any
     * account without a mode.
     */
    AccountDetail selectedAccount;
    /**
     * Filled on proceed and sent unchanged at payment time. Edits made after proceed reach it only
     * when proceed is pressed again.
     */
    HashMap<String,String> paymentDatas = new HashMap<>();
    /**
     * Holds the confirmation rows. It is rebuilt on each successful validation and later extended
     * with the transaction identifier for the receipt.
     */
    LinkedHashMap<String,String> datas = new LinkedHashMap<>();
    /**
     * Wraps the ServiceDetail with Parceler under the "service" key, which onCreate unwraps. A
     * fragment built without this factory leaves serviceDetail null.
     */
    public static PathaoFragment getInstance(ServiceDetail serviceDetail){
        PathaoFragment pathaoFragment = new PathaoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("service", Parcels.wrap(serviceDetail));
        pathaoFragment.setArguments(bundle);
        return pathaoFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the hosting application is MoboScanApplication. The presenter is created here,
        // so it exists before onCreateView calls it.
        daoSession = ((MoboScanApplication) getActivity().getApplication()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        presenter = new PathaoPresenter(this,daoSession,tmkSharedPreferences);
        Bundle bundle = getArguments();
        if(bundle!=null){
            serviceDetail = Parcels.unwrap(bundle.getParcelable("service"));
        }
    }

    /**
     * The result arrives in onActivityResult under request code 7777, so both places must use the
     * same code.
     */
    public void onContactsPicked() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, 7777);
    }
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // Both maps are cleared and reseeded so repeated calls don't stack entries. The
        // placeholder goes in first so it sits at position 0.
        accountDetailMap.clear();
        accountMap.clear();
        accountDetailMap.put(-1L, new AccountDetail());
        accountMap.put(-1L, "Select Account");
        for (AccountDetail accountDetail : accountDetails) {
            // Loan accounts are left out. Every account must have a non-null mode, since
            // equalsIgnoreCase is called on it.
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountMap.put(accountDetail.getId(), accountDetail.getAccountNumber());
                accountDetailMap.put(accountDetail.getId(), accountDetail);
            }
        }
        // Labels follow map order, so spinner index i matches the i-th key. With two non-loan
        // accounts the array is [Select Account, first number, second number].
        Utility.setValueToSpinner(getActivity(), binding.spinnerAccount, accountMap.values().toArray(new String[accountDetailMap.size()]), "0");
        binding.spinnerAccount.setOnItemSelectedListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pathao_payment, container, false);
        // Account loading is requested right after binding is assigned, because setUpAccounts
        // writes into binding when the presenter answers.
        presenter.getAccounts();
        View view = binding.getRoot();
        // Each contact map needs "Name" and "Phone" keys: the adapter binds them to the two row
        // views and the click handler reads them back.
        ArrayList<Map<String, String>> contList = Utility.getContactList(getContext());
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), contList, R.layout.row_autocomplete_view, new String[]{"Name", "Phone"}, new int[]{R.id.ccontName, R.id.ccontNo});

        binding.etPhoneNumber.setAdapter(simpleAdapter);
        binding.etPhoneNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, String> pm = (Map<String, String>) adapterView.getItemAtPosition(i);
                // Spaces are stripped here, and the country part is removed by
                // Utility.deleteCountry before the number is written back into the field.
                String phoneNumber = pm.get("Phone").replace(" ", "");
                String name = pm.get("Name");
                binding.etPhoneNumber.setText(Utility.deleteCountry(phoneNumber));
            }
        });
        binding.lvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContactsPicked();
            }
        });
        if (serviceDetail != null) {
            // The icon URL is BASE_URL + "mbank/serviceIcon/" + the service icon. The success path
            // builds the same URL again.
            this.uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + this.serviceDetail.getIcon());
            Glide.with(getContext()).load(uri).fitCenter().placeholder(R.drawable.mbank_logo).into(binding.txnLogoIV);
            binding.tvcategoryname.setText(this.serviceDetail.getService());
        }
        binding.asProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paymentDatas is filled only after validate() passes, so selectedAccount is
                // non-null here. The remote check's result comes back through onMobileValidated.
                if (validate()) {
                    paymentDatas.put("amount",binding.etAmount.getText().toString());
                    paymentDatas.put("accountNo",selectedAccount.getAccountNumber());
                    paymentDatas.put("mobileNo",binding.etPhoneNumber.getText().toString());
                    paymentDatas.put("remarks",binding.etremarks.getText().toString());
                    presenter.validateMobile(binding.etPhoneNumber.getText().toString());
                }
            }
        });
        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean status = binding.cbFavourite.isChecked();
                // Saves the checkbox state for this service through the DAO session and reports
                // the boolean result as a toast.
                boolean result = Utility.setFavouriteService(serviceDetail, status,daoSession);
                if(result == true){
                    Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the field's error as soon as the user types, so a message set by
                // validate() disappears on edit. The remarks and phone watchers below do the same
                // for their fields.
                binding.tlamount.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etremarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tlremarks.setError(null);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                binding.tilPhoneNumber.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }
    @Override
    public void clearFields() {

    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once. It
     * returns true only when no check failed.
     */
    boolean validate() {
        boolean valid = true;
        // The placeholder AccountDetail at key -1 has a null mode, so this check also rejects it.
        if ((this.selectedAccount == null) || (this.selectedAccount.getAccountMode() == null)) {
            valid = false;
            Toast.makeText(getContext(), "Please select account", Toast.LENGTH_SHORT).show();
        }
        if (binding.etAmount.getText().toString().isEmpty()) {
            valid = false;
            binding.tlamount.setError("Please enter amount");
        }
        if(binding.etremarks.getText().toString().isEmpty()){
            valid = false;
            binding.tlremarks.setError("Please enter remarks");
        }
        // The field takes either a rider id or a phone number. Any text that doesn't parse as a
        // whole long is accepted as an id with no further checks.
        if (binding.etPhoneNumber.getText().toString().isEmpty()) {
            valid = false;
            binding.tilPhoneNumber.setError(String.format("Please enter Rider Id."));
        } else if (this.isNumber(binding.etPhoneNumber.getText().toString())) {
            // Numeric ids are treated as phone numbers and must be valid mobiles
            String number = Utility.deleteCountry(binding.etPhoneNumber.getText().toString().replace(" ", ""));
            // A numeric entry, after spaces and the country part are stripped, must be exactly 10
            // characters and match Patterns.MOBILE. For example, if deleteCountry leaves 9 digits,
            // the length check fails and the pattern is never tried.
            if (number.length() != 10) {
                valid = false;
                binding.tilPhoneNumber.setError("Invalid Phone Number");
            } else if (!number.matches(Patterns.MOBILE)) {
                valid = false;
                binding.tilPhoneNumber.setError("Invalid Phone Number");
            }
        }
        return valid;
    }

    /**
     * Uses Long.parseLong, so a leading '+' or '-' still counts as a number. An empty string,
     * embedded spaces, or more digits than a long can hold (for example 20 nines) throw and give
     * false.
     */
    private boolean isNumber(String value) {
        try {
            long num = Long.parseLong(value);
            return true;
        } catch (NumberFormatException nan) {
            return false;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void onMobileValidated(PathaoValidationResponseMain mobileValidationResponseMain) {
        // Goes on only when details.exists equals "true" in any letter case. Once the response is
        // non-null, getDetails() is expected to be non-null too.
        if ((mobileValidationResponseMain!=null) && (mobileValidationResponseMain.getDetails().getExists().equalsIgnoreCase("true"))) {
                // A new map replaces the old one, so rows from an earlier validation, such as a
                // previous full name, don't carry over.
                datas = new LinkedHashMap<>();
                if(mobileValidationResponseMain.getDetails().getFullName()!=null){
                    datas.put("Full Name",mobileValidationResponseMain.getDetails().getFullName());
                }
                datas.put("Id",binding.etPhoneNumber.getText().toString());
                datas.put("Amount",binding.etAmount.getText().toString());
                datas.put("Purpose","Pathao Payment");
                datas.put("Remarks",binding.etremarks.getText().toString());
                // The "message" entry is stored with the rows and falls back to a default prompt
                // when the response has none.
                datas.put("message",mobileValidationResponseMain.getMessage()!=null ? mobileValidationResponseMain.getMessage() : "Do you want to continue?");
                // The image URL defaults to an empty string when the response lacks one.
                ConfirmDataDialog confirmDataDialog = new ConfirmDataDialog(datas,mobileValidationResponseMain.getDetails().getImageUrl()!=null ? mobileValidationResponseMain.getDetails().getImageUrl() : "");
                confirmDataDialog.show(getChildFragmentManager(),"");
                // Confirming opens the authentication step, not the payment directly.
                confirmDataDialog.setOnProceedListener(new ConfirmDataDialog.ProceedListener() {
                    @Override
                    public void onProceedClicked() {
                        showUsePinOrFingerPrintDialog();
                    }
                });
        } else {
            showErrorMsg("Failed", "Validation failed. Please review your data again.");
        }

    }
    /**
     * Fingerprint is offered only on API 23 or later, when the device supports it and the user has
     * enabled it for payments. Every other branch sets the fingerprint-dialog flag and falls back
     * to the PIN dialog.
     */
    private void showUsePinOrFingerPrintDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BiometricHelper.isFingerPrintAvaliable(getContext())) {
                if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    showUsePinOrFingerprint();
                } else {
                    tmkSharedPreferences.setFingerPrintDialog(true);
                    showUsePinDialogue();
                }
            } else {
                tmkSharedPreferences.setFingerPrintDialog(true);
                showUsePinDialogue();
            }
        } else {
            tmkSharedPreferences.setFingerPrintDialog(true);
            showUsePinDialogue();
        }

    }

    private void showUsePinOrFingerprint() {
        // Each callback dismisses the dialog first. Success pays with the stored paymentDatas,
        // failure shows the returned text as a toast, and the PIN option switches to the PIN
        // dialog.
        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String s) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                presenter.payPathao(paymentDatas);
            }

            @Override
            public void onPinAccessFaild(String s) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showToastMessage(s);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showUsePinDialogue();
            }
        });
        fingerPrintDialogFragment.show(getChildFragmentManager(), "");

    }

    private void showToastMessage(String message){
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
    private void showUsePinDialogue() {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String s) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                // The entered PIN is compared, ignoring case, with the MPIN stored in preferences.
                // Only a match triggers the payment; otherwise a toast is shown.
                if (s.equalsIgnoreCase(tmkSharedPreferences.getMpin())) {
                    presenter.payPathao(paymentDatas);
                } else {
                    showToastMessage("Invalid MPIN");
                }
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful picks for the contacts request code. A cancelled pick leaves the
        // phone field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7777) {
                String phoneNumber = Utility.contactPicked(data, getActivity());
                binding.etPhoneNumber.setText(Utility.deleteCountry(phoneNumber));
            }
        }
    }

    @Override
    public void onPaymentSuccess(PathaoPaymentResponse pathaoPaymentResponse) {
        // A null response shows nothing at all.
        if(pathaoPaymentResponse!=null){
            final String message = pathaoPaymentResponse.getMessage();
            // The dialog can't be cancelled, so its only exit is OK. That opens the receipt screen
            // and finishes the host activity.
            new MaterialDialog.Builder(getContext())
                    .title("Payment Successful")
                    .content(message)
                    .negativeText(R.string.ok)
                    .cancelable(false)
                    .negativeColor(getResources().getColor(R.color.colorPrimary))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
                            commonResponseDetails.setMessage(message);
                            commonResponseDetails.setStatus("Successful");
                            commonResponseDetails.setmAmount(binding.etAmount.getText().toString());
                            // serviceDetail must be set here, since its id, icon and name are all
                            // read.
                            commonResponseDetails.setAssociatedId(serviceDetail.getId());
                            commonResponseDetails.setServiceInfoType("SERVICE");
                            commonResponseDetails.setServiceTo(binding.etPhoneNumber.getText().toString());
                            commonResponseDetails.setTransactionIdentifier(pathaoPaymentResponse.getDetails().getTransactionIdentifier());
                            Uri imageUri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
                            commonResponseDetails.setServiceName(serviceDetail.getService());
                            // Adds the transaction id to the confirmation rows, so the receipt
                            // shows every row. datas is the map built at the last successful
                            // validation.
                            datas.put("TransactionIdentifier",pathaoPaymentResponse.getDetails().getTransactionIdentifier());
                            commonResponseDetails.setDetailMap(datas);
                            Intent intent = new Intent(getActivity(), RemittanceResponseActivity.class);
                            // Sent as JSON under the "data" extra, so the receiving activity must
                            // parse the same CommonResponseDetails shape.
                            intent.putExtra("data",new Gson().toJson(commonResponseDetails));
                            startActivity(intent);
                            getActivity().finish();
                        }

                    }).show();
        }

    }

    @Override
    public void setPresenter(PathaoInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        try {
            // Exceptions, such as a ClassCastException when the host isn't an AppCompatActivity,
            // are only logged, and customProgressDialogFragment keeps its previous value.
            customProgressDialogFragment = Utility.showCustomDialog((AppCompatActivity) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // Covers a hideProgress call that arrives before any progress was shown or after showing
        // it failed.
        if (customProgressDialogFragment != null) {
            customProgressDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        try {
            Utility.showInfoDialog(getContext(), title, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {
        // Only an expired token is handled. The flag is saved, and once the dialog is dismissed
        // the host, which must be a BaseActivity, shows its lock screen.
        if (tokenExpired) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getContext());
            tmkSharedPreferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(this.getClass().getSimpleName());
                }
            });

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the placeholder. Any other position maps its label back to an account id
        // with Utility.getKey, then looks up the account.
        if (i > 0) {
            this.selectedAccount = accountDetailMap.get(Utility.getKey(accountMap, binding.spinnerAccount.getSelectedItem().toString()));
        } else {
            this.selectedAccount = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void showSuccessSms(String msg) {

    }
}
