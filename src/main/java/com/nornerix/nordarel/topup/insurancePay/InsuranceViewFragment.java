/*
 * A two-phase insurance payment screen. In the first phase the user enters a policy number and
 * date of birth, and the proceed button asks the presenter for the policy. When the presenter
 * delivers it through setUpInsurancuPolicy, isPackagesReceived flips, the policy fields are shown,
 * and the same button checks the chosen account and asks for a PIN or fingerprint before calling
 * presenter.insurancePay with the stored hashResponse. onCreate builds the presenter with this
 * view but does not keep it; the presenter field is filled only through setPresenter. Child
 * fragments for recent transactions, saved payments and cashback sit in their own containers, and
 * picking a recent transaction fills the policy field.
 */
package com.nornerix.nordarel.topup.insurancePay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.bankingTab.statement.FullStatement.PDFDownloader.FileDownloader;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.databinding.FragmentInsuranceViewBinding;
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
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Acts as the MVP view for the insurance payment presenter, as the listener for the account
 * spinner, and as the callback target for the hosted recent-transaction list.
 */
public class InsuranceViewFragment extends Fragment implements InsurancePaymentContract.View,
        AdapterView.OnItemSelectedListener,RecentTransactionFragment.OnSelectedListener{

    /**
     * Bundle key under which newInstance stores the Parceler-wrapped ServiceDetail; onViewCreated
     * unwraps it from the same key.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    FragmentInsuranceViewBinding binding;
    private CustomProgressDialogFragment progressDialog;
    private InsurancePaymentContract.Presenter presenter;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    /**
     * Field map returned by the policy lookup. It stays null until setUpInsurancuPolicy runs. Both
     * PIN callbacks add "dob" to it, and they are reachable only after isPackagesReceived is true,
     * which is set in that same method.
     */
    private HashMap<String, String> hashResponse;
    private ServiceDetail serviceDetail;
    private String policyNumber;
    /**
     * Set from the account spinner in onItemSelected. Position 0 gives the placeholder account
     * with id -1, which isValid rejects before payment.
     */
    private AccountDetail selectedAccount;
    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Backing list for the account spinner. Index 0 is always the placeholder, so spinner
     * positions map straight to list indexes.
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Phase flag. False means the screen is still in the policy inquiry step; true means policy
     * details are shown and proceed means pay.
     */
    private boolean isPackagesReceived = false;
    /**
     * Amount taken from the "amount" entry of the policy response. It starts as "0" and is passed
     * unchanged to insurancePay and to the success response.
     */
    private String amount = "0";
    /**
     * Kept so that fetchRecentTransaction can remove the previously added list before it adds a
     * fresh one.
     */
    RecentTransactionFragment recentTransactionFragment;
    private final DatePickerDialog.OnDateSetListener onDateSetFromListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // DatePicker months are zero-based, so picking the third month delivers 2, and
            // getFormattedDate receives 3 and writes "03".
            StringBuilder formattedDate = getFormattedDate(day, month + 1, year);
            binding.etDob.setText(formattedDate);
        }
    };
    /**
     * The service is wrapped with Parceler so that a plain model object can travel in the argument
     * Bundle and survive fragment recreation.
     */
    public static InsuranceViewFragment newInstance(ServiceDetail serviceDetail) {
        InsuranceViewFragment fragment = new InsuranceViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the application context to the app's Application class to reach the shared
        // DaoSession. This needs the fragment to be attached, which holds during onCreate.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The new presenter is not assigned here; it receives this view, and the presenter field
        // is set only when setPresenter is called.
        new InsurancePaymentPresenter(this, daoSession, preferences, getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_view, container, false);

        View root = binding.getRoot();
        // On first creation the flag is false, so the inquiry inputs and bottom bar are forced
        // visible. If the view is rebuilt after the policy was received, they keep whatever the
        // layout declares.
        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
        }
        binding.lvSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reminder gets the service name with a fixed suffix, plus the service's
                // identifier and id, and is handed to SetReminderFragment as JSON. Both submit and
                // cancel just dismiss the dialog.
                RemimderModel remimder = new RemimderModel();
                remimder.setService(serviceDetail.getService() + " Payment Reminder");
                remimder.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                remimder.setService_id(serviceDetail.getId());
                SetReminderFragment setReminderFragment = SetReminderFragment.newInstance(new Gson().toJson(remimder));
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
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // One button serves both phases. Before the policy arrives it triggers the policy
                // lookup with the typed policy number and date of birth; afterwards it starts
                // payment authorisation.
                if (presenter.isValid()) {
                    if (!isPackagesReceived)
                        presenter.getInsurancePolicy(binding.etPolicyNumber.getText().toString(), binding.etDob.getText().toString(), serviceDetail.getUniqueIdentifier());
                    else {
                        // Uses the fingerprint dialog when the fingerprint-payment preference is
                        // set. Otherwise it sets the fingerprint-dialog preference flag to true
                        // and goes straight to the PIN dialog.
                        if (preferences.getFingerPrintPaymentEnableClicked())
                            showUsePinOrFingerprint(getActivity());
                        else {

                            preferences.setFingerPrintDialog(true);
                            showEnterPinDialog(getActivity());
                        }
                    }
                }

            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showInfoDialog(getContext(),getString(R.string.instruction),serviceDetail.getInstructions()).show();

            }
        });
        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the checkbox state after the click has toggled it, so the presenter
                // receives the new favourite value.
                boolean favourite = binding.cbFavourite.isChecked();

                presenter.setFavourite(serviceDetail, favourite);

            }
        });
        // Writes the picked date into the shared calendar field, so the picker reopens on the last
        // chosen date. The calendar is an instance field initialised at construction, so it
        // already exists when this runs.
        DatePickerDialog.OnDateSetListener date = (view, year, month, day) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            updateLabel();
        };
        // The picker starts from the calendar's current year, month and day, which is today until
        // the user has picked a date once.
        binding.datePicker.setOnClickListener(el ->
                new DatePickerDialog(getContext(), R.style.datepicker, date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show());


        binding.etPolicyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the policy-number error as soon as the user edits the field, so a message
                // left by isValid does not linger.
                binding.tilPolicyNo.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etDocumentNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same clearing as for the policy number, applied to the document-number field's
                // error.
                binding.tilDocumentNo.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the date-of-birth error whenever its text changes, including when the
                // picker fills it.
                binding.tilDob.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return root;
    }

    /**
     * Removes any earlier list by its tag before adding a new one. onViewCreated and onResume both
     * call this on first display, so the first instance is replaced, and the screen never holds
     * two lists.
     */
    private void fetchRecentTransaction(){
        if (recentTransactionFragment!=null){
            // commitAllowingStateLoss lets this run even after state has been saved, for example
            // during onResume transitions, at the cost of the change possibly not being restored.
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }

        // Scopes the recent-transaction list to this service id with info type "SERVICE", the same
        // type used for saved payments and the success response.
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(),"SERVICE",true,false,0L));
        // Registers this fragment so that a tapped recent transaction comes back through
        // onItemSelected(RecentTransactionDetails).
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.frameContainer,recentTransactionFragment,"recentTransaction").commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // serviceDetail is read only here. The click handlers, initViews, isValid and showSuccess
        // all dereference it, so a fragment built without newInstance arguments would leave it
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
            fetchRecentTransaction();
            replaceSavePaymentFragment(serviceDetail);
        }
        // Views and accounts are requested after serviceDetail is unwrapped and the child
        // fragments are added.
        presenter.initViews();
        presenter.getAccounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchRecentTransaction();


    }

    final Calendar calendar = Calendar.getInstance();

    private void updateLabel() {
        // The yyyy-MM-dd pattern with Locale.US keeps ASCII digits whatever the device locale, and
        // matches the shape that getFormattedDate produces.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        binding.etDob.setText(sdf.format(calendar.getTime()));
    }


    /**
     * Fingerprint authorisation. A success supplies mPin and pays exactly like the PIN path, a
     * failure shows its message in a snackbar, and choosing to use the PIN opens the PIN dialog
     * instead.
     */
    public void showUsePinOrFingerprint(Activity activity) {

        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String mPin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // The typed date of birth is added to the server-returned policy fields, so the
                // payment request carries both the lookup data and the dob.
                hashResponse.put("dob", binding.etDob.getText().toString());
                presenter.insurancePay(binding.etPolicyNumber.getText().toString(), binding.etDob.getText().toString(), serviceDetail, selectedAccount, amount, mPin, hashResponse);


            }

            @Override
            public void onPinAccessFaild(String message) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showSnackBarMessage(message);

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
     * PIN authorisation. The fetched PIN goes to insurancePay along with the policy number, dob,
     * service, selected account, amount and the enriched hashResponse; cancel only dismisses the
     * dialog.
     */
    private void showEnterPinDialog(Activity activity) {

        EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                hashResponse.put("dob", binding.etDob.getText().toString());
                presenter.insurancePay(binding.etPolicyNumber.getText().toString(), binding.etDob.getText().toString(), serviceDetail, selectedAccount, amount, pin, hashResponse);


            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();

            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Rebuilds the spinner list from scratch with the placeholder first and skips any account
     * whose mode is "loan", ignoring case. For example, modes Saving, LOAN and current give the
     * list placeholder, Saving, current.
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetailArrayList) {
        accountDetails.clear();
        accountDetails.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail accountDetail : accountDetailArrayList) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(accountDetail);
            }
        }
        TopUpFragment1.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        // The listener is attached before the adapter, so the first automatic selection of
        // position 0 reaches onItemSelected and sets selectedAccount to the placeholder.
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(accountSpinnerAdapter);
    }

    /**
     * Switches to the payment phase: it hides the inquiry section, shows the details section and
     * relabels the button "Pay". It then walks every key of the response map, fills the matching
     * row, or hides the row when the value is null or a single space. Keys it does not recognise
     * are ignored.
     */
    @Override
    public void setUpInsurancuPolicy(InsurancePolicyDetails policyDetails) {
        isPackagesReceived = true;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);
        binding.btnproceed.setText("Pay");
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        // This map is stored for later; the payment callbacks add "dob" to it and send it back
        // with insurancePay.
        hashResponse = policyDetails.getHashResponse();
        for (String key : hashResponse.keySet()) {
            if (key != null) {

                if (key.equalsIgnoreCase("policyNo")) {
                    if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                        binding.layoutPolicyNumber.setVisibility(View.GONE);
                    } else {
                        binding.tvpolicynum1.setText(hashResponse.get(key));
                    }
                    binding.layoutPolicyNumber.setVisibility(View.GONE);

                }

                if (key.equalsIgnoreCase("policyName")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("policyName"))) {
                        binding.layoutCustomerName.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutCustomerName.setVisibility(View.GONE);
                        } else {
                            binding.customerName.setText(hashResponse.get(key));
                        }
                    }
                }
                if (key.equalsIgnoreCase("dueDate")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("dueDate"))) {
                        binding.layoutDueDate.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutDueDate.setVisibility(View.GONE);
                        } else {
                            binding.dueDate.setText(hashResponse.get(key));
                        }
                    }

                }
                if (key.equalsIgnoreCase("activateDate")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("activateDate"))) {
                        binding.layoutActiveDate.setVisibility(View.GONE);

                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutActiveDate.setVisibility(View.GONE);
                        } else {
                            binding.activeDate.setText(hashResponse.get(key));
                        }
                    }
                }
                if (key.equalsIgnoreCase("paymentMode")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("paymentMode"))) {
                        binding.layoutPaymentMode.setVisibility(View.GONE);

                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutPaymentMode.setVisibility(View.GONE);
                        } else {
                            binding.paymentMode.setText(hashResponse.get(key));
                        }
                    }
                }
                if (key.equalsIgnoreCase("agentCode")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("agentCode"))) {
                        binding.layoutAgentCode.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutAgentCode.setVisibility(View.GONE);
                        } else {
                            binding.agentCode.setText(hashResponse.get(key));
                        }
                    }
                }
                if (key.equalsIgnoreCase("plan")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("plan"))) {
                        binding.layoutPlan.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals("")) {
                            binding.layoutPlan.setVisibility(View.GONE);
                        } else binding.plan.setText(hashResponse.get(key));

                    }
                }
                if (key.equalsIgnoreCase("premium")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("premium"))) {
                        binding.layoutInsurancePremium.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutInsurancePremium.setVisibility(View.GONE);
                        } else {
                            binding.insurancePremium.setText(hashResponse.get(key));
                        }
                    }
                }
                if (key.toLowerCase().contentEquals("amount")) {
                    if (hashResponse != null && hashResponse.equals(key.toLowerCase().contentEquals("amount"))) {
                        binding.layoutAmount.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutAmount.setVisibility(View.GONE);
                        } else {
                            // Only this key updates the payable amount. Without an "amount" entry
                            // the field keeps its previous value, initially "0".
                            amount = hashResponse.get(key);
                            // The text goes through Double, so "1500" is shown as 1500.0 after the
                            // prefix. A value that is not a number throws NumberFormatException
                            // here.
                            binding.amount.setText("Rs." + Double.parseDouble(amount));
                            // Loads the cashback view for this amount and service, replacing any
                            // earlier one in its container.
                            replaceFragment(amount, serviceDetail.getId());
                        }
                    }
                }
                if (key.equalsIgnoreCase("installments")) {

                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("installments"))) {
                        binding.layoutInstallment.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).equalsIgnoreCase(" ")) {
                            binding.layoutInstallment.setVisibility(View.GONE);

                        } else {
                            binding.installments.setText(hashResponse.get(key));
                        }
                    }
                }
                if (key.equalsIgnoreCase("interestOccured")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("interestOccured"))) {
                        binding.layoutIntAccrued.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).contentEquals(" ")) {
                            binding.layoutIntAccrued.setVisibility(View.GONE);

                        } else {
                            binding.interestAccrued.setText(hashResponse.get(key));
                        }
                    }
                }
                if (key.equalsIgnoreCase("totalBalance")) {
                    if (hashResponse != null && hashResponse.equals(key.equalsIgnoreCase("totalBalance"))) {
                        binding.layoutTotalBalance.setVisibility(View.GONE);
                    } else {
                        if (hashResponse.get(key) == null || hashResponse.get(key).equalsIgnoreCase(" ")) {
                            binding.layoutTotalBalance.setVisibility(View.GONE);

                        } else {
                            binding.totalBalance.setText(hashResponse.get(key));
                        }
                    }
                }


            }
        }
    }

    /**
     * Hosts the saved-payment fragment for this service with info type "SERVICE". Saved details it
     * returns go to plotPaymentDetails.
     */
    private void replaceSavePaymentFragment(ServiceDetail serviceDetail) {
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");

        SavePaymentFragment savePaymentFragment = new SavePaymentFragment();
        SavePaymentFragment saveMeFragment = savePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        saveMeFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails paymentDetails) {
                plotPaymentDetails(paymentDetails);

            }
        });
        // Uses plain commit, unlike the other child transactions. It runs from onViewCreated,
        // before state can have been saved.
        getChildFragmentManager().beginTransaction().replace(binding.savePaymentContainer.getId(), saveMeFragment).commit();
    }

    private void plotPaymentDetails(GetPaymentDetails paymentDetails) {
    }

    /**
     * Replaces the cashback container with a fragment built for this service id and amount string.
     * Its show and hide callbacks leave this screen unchanged.
     */
    private void replaceFragment(String amount, long serviceId) {
        CashBackFragment cashBackFragment = new CashBackFragment();
        cashBackFragment = cashBackFragment.newInstance(new CashBackParam(serviceId, amount));
        cashBackFragment.setListener(new CashBackFragment.onCashBackListener() {
            @Override
            public void show(CashbackResponse cashbackResponse) {
            }

            @Override
            public void hide() {
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.cashContainer, cashBackFragment).commitAllowingStateLoss();

    }

    @Override
    public void showSuccess(InsurancePayResponse insurancePayResponse) {

        // Builds the response dialog model from the server message, status and transaction
        // identifier, plus the amount, service id and the typed policy number as the destination.
        CommonResponseDetails responseDetails=new CommonResponseDetails();
        responseDetails.setMessage(insurancePayResponse.getMessage());
        responseDetails.setStatus(insurancePayResponse.getStatus());
        responseDetails.setmAmount(amount);
        responseDetails.setAssociatedId(serviceDetail.getId());
        responseDetails.setServiceInfoType("SERVICE");
        responseDetails.setServiceTo(binding.etPolicyNumber.getText().toString());
        responseDetails.setTransactionIdentifier(insurancePayResponse.getTransactionIdentifier());

        // The icon URL is BASE_URL plus the service-icon path plus the icon name, the same pattern
        // initViews uses for the header image.
        Uri uri =Uri.parse(NetworkUtil.BASE_URL+"mbank/serviceIcon/"+serviceDetail.getIcon()) ;
        responseDetails.setServiceIcon(uri);
        responseDetails.setServiceName(serviceDetail.getService());

        ResponsesFragment.getInstance(responseDetails).show(getChildFragmentManager(),"RESPONSE");


    }

    @Override
    public void showSuccessSms(String sms) {

    }

    @Override
    public void showTootleSuccess(TootlePayment tootlePayment) {

    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {
        // The server returns a relative path, so it is joined to BASE_URL before downloading.
        downloadPdf(NetworkUtil.BASE_URL + downloadPdfResponseModel.getDetail().getURL());

    }

    /**
     * Phase-specific validation that also sets the error messages. Before the policy arrives it
     * checks the policy number and dob; afterwards it only checks that a real account is selected.
     */
    @Override
    public boolean isValid() {
        boolean valid = false;

        if (!isPackagesReceived) {

            policyNumber = binding.etPolicyNumber.getText().toString();
            if (TextUtils.isEmpty(policyNumber)) {
                valid = false;
                // The error text uses the service's own label when one is set and otherwise falls
                // back to a generic phrase.
                if (serviceDetail.getLabelName()!=null && !TextUtils.isEmpty(serviceDetail.getLabelName()))
                {

                    binding.tilPolicyNo.setError(serviceDetail.getLabelName() + " must not be empty");
                }
                else {
                    binding.tilPolicyNo.setError("policy number must not be empty");

                }
            } else {
                // The length bounds apply only when both limits are present, and they are compared
                // as numbers. With min 6 and max 10, a 5-character entry fails and a 6-character
                // entry passes.
                if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                    if (Double.valueOf(serviceDetail.getLabelMaxLength()) < policyNumber.length() || Double.valueOf(serviceDetail.getLabelMinLength()) > policyNumber.length()) {
                        binding.tilPolicyNo.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));

                        valid = false;
                    } else {
                        valid = true;
                    }
                } else {
                    valid = true;
                }
            }
            // Runs after the policy check, so both errors can show together, and an empty dob
            // makes the result false even when the policy number passed.
            if (TextUtils.isEmpty(binding.etDob.getText().toString())) {
                valid = false;
                binding.tilDob.setError("date of birth must not be empty");
            }

        } else {
            // Position 0 is the "Select Account" placeholder, so any real account means a position
            // of 1 or more.
            if (binding.spinnerAccount.getSelectedItemPosition() == 0) {
                showSnackBarMessage("please select accountNumber");
                valid = false;
            } else valid = true;

        }


        return valid;
    }

    private void showSnackBarMessage(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(InsurancePaymentContract.Presenter presenter) {
        this.presenter = presenter;

    }

    /**
     * The first call creates the dialog through Utility.showCustomDialog. Later calls show the
     * same stored instance again through the child fragment manager. Any exception, such as one
     * from showing after state is saved, is printed and swallowed.
     */
    @Override
    public void showProgress(String progressTitle, String progressMessage) {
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
        try {
            // Dismisses only a dialog that was created, so hideProgress before any showProgress
            // does nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String errorTitle, String errorMsg) {

        Utility.showInfoDialog(getActivity(), errorTitle, errorMsg);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Uses the service-specific label for the identifier field when one is set, and otherwise
        // a default policy-number caption.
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
        // Header image and title come from the same service icon and name that the success
        // response uses.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        binding.ivImage.setImageURI(uri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));

    }

    @Override
    public void accessTokenFailed(boolean refreshToken) {
        // Acts only when a refresh is required. It marks the token as expired in preferences and
        // shows the session dialog, and dismissing it asks the host BaseActivity to show the lock
        // screen, so the host must be a BaseActivity.
        if (refreshToken) {
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(this.getClass().getSimpleName());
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
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The id check limits this to the account spinner. A position of 0 or more indexes
        // accountDetails directly, because both share the same order.
        if (adapterView.getId() == R.id.spinner_Account) {
            if (i >= 0)
                selectedAccount = accountDetails.get(i);
            else
                selectedAccount = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Zero-pads month and day below 10, so month 3 and day 12 become "03" and "12". The result has
     * the same yyyy-MM-dd shape as updateLabel.
     */
    private StringBuilder getFormattedDate(int day, int month, int year) {
        return new StringBuilder()
                .append(year).append("-")
                .append(month > 9 ? month : "0" + month).append("-")
                .append(day > 9 ? day : "0" + day);
    }

    private void downloadPdf(String pdfUrl) {
        // A VM policy built from a fresh builder is installed before the download starts. Changes
        // made to the builder afterwards do not affect the policy already set.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
                // The current time in milliseconds is appended to the name, so repeated downloads
                // get distinct file names.
                String pdfName = "InsuracePayment" + System.currentTimeMillis();
                FileDownloader.downloadAndOpenPDF(getContext(), pdfUrl, pdfName);
            }

        } catch (Exception pdfException) {
            pdfException.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        // A tapped recent transaction fills the policy field with its destination, and fills the
        // amount label with the amount rounded to a whole number, so 1499.6 shows as 1500.
        binding.etPolicyNumber.setText(recentTransactionDetails.getDestination());
        binding.amount.setText(String.valueOf(Math.round(recentTransactionDetails.getAmount())));



    }

    @Override
    public void setUpTootleDetail(TootleDetails tootleDetails) {

    }
}
