/*
 * Drives an insurance premium payment in two stages on one screen. In the inquiry stage the user
 * types a policy number and a document number, and the proceed button asks the presenter for the
 * policy. When the presenter calls setUpInsurancuPolicy, isPackagesReceived turns true, the
 * details are shown and the same button becomes Pay; Pay checks the chosen account and collects a
 * PIN or fingerprint before calling the presenter's payment method. The fragment is the
 * presenter's view: the presenter field is assigned only through setPresenter, and onViewCreated
 * calls into it after unwrapping serviceDetail, which most handlers read. The hashResponse map and
 * the totalPremium string link the details display to the payment call, and child fragments show
 * recent transactions, saved payments, cashback and the result dialog.
 */
package com.nornerix.nordarel.topup.insurancePay;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.databinding.FragmentInsuranceViewPrabhuNonLifeBinding;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.recentTransaction.RecentTransactionFragment;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDatas;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDetails;
import com.nornerix.nordarel.reminder.SetReminderFragment;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.savepayments.model.SavePaymentDetails;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentDetails;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyDetails;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.mvp.InsurancePaymentContract;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.mvp.InsurancePaymentPresenter;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleDetails;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootlePayment;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class InsuranceViewFragment2 extends Fragment implements InsurancePaymentContract.View,
        AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {
    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Null until onCreateView inflates the layout; every view access in this class goes through
     * it.
     */
    FragmentInsuranceViewPrabhuNonLifeBinding binding;
    /**
     * Kept so fetchRecentTransaction can remove the previous list before adding a new one.
     */
    RecentTransactionFragment recentTransactionFragment;
    /**
     * Unwrapped from the arguments in onViewCreated; the click handlers, initViews, isValid and
     * showSuccess all dereference it.
     */
    private ServiceDetail serviceDetail;
    /**
     * Set from the spinner. Position 0 holds the "Select Account" placeholder with id -1, so this
     * is not null after that first selection; isValid rejects the placeholder in the payment
     * stage.
     */
    private AccountDetail selectedAccount;
    /**
     * Backs the account spinner, so a spinner position is also an index into this list.
     */
    private List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private CustomProgressDialogFragment progressDialog;
    private InsurancePaymentContract.Presenter presenter;
    private DaoSession daoSession;
    /**
     * Null until setUpInsurancuPolicy stores the inquiry result; both payment callbacks put
     * "documentNo" into it and send it, so they rely on the inquiry having completed first.
     */
    private HashMap<String, String> hashResponse;
    private static final String SERVICE_DETAIL = "service_detail";
    /**
     * Written only by isValid during the inquiry stage.
     */
    private String policyNumber;
    private TmkSharedPreferences preferences;
    /**
     * Stage flag: false means inquiry and true means payment. Only setUpInsurancuPolicy sets it,
     * and nothing in this class sets it back to false.
     */
    private boolean isPackagesReceived = false;
    /**
     * Used only for display; it keeps "0" when the response has no usable sum insured.
     */
    private String sumInsuredAmt = "0";
    /**
     * Stays "0" unless the policy response has a usable "totalPremium" value; whatever it holds is
     * what the payment calls send.
     */
    private String totalPremium = "0";

    /**
     * Wraps the service with Parceler under SERVICE_DETAIL so onViewCreated can unwrap it;
     * creating the fragment any other way leaves serviceDetail null.
     */
    public static InsuranceViewFragment2 newInstance(ServiceDetail serviceDetail) {

        InsuranceViewFragment2 insuranceViewFragment2 = new InsuranceViewFragment2();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        insuranceViewFragment2.setArguments(bundle);
        return insuranceViewFragment2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application object is a MoboScanApplication; any other application class
        // makes this cast throw.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // the presenter hands itself back through setPresenter
        new InsurancePaymentPresenter(this, daoSession, preferences, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_view_prabhu_non_life, container, false);
        View view = binding.getRoot();
        // In the inquiry stage the input section and bottom bar are forced visible; after the
        // policy has been received they keep whatever visibility the layout gives them.
        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
        }
        binding.lvSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder is built from the service name, unique identifier and id, then
                // passed to SetReminderFragment as JSON.
                RemimderModel remimderModel = new RemimderModel();
                remimderModel.setService(serviceDetail.getService() + " Payment Reminder");
                remimderModel.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                remimderModel.setService_id(serviceDetail.getId());
                final SetReminderFragment setReminderFragment = SetReminderFragment.newInstance(new Gson().toJson(remimderModel));
                // Both outcomes only dismiss the dialog; saving the reminder is left to
                // SetReminderFragment.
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
        // One button drives both stages. For example, the first tap with valid inputs requests the
        // policy. Once details have arrived, a tap opens the fingerprint dialog if fingerprint
        // payment is enabled, or else the PIN dialog.
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isValid()) {
                    if (!isPackagesReceived) {
                        presenter.getInsurancePolicy2(binding.etPolicyNumber.getText().toString(),
                                binding.etDocumentNo.getText().toString(), serviceDetail.getUniqueIdentifier());
                    } else {
                        if (preferences.getFingerPrintPaymentEnableClicked()) {
                            showUsePinOrFingerprint(getActivity());
                        } else {
                            preferences.setFingerPrintDialog(true);
                            showEnterPinDialog(getActivity());
                        }
                    }

                }
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity instead of only removing this fragment.
                getActivity().finish();
            }
        });

        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showInfoDialog(getContext(),
                        getString(R.string.instruction),
                        serviceDetail.getInstructions()).show();
            }
        });

        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read inside the click handler, so it is the state after the tap has toggled the
                // box.
                boolean isChecked = binding.cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });
        return view;
    }

    /**
     * Removes the earlier list found under the "recentTransaction" tag, then adds a fresh one to
     * frameContainer. This runs from onViewCreated, onResume and showSuccess, so on first display
     * it runs twice and the removal keeps a single list. commitAllowingStateLoss lets it also run
     * after a payment result arrives.
     */
    private void fetchRecentTransaction() {
        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(getChildFragmentManager()
                            .findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));
        // Picking a recent transaction calls onItemSelected(RecentTransactionDetails), which
        // copies its destination into the policy field.
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction()
                .add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent-transaction list each time the fragment resumes, so it shows
        // payments made while the fragment was away.
        fetchRecentTransaction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: serviceDetail must be unwrapped before presenter.initViews runs,
        // because initViews reads its label, icon and name.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
            fetchRecentTransaction();
            replaceSavePaymentFragment(serviceDetail);
        }
        presenter.initViews();
        presenter.getAccounts();
    }

    /**
     * The activity parameter is not read; the dialogs are shown on the child FragmentManager.
     */
    public void showUsePinOrFingerprint(Activity activity) {
        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // Overwrites the "documentNo" entry from the inquiry with the text currently in
                // the field, and the whole map goes with the payment.
                hashResponse.put("documentNo", binding.etDocumentNo.getText().toString());
                // The fingerprint path calls insurancePay2, while the PIN dialog calls
                // insurancePay; both pass the selected account, totalPremium and the PIN.
                presenter.insurancePay2(binding.etPolicyNumber.getText().toString(),
                        binding.etDocumentNo.getText().toString(), serviceDetail, selectedAccount,
                        totalPremium, pin, hashResponse);
            }

            @Override
            public void onPinAccessFaild(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // The string the dialog returns on failure is shown to the user as the snackbar
                // text.
                showSnackBarMessage(pin);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // Lets the user fall back from fingerprint to typing the PIN.
                showEnterPinDialog(getActivity());
            }
        });
        fingerPrintDialogFragment.show(getChildFragmentManager(), "");
    }

    private void showEnterPinDialog(Activity activity) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                // Same as the fingerprint path: the current document number replaces the one from
                // the inquiry before paying.
                hashResponse.put("documentNo", binding.etDocumentNo.getText().toString());
                presenter.insurancePay(binding.etPolicyNumber.getText().toString(),
                        binding.etDocumentNo.getText().toString(), serviceDetail, selectedAccount,
                        totalPremium, pin, hashResponse);
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accounts) {
        // Rebuilt on each call, so a repeated account load does not duplicate entries. For
        // example, [Savings, Loan, Current] becomes [Select Account, Savings, Current] at
        // positions 0 to 2, because accounts whose mode equals "loan" in any letter case are left
        // out.
        accountDetails.clear();
        accountDetails.add(new AccountDetail((long) -1, "Select Account"));
        for (AccountDetail accountDetail : accounts) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(accountDetail);
            }
        }
        // Reuses TopUpFragment1's adapter, so rows render as they do on that screen.
        TopUpFragment1.AccountSpinnerAdapter adapterS =
                new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(adapterS);
    }

    @Override
    public void setUpInsurancuPolicy(InsurancePolicyDetails insurancePolicyDetails) {
        // Switches to the payment stage: the inquiry inputs are hidden, the details are shown and
        // the proceed button is relabelled "Pay".
        isPackagesReceived = true;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);
        binding.btnproceed.setText("Pay");
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        // The map is stored so the payment callbacks can add "documentNo" and send it.
        hashResponse = insurancePolicyDetails.getHashResponse();
        // Each row below follows one rule: it is filled when its key is present and its value is
        // neither null nor exactly one space; otherwise its layout is hidden. For example,
        // policyNo " " hides the policy row, and an empty string "" passes the check, so the row
        // shows empty text.
        if (hashResponse.containsKey("policyNo")){
            if (hashResponse.get("policyNo")!=null&&!hashResponse.get("policyNo").contentEquals(" ")){
                binding.tvpolicynum1.setText(hashResponse.get("policyNo"));
            }else {
                binding.layoutPolicyNumber.setVisibility(View.GONE);
            }

        }else {
            binding.layoutPolicyNumber.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("policyName")){
            if (hashResponse.get("policyName")!=null&&!hashResponse.get("policyName").contentEquals(" ")){
                binding.customerName.setText(hashResponse.get("policyName"));
            }else {
                binding.layoutCustomerName.setVisibility(View.GONE);
            }

        }else {
            binding.layoutCustomerName.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("address")){
            if (hashResponse.get("address")!=null&&!hashResponse.get("address").equalsIgnoreCase(" ")){
                binding.address.setText(hashResponse.get("address"));
            }else {
                binding.layoutAddress.setVisibility(View.GONE);
            }

        }else {
            binding.layoutAddress.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("branchName")){
            if (hashResponse.get("branchName")!=null&&!hashResponse.get("branchName").equalsIgnoreCase(" ")){
                binding.branchName.setText(hashResponse.get("branchName"));
            }else {
                binding.layoutBranchName.setVisibility(View.GONE);
            }

        }else {
            binding.layoutBranchName.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("className")){
            // Unlike the other rows, the class-name row is made visible first, so a usable value
            // shows even if the layout starts it hidden.
            binding.layoutClassName.setVisibility(View.VISIBLE);
            if (hashResponse.get("className")!=null&&!hashResponse.get("className").equalsIgnoreCase(" ")){
                binding.className.setText(hashResponse.get("className"));
            }else {
                binding.layoutClassName.setVisibility(View.GONE);
            }

        }else {
            binding.layoutClassName.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("contact")){
            if (hashResponse.get("contact")!=null&&!hashResponse.get("contact").equalsIgnoreCase(" ")){
                binding.contact.setText(hashResponse.get("contact"));
            }else {
                binding.layoutContact.setVisibility(View.GONE);
            }

        }else {
            binding.layoutContact.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("departmentName")){
            if (hashResponse.get("departmentName")!=null&&!hashResponse.get("departmentName").equalsIgnoreCase(" ")){
                binding.departmentName.setText(hashResponse.get("departmentName"));
            }else {
                binding.layoutDepartmentName.setVisibility(View.GONE);
            }

        }else {
            binding.layoutDepartmentName.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("documentNo")){
            if (hashResponse.get("documentNo")!=null&&!hashResponse.get("documentNo").equalsIgnoreCase(" ")){
                binding.documentNo.setText(hashResponse.get("documentNo"));
            }else {
                binding.layoutDocumentNo.setVisibility(View.GONE);
            }

        }else {
            binding.layoutDocumentNo.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("sumInsuredAmount")){
            if (hashResponse.get("sumInsuredAmount")!=null&&!hashResponse.get("sumInsuredAmount").equalsIgnoreCase(" ")){
                // The raw string is parsed only for display, so a non-numeric value throws
                // NumberFormatException here. For example, "1500" is displayed as "Rs.1500.0".
                sumInsuredAmt = hashResponse.get("sumInsuredAmount");
                binding.sumInsuredAmount.setText("Rs." + Double.parseDouble(sumInsuredAmt));

            }else {
                binding.layoutSumInsuredAmount.setVisibility(View.GONE);
            }

        }else {
            binding.layoutSumInsuredAmount.setVisibility(View.GONE);
        }

         if (hashResponse.containsKey("totalPremium")){
            if (hashResponse.get("totalPremium")!=null&&!hashResponse.get("totalPremium").equalsIgnoreCase(" ")){
                // The total premium is the amount that is paid, reported and asked for cashback.
                totalPremium = hashResponse.get("totalPremium");
                binding.totalPremium.setText("Rs." + Double.parseDouble(totalPremium));
                // The cashback child fragment is given the premium string; without a usable
                // totalPremium it is never added.
                replaceFragment(totalPremium, serviceDetail.getId());
            }else {
                binding.layoutTotalPremium.setVisibility(View.GONE);
            }

        }else {
            binding.layoutTotalPremium.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces whatever is already in cashContainer, so a repeated inquiry result leaves only one
     * cashback fragment.
     */
    private void replaceFragment(String totalAmount, long serviceId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.cashContainer, new CashBackFragment().newInstance( new CashBackParam(serviceId,
                totalAmount))).commitAllowingStateLoss();
    }

    @Override
    public void showSuccess(InsurancePayResponse insurancePayResponse) {
        // The recent-transaction list is rebuilt first so it includes the payment just made.
        fetchRecentTransaction();
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(insurancePayResponse.getMessage());
        commonResponseDetails.setStatus(insurancePayResponse.getStatus());
        // The reported amount is the total premium and the "service to" value is the policy number
        // as typed.
        commonResponseDetails.setmAmount(totalPremium);
        commonResponseDetails.setAssociatedId(this.serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");
        commonResponseDetails.setServiceTo(binding.etPolicyNumber.getText().toString());
        commonResponseDetails.setTransactionIdentifier(insurancePayResponse.getTransactionIdentifier());
        // Uses the same icon URL pattern as initViews: BASE_URL + "mbank/serviceIcon/" + the icon
        // name.
        commonResponseDetails.setServiceIcon(Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + this.serviceDetail.getIcon()));
        commonResponseDetails.setServiceName(this.serviceDetail.getService());
        ResponsesFragment responsesFragment = ResponsesFragment.getInstance(commonResponseDetails);
        // The result is shown as a dialog on the child FragmentManager under the tag "RESPONSE",
        // and this fragment stays underneath it.
        responsesFragment.show(getChildFragmentManager(), "RESPONSE");
    }

    @Override
    public void showSuccessSms(String message) {
    }

    private void replaceSavePaymentFragment(ServiceDetail serviceDetail) {
        // The saved-payments child is scoped to this service id with info type "SERVICE" and
        // receives its settings as JSON.
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        SavePaymentFragment savePaymentFragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        savePaymentFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getPaymentDetails) {
                plotPaymentDetails(getPaymentDetails);

            }
        });
        // Uses commit() and not commitAllowingStateLoss(), so it must run while the fragment's
        // state is not yet saved; onViewCreated is such a point.
        getChildFragmentManager().beginTransaction().replace(binding.savePaymentContainer.getId(), savePaymentFragment).commit();
    }

    @Override
    public boolean isValid() {
        // Inquiry stage: every check runs before returning, so the policy and document errors can
        // show together.
        if (!isPackagesReceived) {
            boolean valid = true;
            policyNumber = binding.etPolicyNumber.getText().toString();

            if (TextUtils.isEmpty(policyNumber)) {
                if (serviceDetail.getLabelName() != null) {
                    binding.tilPolicyNo.setError(serviceDetail.getLabelName() + " must not be empty");
                } else {
                    binding.tilPolicyNo.setError("policy number must not be empty");
                }
                valid = false;
            } else if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                Double max = Double.valueOf(serviceDetail.getLabelMaxLength());
                Double min = Double.valueOf(serviceDetail.getLabelMinLength());
                if (max < (double) policyNumber.length() || min > (double) (policyNumber.length())) {
                    binding.tilPolicyNo.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long",
                            serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                    valid = false;
                }
            }

            if (TextUtils.isEmpty(binding.etDocumentNo.getText().toString())) {
                binding.tilDocumentNo.setError("document no must not be empty");
                valid = false;
            }
            return valid;
        } else {
            // Payment stage: only the account is checked; position 0 is the placeholder that
            // setUpAccounts adds.
            if (binding.spinnerAccount.getSelectedItemPosition() == 0) {
                showSnackBarMessage("please select accountNumber");
                return false;
            }
        }
        return true;
    }

    private void showSnackBarMessage(String string) {
        // Anchored to rootLayout and shown for Snackbar.LENGTH_LONG.
        Snackbar.make(binding.rootLayout, string, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void setPresenter(InsurancePaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Any exception from creating or showing the dialog is printed and swallowed, so a
        // progress failure never aborts the caller.
        try {
            if (progressDialog == null) {
                // First call: the dialog comes from Utility.showCustomDialog, which needs the host
                // to be an AppCompatActivity. Later calls show the same instance again on the
                // child FragmentManager.
                progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
            } else {
                progressDialog.show(getChildFragmentManager(), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {

    }

    @Override
    public void hideProgress() {
        try {
            // Does nothing if showProgress has never created the dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(getActivity(), title, msg);
    }

    @Override
    public void showTootleSuccess(TootlePayment body) {

    }

    @Override
    public void initViews() {
        // A non-empty service label becomes both the field caption and its hint; otherwise both
        // read "Policy Number*".
        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvPolicyNumber.setText(serviceDetail.getLabelName());
            binding.etPolicyNumber.setHint(serviceDetail.getLabelName() );
        } else {
            binding.tvPolicyNumber.setText("Policy Number*");
            binding.etPolicyNumber.setHint("Policy Number*");
        }

        binding.etPolicyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Uri imageUri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        binding.ivImage.setImageURI(imageUri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s),serviceDetail.getService()));

    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {
        // Acts only when the token has expired. It marks the expiry in preferences, then shows a
        // dialog whose dismissal asks the host BaseActivity to show the lock screen. The host must
        // be a BaseActivity or the cast throws. Inside the listener, this refers to the anonymous
        // listener, so the name passed is that listener class's simple name.
        if (tokenExpired) {
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired",
                    "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // show lockscreen
                    ((BaseActivity) (InsuranceViewFragment2.this.getActivity()))
                            .showLockScreen(this.getClass().getSimpleName());
                }
            });
        }
    }


    @Override
    public void clearFields() {
        binding.spinnerAccount.setSelection(-1);
        showSnackBarMessage(null);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The id check keeps this handler limited to the account spinner.
        if (parent.getId() == R.id.spinner_Account) {
            if (position >= 0) {
                // The position indexes accountDetails directly, so position 0 yields the
                // placeholder account with id -1.
                selectedAccount = accountDetails.get(position);

            } else {
                selectedAccount = null;
            }
        }
    }

    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        // Only the policy number is filled from the chosen transaction; the document number field
        // is left as it is.
        binding.etPolicyNumber.setText(recentTransactionDetails.getDestination());
    }

    private void plotPaymentDetails(GetPaymentDetails getPaymentDetails) {
    }

    @Override
    public void setUpTootleDetail(TootleDetails tootleDetail) {

    }
}
