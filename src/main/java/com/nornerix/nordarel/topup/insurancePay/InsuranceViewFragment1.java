/*
 * Runs one payment screen for a single service in two phases: the user first enters a policy or
 * account number to look it up, then, once the result arrives, picks a debit account, confirms
 * with a fingerprint or PIN and asks the presenter to pay. The `isPackagesReceived` flag switches
 * the same proceed button and the same `isValid` check between the lookup phase and the payment
 * phase. Lookup results come back through `setUpInsurancuPolicy` or `setUpTootleDetail`, which
 * store `hashResponse`, `totalPremium` or `tootleDetail` for the later pay call. A service whose
 * unique identifier is "tootle_topup" takes its own path with an extra type spinner, an amount
 * field and a confirm step. Recent transactions, cashback and saved payments are hosted as child
 * fragments in their own containers.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.databinding.FragmentInsuranceView3Binding;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.topup.CashbackResponse;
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
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleResponseFragment;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class InsuranceViewFragment1 extends Fragment implements InsurancePaymentContract.View, AdapterView.OnItemSelectedListener {

    /**
     * Argument key for the parceled ServiceDetail; `newInstance` writes it, and both `onCreate`
     * and `onViewCreated` unwrap it.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    FragmentInsuranceView3Binding binding;

    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    RecentTransactionFragment recentTransactionFragment;
    /**
     * Backs both account spinners through one shared adapter. Index 0 is always the "Select
     * Account" placeholder with id -1, so a spinner position is also an index into this list, and
     * position 0 means nothing has been chosen.
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Stays false until a lookup result is shown. It decides whether proceed sends a lookup or
     * starts payment, and which branch `isValid` checks.
     */
    private boolean isPackagesReceived = false;
    /**
     * `selectedAccount` is written by both spinners in `onItemSelected`, so the spinner touched
     * last decides which account is charged.
     */
    private AccountDetail selectedAccount, selectedAccountNew;
    private ServiceDetail serviceDetail;
    private InsurancePaymentContract.Presenter presenter;
    private CustomProgressDialogFragment progressDialog;
    /**
     * Filled from the lookup response in `setUpInsurancuPolicy` and passed unchanged to
     * `insurancePay1`.
     */
    private HashMap<String, String> hashResponse;
    /**
     * Set only in `setUpTootleDetail`; the PIN and fingerprint success paths read its product
     * identity and number, so a tootle payment needs a lookup first.
     */
    private TootleDetails tootleDetail;
    private String policyNumber;
    private DaoSession daoSession;
    private final String amount = "0";
    private TmkSharedPreferences preferences;
    /**
     * Starts at "0" and is replaced by the response's "totalPremium" when that value is present
     * and not blank. It is the amount sent by `insurancePay1` and shown in `showSuccess`.
     */
    private String totalPremium = "0";

    /**
     * Wraps the detail with Parcels so it can travel in the argument Bundle; callers must use this
     * factory, because the lifecycle methods read the service only from the arguments.
     */
    public static InsuranceViewFragment1 newInstance(ServiceDetail detail) {
        InsuranceViewFragment1 fragment = new InsuranceViewFragment1();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(detail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The unwrap must come before `fetchRecentTransaction`, which builds its request from
            // `serviceDetail.getId()`.
            serviceDetail = Parcels.unwrap(args.getParcelable(SERVICE_DETAIL));
            fetchRecentTransaction();
        }
        // The DaoSession comes from the application object, so the host application must be a
        // MoboScanApplication for this cast to succeed.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The reference is not kept here; the `presenter` field is assigned only through
        // `setPresenter`, and `onViewCreated` and every button need it to be set.
        new InsurancePaymentPresenter(this, daoSession, preferences, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent-transaction list each time the fragment resumes.
        // `fetchRecentTransaction` first removes the previous instance by its tag, so only one
        // list sits in the container.
        fetchRecentTransaction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_view3, container, false);
        View view = binding.getRoot();

        // The inquiry form shows only while no lookup result has been received. If this instance
        // already has a result when its view is rebuilt, the layout's own default visibility is
        // kept instead.
        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.detailsPart.setVisibility(View.GONE);
        }

        binding.etPolicyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears the error set by `isValid` as soon as the user edits the number, so a
                // stale message does not stay under the field.
                binding.tilPolicyNo.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.lvSetReminder.setOnClickListener(new View.OnClickListener() {
            // Held in the listener so the submit and cancel callbacks created below can reach the
            // dialog they belong to.
            SetReminderFragment setReminderFragment;

            @Override
            public void onClick(View v) {
                RemimderModel remimderModel = new RemimderModel();
                remimderModel.setService(serviceDetail.getService() + " Payment Reminder");
                remimderModel.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                remimderModel.setService_id(serviceDetail.getId());
                // The reminder dialog receives the service name, unique identifier and id as a
                // Gson JSON string rather than as an object.
                String json = new Gson().toJson(remimderModel);

                setReminderFragment = SetReminderFragment.newInstance(json);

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
                setReminderFragment.show(InsuranceViewFragment1.this.getChildFragmentManager(), "");

            }
        });

        // Only the tootle_topup service shows the type selector; its selected item is sent with
        // the tootle lookup.
        if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
            view.findViewById(R.id.select_type_tootle).setVisibility(View.VISIBLE);
        }
        // Proceed does two jobs. Before a result it sends the lookup for the entered number; after
        // a result it checks the amount for tootle_topup and then asks for a fingerprint or PIN,
        // and the pay call is made only from those dialogs' success callbacks.
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isValid()) {
                    if (!isPackagesReceived) {
                        if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                            presenter.tootlePay(serviceDetail.getUniqueIdentifier(), binding.etPolicyNumber.getText().toString(), binding.spinnerTypeStatus.getSelectedItem().toString());
                        } else {
                            presenter.getInsurancePolicy1(binding.etPolicyNumber.getText().toString(), serviceDetail.getUniqueIdentifier());
                        }
                    } else {
                        if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                            if (TextUtils.isEmpty(binding.etAmount.getText())) {
                                showSnackBarMessage("Amount Should not be empty");
                                return;
                            } else {
                                // The amount is read as an int, and only values below 50 are
                                // refused: "49" shows the message, while "50" passes.
                                if (Integer.parseInt(binding.etAmount.getText().toString()) < 50) {
                                    showSnackBarMessage("Amount should be greater than 50");
                                    return;
                                }
                            }

                        }
                        // If fingerprint payment is enabled, the fingerprint dialog is offered and
                        // can fall back to PIN; otherwise the fingerprint-dialog preference is set
                        // to true and the PIN dialog is shown directly.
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
                // `isCancelConfirm` turns true once the tootle confirm button is pressed. Before
                // that, cancel closes the whole activity; after it, cancel returns from the
                // payment summary to the edit part and hides both buttons.
                if (!isCancelConfirm) {
                    getActivity().finish();
                } else {
                    binding.editPart.setVisibility(View.VISIBLE);
                    binding.paymentPart.setVisibility(View.GONE);
                    binding.btnproceed.setVisibility(View.GONE);
                    binding.btnCancel.setVisibility(View.GONE);
                }
            }
        });
        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });
        binding.cbFavourite.setOnClickListener(view1 -> {
            boolean checked = binding.cbFavourite.isChecked();
            // Sends the new checked state as it is after the click, so the presenter receives the
            // value the user just set.
            presenter.setFavourite(serviceDetail, checked);
        });
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the cashback fragment for the current text: typing "120"
                // creates fragments for "1", "12" and "120", and each one replaces the one before
                // in `cashContainer`.
                replaceFragment(s.toString(), serviceDetail.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }


    /**
     * Builds a fresh recent-transaction list for this service and adds it under the tag
     * "recentTransaction". Any earlier instance is removed by that tag first, so repeated calls
     * from `onCreate` and `onResume` leave one list. Picking a row copies its destination into the
     * number field. `commitAllowingStateLoss` lets the transaction run even after the fragment's
     * state has been saved.
     */
    private void fetchRecentTransaction() {

        // The removal is skipped on the first call, when no list has been added yet.
        if (recentTransactionFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(getChildFragmentManager().findFragmentByTag("recentTransaction"))
                    .commitAllowingStateLoss();
        }
        recentTransactionFragment = RecentTransactionFragment.newInstance(
                new RecentTransactionDatas(serviceDetail.getId(),
                        "SERVICE",
                        true,
                        false,
                        0L)
        );
        recentTransactionFragment.onItemSelectedListener(new RecentTransactionFragment.OnSelectedListener() {
            @Override
            public void onItemSelected(RecentTransactionDetails details) {
                binding.etPolicyNumber.setText(details.getDestination());
            }
        });
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.frameContainer, recentTransactionFragment, "recentTransaction")
                .commitAllowingStateLoss();
    }

    /**
     * Shows the cashback offer for an amount string and service id inside `cashContainer`.
     * `replace` keeps a single cashback fragment there, and the fragment's callbacks show the
     * container when it has a response and hide it otherwise.
     */
    private void replaceFragment(String text, long serviceId) {
        CashBackFragment cashBackFragment = new CashBackFragment();
        cashBackFragment = CashBackFragment.newInstance(new CashBackParam(serviceId, text));
        cashBackFragment.setListener(new CashBackFragment.onCashBackListener() {
            @Override
            public void show(CashbackResponse response) {
                binding.cashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                binding.cashContainer.setVisibility(View.GONE);
            }
        });

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.cashContainer, cashBackFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Unwraps the service again and adds the save-payment child before asking the presenter to
        // set up the views and load accounts. Both calls dereference `presenter`, so
        // `setPresenter` must already have run.
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            serviceDetail = Parcels.unwrap(args.getParcelable(SERVICE_DETAIL));
            replaceSavePaymentFragment(serviceDetail);
        }
        presenter.initViews();
        presenter.getAccounts();
    }

    /**
     * Builds the tootle payment payload, for example ("p1", "9800000000") becomes
     * {"product_identity":"p1","mobile_number":"9800000000"}. It is built with org.json and then
     * reparsed into a Gson JsonObject, because the presenter's pay call takes the Gson type.
     */
    public JsonObject makeTootleObject(String service_id, String number) {
        JsonObject jsonObject = new JsonObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("product_identity", service_id);
            jsonObject1.put("mobile_number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser parser = new JsonParser();
        return (JsonObject) parser.parse(jsonObject1.toString());
    }

    /**
     * Offers fingerprint confirmation, with three outcomes: success dismisses the dialog and pays,
     * failure shows the returned message in a snackbar, and "use PIN" switches to the PIN dialog.
     */
    public void showUsePinOrFingerprint(Activity activity) {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {

            @Override
            public void onPinAccessSuccess(final String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                    binding.spinnerAccountNew.setSelected(true);
                    // The tootle path pays with the typed amount, the chosen account number and
                    // the payload built from the lookup; the PIN is not passed on this path.
                    final JsonObject object = makeTootleObject(tootleDetail.getDetails().getProduct_identity(), tootleDetail.getDetails().getNumber());
                    presenter.TootlePayFinal(serviceDetail.getUniqueIdentifier(), binding.etAmount.getText().toString(), selectedAccount.getAccountNumber(), object);
                } else {
                    // The insurance path sends the typed policy number, the chosen account,
                    // `totalPremium`, the PIN and the stored lookup response together.
                    presenter.insurancePay1(binding.etPolicyNumber.getText().toString(), serviceDetail, selectedAccount, totalPremium, pin, hashResponse);
                }
            }

            @Override
            public void onPinAccessFaild(String from_pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showSnackBarMessage(from_pin);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showEnterPinDialog(getActivity());
            }
        });
        fingerPrintDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Shows the PIN dialog; a fetched PIN leads to the same tootle or insurance pay call as the
     * fingerprint path, and cancel only dismisses the dialog.
     */
    private void showEnterPinDialog(Activity activity) {
        EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                    final JsonObject object = makeTootleObject(tootleDetail.getDetails().getProduct_identity(), tootleDetail.getDetails().getNumber());
                    presenter.TootlePayFinal(serviceDetail.getUniqueIdentifier(), binding.etAmount.getText().toString(), selectedAccount.getAccountNumber(), object);
                } else {
                    presenter.insurancePay1(binding.etPolicyNumber.getText().toString(), serviceDetail, selectedAccount, totalPremium, pin, hashResponse);
                }
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }


    /**
     * Rebuilds the account list from scratch with the placeholder first and any account whose mode
     * is "loan" (in any letter case) left out. For example, [savings, LOAN, current] becomes
     * [Select Account, savings, current]. Both spinners share the adapter and report to this
     * fragment.
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> model) {
        accountDetails.clear();
        accountDetails.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail accountDetail : model) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan"))
                accountDetails.add(accountDetail);
        }
        TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(adapter);
        binding.spinnerAccountNew.setAdapter(adapter);
        binding.spinnerAccountNew.setOnItemSelectedListener(this);
    }

    /**
     * Adds the save-payment child, configured through a Gson JSON string with the service id and
     * the "SERVICE" type. A saved payment picked there is handed to `plotPaymentDetails`. It uses
     * plain `commit`, which runs from `onViewCreated` while the state is not yet saved.
     */
    private void replaceSavePaymentFragment(ServiceDetail serviceDetail) {

        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        Gson gson = new Gson();
        String json = gson.toJson(savePaymentDetails);
        SavePaymentFragment savePaymentFragment = new SavePaymentFragment();
        savePaymentFragment = SavePaymentFragment.newInstance(json);
        savePaymentFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails savePaymentDetailsFromApi) {
                plotPaymentDetails(savePaymentDetailsFromApi);
            }
        });
        getChildFragmentManager()
                .beginTransaction()
                .replace(binding.savePaymentContainer.getId(), savePaymentFragment)
                .commit();
    }

    private void plotPaymentDetails(GetPaymentDetails savePaymentDetailsFromApi) {
    }

    @Override
    public void initToolbar() {

    }

    /**
     * Switches from the inquiry form to the detail view and turns proceed into "Pay". Each field
     * row is shown only when its key is present and its value is neither null nor a single space.
     * An empty string is not treated as blank, so its row stays visible with no text.
     */
    @Override
    public void setUpInsurancuPolicy(InsurancePolicyDetails body) {

        isPackagesReceived = true;

        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);
        binding.btnproceed.setText("Pay");
        binding.btnCancel.setVisibility(View.VISIBLE);


        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        // Stored for `insurancePay1`; every lookup result replaces it.
        hashResponse = body.getHashResponse();

        if (hashResponse.containsKey("policyNo")) {
            binding.tvpolicynum1.setText(hashResponse.get("policyNo"));
        } else {
            binding.layoutPolicyNumber.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("policyName")) {

            // `contentEquals(" ")` and the `equalsIgnoreCase(" ")` used for the other keys both
            // match exactly one space.
            if (hashResponse.get("policyName") == null || hashResponse.get("policyName").contentEquals(" ")) {
                binding.layoutCustomerName.setVisibility(View.GONE);
            } else {
                binding.customerName.setText(hashResponse.get("policyName"));
            }
        } else {
            binding.layoutCustomerName.setVisibility(View.GONE);
        }

        if (hashResponse.containsKey("totalPremium")) {
            if (hashResponse.get("totalPremium") == null || hashResponse.get("totalPremium").equalsIgnoreCase(" ")) {
                binding.layoutTotalPremium.setVisibility(View.GONE);
            } else {
                totalPremium = hashResponse.get("totalPremium");
                // The premium is printed through `Double.parseDouble`, so "1500" shows as
                // "Rs.1500.0". A value that is not a number makes `parseDouble` throw a
                // NumberFormatException.
                binding.totalPremium.setText("Rs." + Double.parseDouble(totalPremium));
                // The cashback offer is looked up for the premium, since the insurance path has no
                // amount to type.
                replaceFragment(totalPremium, serviceDetail.getId());
            }
        } else {
            binding.layoutTotalPremium.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("className")) {
            // The row is first made visible and then hidden again if the value turns out to be
            // blank.
            binding.layoutClassName.setVisibility(View.VISIBLE);
            if (hashResponse.get("className") == null || hashResponse.get("className").equalsIgnoreCase(" ")) {
                binding.layoutClassName.setVisibility(View.GONE);
            } else {
                binding.className.setText(hashResponse.get("className"));
            }
        } else {
            binding.layoutClassName.setVisibility(View.GONE);
        }

        if (hashResponse.containsKey("proformaNo")) {
            if (hashResponse.get("proformaNo") == null || hashResponse.get("proformaNo").equalsIgnoreCase(" ")) {
                binding.layoutProformaNo.setVisibility(View.GONE);
            } else {
                binding.proformaNo.setText(hashResponse.get("proformaNo"));
            }
        } else {
            binding.layoutProformaNo.setVisibility(View.GONE);
        }
        if (hashResponse.containsKey("sumInsuredAmount")) {
            if (hashResponse.get("sumInsuredAmount") == null || hashResponse.get("sumInsuredAmount").equalsIgnoreCase(" ")) {
                binding.layoutSumInsuredAmount.setVisibility(View.GONE);
            } else {
                String suminsured = hashResponse.get("sumInsuredAmount");
                binding.sumInsuredAmount.setText("Rs." + Double.parseDouble(suminsured));
            }
        } else {
            binding.layoutSumInsuredAmount.setVisibility(View.GONE);
        }

        if (hashResponse.containsKey("expiryDate")) {
            binding.layoutExpiryDate.setVisibility(View.VISIBLE);
            if (hashResponse.get("expiryDate") == null || hashResponse.get("expiryDate").equalsIgnoreCase(" ")) {
                binding.layoutExpiryDate.setVisibility(View.GONE);
            } else {
                binding.expiryDate.setText(hashResponse.get("expiryDate"));
            }
        } else {
            binding.layoutExpiryDate.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the tootle details and the amount editor, and hides proceed and cancel until confirm
     * passes. The confirm listener is attached here, so confirm only works after a lookup result.
     */
    @Override
    public void setUpTootleDetail(TootleDetails body) {
        isPackagesReceived = true;
        tootleDetail = body;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.tootlePart.setVisibility(View.VISIBLE);
        binding.editPart.setVisibility(View.VISIBLE);
        binding.paymentPart.setVisibility(View.GONE);
        binding.btnproceed.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        binding.tvmobilenumber.setText(tootleDetail.getDetails().getNumber());
        binding.tvcustomerName.setText(tootleDetail.getDetails().getName());
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidConfirm()) {
                    // The flag is set before the amount checks, so cancel switches to its "back to
                    // edit" behaviour even when the amount is then refused.
                    isCancelConfirm = true;
                    if (TextUtils.isEmpty(binding.etAmount.getText())) {
                        showSnackBarMessage("Amount Should not be empty");
                        return;
                    } else {
                        if (Integer.parseInt(binding.etAmount.getText().toString()) < 50) {
                            showSnackBarMessage("Amount should be greater than 50");
                            return;
                        }
                    }
                    binding.editPart.setVisibility(View.GONE);
                    binding.paymentPart.setVisibility(View.VISIBLE);
                    // `selectedAccount` cannot be null here, because `isValidConfirm` has already
                    // refused the placeholder at position 0.
                    binding.tvAccountnumber.setText(selectedAccount.getAccountNumber());
                    binding.tvAmount.setText(binding.etAmount.getText().toString());
                    binding.btnproceed.setVisibility(View.VISIBLE);
                    binding.btnproceed.setText("Pay");
                    binding.btnCancel.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Passes only when the tootle account spinner is past the placeholder row; otherwise it asks
     * for an account in a snackbar.
     */
    private boolean isValidConfirm() {
        boolean isValid = true;
        if (binding.spinnerAccountNew.getSelectedItemPosition() == 0) {
            isValid = false;
            showSnackBarMessage("please select Account Number");
        }
        return isValid;
    }

    @Override
    public void showTootleSuccess(TootlePayment body) {
        // The tootle receipt is shown through the parent's fragment manager, while the insurance
        // receipt uses this fragment's child manager.
        TootleResponseFragment.getInstance(body).show(getFragmentManager(), "");
    }

    /**
     * Builds the receipt from the pay response and this screen's state. The destination is taken
     * from the policy field as it is now, and the icon address is made from BASE_URL plus
     * "mbank/serviceIcon/" plus the service's icon name.
     */
    @Override
    public void showSuccess(InsurancePayResponse body) {
        CommonResponseDetails details = new CommonResponseDetails();
        details.setMessage(body.getMessage());
        details.setStatus(body.getStatus());
        // The response shows the premium paid.
        details.setmAmount(totalPremium);
        details.setAssociatedId(serviceDetail.getId());
        details.setServiceInfoType("SERVICE");
        details.setServiceTo(binding.etPolicyNumber.getText().toString());
        details.setTransactionIdentifier(body.getTransactionIdentifier());
        details.setServiceIcon(Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon()));
        details.setServiceName(serviceDetail.getService());
        ResponsesFragment.getInstance(details).show(getChildFragmentManager(), "RESPONSE");
    }

    /**
     * In the lookup phase it checks the number for being non-empty and, when both limits are set,
     * for its length. In the payment phase it checks that the relevant account spinner is past the
     * placeholder: `spinnerAccountNew` for tootle_topup and `spinnerAccount` otherwise.
     */
    @Override
    public boolean isValid() {
        boolean isValid = false;
        if (!isPackagesReceived) {

            policyNumber = binding.etPolicyNumber.getText().toString();
            if (TextUtils.isEmpty(policyNumber)) {
                if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                    binding.tilPolicyNo.setError(serviceDetail.getLabelName() + " must not be empty");
                    return isValid;
                } else {
                    binding.tilPolicyNo.setError("policy number must not be empty");
                    return isValid;
                }
            } else if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null
                    && (Double.valueOf(serviceDetail.getLabelMaxLength()) < policyNumber.length()
                    || Double.valueOf(serviceDetail.getLabelMinLength()) > policyNumber.length())) {
                binding.tilPolicyNo.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                return isValid;
            } else {
                isValid = true;
            }
        } else {
            if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                isValid = true;
                if (binding.spinnerAccountNew.getSelectedItemPosition() != 0) {

                } else {
                    isValid = false;
                    showSnackBarMessage("please select Account Number");
                }
            } else {

                if (binding.spinnerAccount.getSelectedItemPosition() != 0) {
                    isValid = true;

                } else {
                    isValid = false;
                    showSnackBarMessage("please select Account Number");
                }
            }
        }
        return isValid;
    }

    private void showSnackBarMessage(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(InsurancePaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        // The first call builds the dialog through Utility; later calls show the same instance
        // again. Exceptions, such as showing after the state is saved, are printed and ignored so
        // a progress call cannot crash the screen.
        try {
            if (progressDialog == null) {
                progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
            } else {
                progressDialog.show(getChildFragmentManager(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideProgress() {
        // The null check covers a hide that arrives before any show; dismiss errors are printed
        // and ignored.
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getActivity(), title, message);
    }

    @Override
    public void initViews() {
        // The service's label name, when set, becomes both the title and the hint of the number
        // field; otherwise "Policy Number*" is used.
        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvPolicyNumber.setText(serviceDetail.getLabelName());
            binding.etPolicyNumber.setHint(serviceDetail.getLabelName());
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

        // The icon is loaded from the same server path used in `showSuccess`.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        binding.ivImage.setImageURI(uri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
    }

    @Override
    public void accessTokenFailed(boolean is401) {
        // Only a 401 is handled. It marks the token as expired and, when the info dialog is
        // dismissed, asks the host to show its lock screen; this requires the host activity to be
        // a BaseActivity.
        if (is401) {
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }

    }

    @Override
    public void clearFields() {
        binding.spinnerAccount.setSelection(-1);
        showSnackBarMessage(null);
    }

    /**
     * Both spinners write the same `selectedAccount`. Position 0 yields the placeholder entry with
     * id -1, not null, which is why the validators also check the position. Position 2 yields the
     * second non-loan account.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner_Account) {
            if (position >= 0) {
                selectedAccount = accountDetails.get(position);
            } else {
                selectedAccount = null;
            }
        } else if (parent.getId() == R.id.spinner_Account_new) {
            if (position >= 0) {
                selectedAccount = accountDetails.get(position);
            } else {
                selectedAccount = null;
            }
        }
    }

    /**
     * Read by the cancel button and set only by the tootle confirm button; it is never reset to
     * false in this class.
     */
    Boolean isCancelConfirm = false;

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {

    }

    @Override
    public void showSuccessSms(String s) {

    }
}
