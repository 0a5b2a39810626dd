/*
 * Shows a two-stage screen for looking up and paying one service's bill. In the QUERY stage the
 * user picks a counter and a month and enters a customer code, and the presenter fetches the bill.
 * When the bill arrives through setUpKhanePaniBill, the stage switches to BILL, the bill details
 * replace the query inputs, and the main button asks for confirmation with an mPIN dialog or a
 * fingerprint dialog before calling presenter.payKhanePaniBill. The processStage field drives
 * validation, button text, cancel behaviour and which panel is visible. Child fragments for recent
 * transactions and saved payments can fill in the customer code.
 */
package com.nornerix.nordarel.topup.khanePani;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.khanePani.KhanePaniBill;
import com.nornerix.nordarel.model.khanePani.KhanePaniCounter;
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
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Also acts as the single item listener for three spinners (account, office code, month), which
 * onItemSelected tells apart by view id.
 */
public class KhanePaniFragment extends Fragment implements KhanePaniContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {
    /**
     * Bundle key written by getInstance and read back in onCreate; both must use this same
     * constant.
     */
    private static final String SERVICE = "SRVICE";
    /**
     * Backing list for the account spinner; setUpAccounts always puts a placeholder with id 0 at
     * index 0, so spinner position p maps directly to accountDetails.get(p).
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();
    CheckBox cbFavourite;
    ImageButton imageButtonShowInstructions;
    SimpleDraweeView txnLogoIV;
    /**
     * Icon URI built in onCreateView and handed to the response dialog in showSuccess.
     */
    Uri uri;
    LinearLayout llCustomerQuery;
    Spinner spinnerOfficeCode;
    TextInputLayout tilCustomerCode;
    EditText etCustomerCode;
    Spinner spinnerMonth;
    LinearLayout llBillDetailHolder;
    TextView tvCustomerCode;
    TextView tvCustomerName;
    TextView tvCustomerAddress;
    TextView tvCustomerMobile;
    TextView tvCurrentMonthDues;
    TextView tvCurrentMonthDiscount;
    TextView tvCurrentMonthFine;
    TextView tvPreviousDues;
    TextView tvTotalDues;
    TextView tvServiceCharge;
    AppCompatSpinner spinnerAccount;
    AppCompatButton topUpButton;
    AppCompatButton cancelButton;
    TextView tvCategoryname;
    TextView spinnerErrorSelectMonth;
    TextView spinnerErrorSelectOffice;
    TextView getSpinnerErrorSelectAccount;
    /**
     * Row that opens the payment reminder dialog when tapped.
     */
    private View lv_setReminder;
    private AppCompatButton cancelButtonEnterPin;
    SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Tracks the recent-transactions child currently added, so fetchRecentTransaction knows
     * whether there is an old one to remove first.
     */
    RecentTransactionFragment recentTransactionFragment;
    /**
     * The Fingerprint
     */
    private ImageView fingerprintImage;
    private TextView fingerprintText, fingerprintTitle, useFingerprint;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    /**
     * This field and the two PIN dialog buttons below are reassigned every time showUsePinDialogue
     * builds a new dialog.
     */
    private AppCompatEditText editTextEnterPin;
    private AppCompatButton usePinConfirm;
    private AppCompatButton fingerprintUsePin;
    private ImageView cancelBtn;
    /**
     * The Enter pin dialog
     */
    private Dialog dialogConfirm, dialogmPin;
    /**
     * The entered and decrypted mpins
     */
    private String pin, decrypted, decrypted2;
    /**
     * The Tmk shared preferences.
     */
    private TmkSharedPreferences tmkSharedPreferences;
    /**
     * The Biometric helper.
     */
    private BiometricHelper biometricHelper;
    /**
     * Replaced wholesale by setUpKhanePaniCounter; element i matches office spinner position i,
     * because the spinner's name array is built in list order.
     */
    private List<KhanePaniCounter> khanePaniCounters = new ArrayList<>();
    /**
     * Selected Counters Code
     */
    private String selectedOfficeCode;
    /**
     * Month
     */
    private int selectedMonth = -1;
    /**
     * Selected Accounts
     */
    private AccountDetail selectedAccount;
    /**
     * Current Process Stage
     */
    private Stage processStage = Stage.QUERY;
    /**
     * The Service detail.
     */
    private ServiceDetail serviceDetail;
    /**
     * The Daosession.
     */
    private DaoSession daosession;
    /**
     * Last fetched bill, null until setUpKhanePaniBill runs; both payment paths parse its total
     * dues and service charge strings as doubles.
     */
    private KhanePaniBill khanePaniBill;
    /**
     * The presenter.
     */
    private KhanePaniContract.Presenter presenter;
    /**
     * Whether the fingerprint dialog was cancelled.
     */
    private boolean isCancelClicked = false;

    /**
     * Wraps the ServiceDetail with Parceler under SERVICE. onCreate unwraps it and onCreateView
     * uses serviceDetail without a null check, so the fragment has to be created through this
     * factory.
     */
    public static KhanePaniFragment getInstance(ServiceDetail serviceDetail) {
        KhanePaniFragment fragment = new KhanePaniFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SERVICE, Parcels.wrap(serviceDetail));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemSelected(RecentTransactionDetails data) {
        // Copies the "serviceTo" entry of the chosen transaction's request detail into the
        // customer code field after casting it to CharSequence, or clears the field when the entry
        // is absent.
        etCustomerCode.setText(data.getRequestDetail().get("serviceTo") != null ? (CharSequence) data.getRequestDetail().get("serviceTo") : "");
    }

    /**
     * The Progress dialog.
     */
    private CustomProgressDialogFragment progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the ServiceDetail stored by getInstance; the service id, name, icon and
            // instructions used throughout come from it.
            serviceDetail = Parcels.unwrap(getArguments().getParcelable(SERVICE));
        }
        // The DAO session comes from the application object, so the host application must be
        // MoboScanApplication for this cast to succeed.
        daosession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The new presenter is not stored here. The presenter field is only assigned in
        // setPresenter, so onViewCreated relies on that callback having run during this
        // construction.
        new KhanePaniPresenter(this, daosession, tmkSharedPreferences, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent-transactions list on every resume. Together with the call in
        // onCreateView, the first display runs fetchRecentTransaction twice, and the second run
        // removes the first child.
        fetchRecentTransaction();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view and wires the reminder row here. The listeners on the main controls are
        // attached later, in initViews.
        View rootView = inflater.inflate(R.layout.fragment_khanepani, container, false);
        imageButtonShowInstructions = rootView.findViewById(R.id.imageButtonShowInstructions);
        biometricHelper = new BiometricHelper();
        cbFavourite = rootView.findViewById(R.id.cbFavourite);
        txnLogoIV = rootView.findViewById(R.id.txnLogoIV);
        llCustomerQuery = rootView.findViewById(R.id.llCustomerQuery);
        spinnerOfficeCode = rootView.findViewById(R.id.spinnerOfficeCode);
        tilCustomerCode = rootView.findViewById(R.id.tilCustomerCode);
        etCustomerCode = rootView.findViewById(R.id.etCustomerCode);
        spinnerMonth = rootView.findViewById(R.id.spinnerMonth);
        llBillDetailHolder = rootView.findViewById(R.id.llBillDetailHolder);
        tvCustomerCode = rootView.findViewById(R.id.tvCustomerCode);
        tvCustomerName = rootView.findViewById(R.id.tvCustomerName);
        tvCustomerAddress = rootView.findViewById(R.id.tvCustomerAddress);
        tvCustomerMobile = rootView.findViewById(R.id.tvCustomerMobile);
        tvCurrentMonthDues = rootView.findViewById(R.id.tvCurrentMonthDues);
        tvCurrentMonthDiscount = rootView.findViewById(R.id.tvCurrentMonthDiscount);
        tvCurrentMonthFine = rootView.findViewById(R.id.tvCurrentMonthFine);
        tvPreviousDues = rootView.findViewById(R.id.tvPreviousDues);
        tvTotalDues = rootView.findViewById(R.id.tvTotalDues);
        tvServiceCharge = rootView.findViewById(R.id.tvServiceCharge);
        spinnerAccount = rootView.findViewById(R.id.spinnerAccount);
        topUpButton = rootView.findViewById(R.id.topUpButton);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        tvCategoryname = rootView.findViewById(R.id.tvcategoryname);
        lv_setReminder = rootView.findViewById(R.id.lv_setReminder);
        spinnerErrorSelectMonth = rootView.findViewById(R.id.spinnerMonthError);
        spinnerErrorSelectOffice = rootView.findViewById(R.id.spinnerSelectOfficeError);
        getSpinnerErrorSelectAccount = rootView.findViewById(R.id.spinnerAccountError);
        // The header greets with the hello_1_s format string filled with the service name.
        tvCategoryname.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        slidingUpPanelLayout = rootView.findViewById(R.id.sliding_layout);
        lv_setReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder dialog gets its data as JSON: service name with " Payment Reminder"
                // appended, unique identifier and service id, serialised with Gson.
                RemimderModel model = new RemimderModel();
                model.setService(serviceDetail.getService() + " Payment Reminder");
                model.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                model.setService_id(serviceDetail.getId());
                SetReminderFragment setReminderFragment = SetReminderFragment.newInstance(new Gson().toJson(model));
                // Both submit and cancel only dismiss the dialog, using the state-loss-tolerant
                // dismissal.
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
        // Icon address is NetworkUtil.BASE_URL followed by "mbank/serviceIcon/" and the service's
        // icon name; an icon named "a.png" becomes BASE_URL + "mbank/serviceIcon/a.png".
        uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        fetchRecentTransaction();
        // Saved payments are loaded once per view creation, unlike recent transactions, which are
        // also reloaded on resume.
        replaceSavePaymentFragment(serviceDetail);
        return rootView;
    }

    private void fetchRecentTransaction() {
        // Removes the previous child by the "recentTransaction" tag before adding a fresh one
        // under the same tag, so at most one list sits in frameContainer. Using the tag, not the
        // field, finds the instance actually attached.
        if (recentTransactionFragment != null)
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        // The list is scoped to this service's id with the "SERVICE" info type, the same type
        // string used for saved payments and for the success response.
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));
        recentTransactionFragment.onItemSelectedListener(this);
        // commitAllowingStateLoss lets this run even when it is called after the fragment's state
        // has been saved.
        getChildFragmentManager().beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first so that the button listeners and the month adapter exist before
        // accounts and counters are delivered into the spinners.
        presenter.initViews();
        presenter.getAccounts();
        presenter.getKhanePaniCounters();
    }

    @Override
    public void initToolbar() {
    }



    @Override
    public boolean isValid() {
        // Validates only the fields of the current stage and shows an error on each missing one;
        // any stage other than QUERY or BILL falls through to true.
        switch (processStage) {
            case QUERY:
                // All three QUERY checks run without returning early, so every missing field shows
                // its error in one pass.
                boolean valid = true;
                // -1 is the "no month" sentinel; onItemSelected stores a 1-based month otherwise.
                if (selectedMonth == -1) {
                    valid = false;
                    spinnerErrorSelectMonth.setError("Please select month");
                    spinnerErrorSelectMonth.setVisibility(View.VISIBLE);
                }
                if (selectedOfficeCode == null || selectedOfficeCode.isEmpty()) {
                    valid = false;
                    spinnerErrorSelectOffice.setError("Please select counter");
                    spinnerErrorSelectMonth.setVisibility(View.VISIBLE);
                }
                if (etCustomerCode.getText().toString().isEmpty()) {
                    valid = false;
                    tilCustomerCode.setErrorEnabled(true);
                    tilCustomerCode.setError("Please enter customer code");
                }
                return valid;
            case BILL:
                // The placeholder account has id 0, so leaving the spinner on "Select Account"
                // counts as no account chosen.
                if (selectedAccount == null || selectedAccount.getId() == 0) {
                    getSpinnerErrorSelectAccount.setError("Please select account");
                    spinnerErrorSelectMonth.setVisibility(View.VISIBLE);
                    return false;
                }
        }

        return true;
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // Rebuilds the list: placeholder first, then every account whose mode is not "loan",
        // compared case-insensitively. For incoming [savings, loan, current], the spinner shows
        // [Select Account, savings, current].
        this.accountDetails.clear();
        AccountDetail defaultAccount = new AccountDetail();
        defaultAccount.setId(0L);
        defaultAccount.setAccountNumber("Select Account");
        this.accountDetails.add(defaultAccount);
        for (AccountDetail detail : accountDetails) {
            if (!detail.getAccountMode().equalsIgnoreCase("loan"))
                this.accountDetails.add(detail);
        }
        TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), this.accountDetails);
        // The listener is attached before the adapter, so the spinner's first selection event
        // stores the placeholder at position 0 as selectedAccount.
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void setUpKhanePaniCounter(List<KhanePaniCounter> khanePaniCounters) {
        // The field is replaced even when the list is null or empty; in that case the office
        // spinner keeps its previous adapter.
        this.khanePaniCounters = khanePaniCounters;
        if (khanePaniCounters != null && khanePaniCounters.size() > 0) {
            // Names are placed at the same index as their counter, so the spinner shows getName
            // while onItemSelected stores getValue for the same position.
            String[] officeCode = new String[this.khanePaniCounters.size()];
            for (KhanePaniCounter counter : this.khanePaniCounters)
                officeCode[this.khanePaniCounters.indexOf(counter)] = counter.getName();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spinner_text, officeCode);
            spinnerOfficeCode.setAdapter(adapter);
            spinnerOfficeCode.setOnItemSelectedListener(this);
        }
    }

    @Override
    public void setUpKhanePaniBill(KhanePaniBill bill) {
        // Switching to BILL before calling setAppropirtateView makes the bill panel visible and
        // relabels the main button to proceed.
        this.khanePaniBill = bill;
        processStage = Stage.BILL;
        setAppropirtateView();
        // Bill values are shown as the raw strings the bill object returns, with no formatting.
        tvCustomerCode.setText(bill.getCustomer_code());
        tvCustomerName.setText(bill.getCustomer_name());
        tvCustomerAddress.setText(bill.getAddress());
        tvCustomerMobile.setText(bill.getMobile_number());
        tvCurrentMonthDues.setText(bill.getCurrent_month_dues());
        tvCurrentMonthDiscount.setText(bill.getCurrent_month_discount());
        tvCurrentMonthFine.setText(bill.getCurrent_month_fine());
        tvPreviousDues.setText(bill.getPrevious_dues());
        tvTotalDues.setText(bill.getTotal_dues());
        tvServiceCharge.setText(bill.getServiceCharge());
    }

    @Override
    public void showSuccessSms(String message) {
    }

    @Override
    public void showSuccess(NeaPayResponse payResponse) {
        // The response dialog combines the server's message, status, amount and transaction
        // identifier with this screen's service id, name and icon and the customer code still in
        // the input field.
        CommonResponseDetails info = new CommonResponseDetails();
        info.setMessage(payResponse.getMessage());
        info.setStatus(payResponse.getStatus());
        info.setmAmount(payResponse.getmAmount());
        info.setAssociatedId(serviceDetail.getId());
        info.setServiceInfoType("SERVICE");
        info.setServiceTo(etCustomerCode.getText().toString());
        info.setTransactionIdentifier(payResponse.getTransactionIdentifier());
        info.setServiceIcon(uri);
        info.setServiceName(serviceDetail.getService());
        // Shown on the parent fragment manager under the tag "RESPONSE", not on this fragment's
        // child manager.
        ResponsesFragment.getInstance(info).show(getFragmentManager(), "RESPONSE");
    }

    @Override
    public void setPresenter(KhanePaniContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        // The title and message are not used. The first call obtains the dialog from
        // Utility.showCustomDialog, and later calls show the same instance again on the child
        // manager. Any exception is printed so a progress failure never breaks the caller.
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
            // The dialog is only dismissed, not cleared, so showProgress reuses the same instance
            // next time.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceSavePaymentFragment(ServiceDetail detail) {
        // The saved-payments child receives the service id and the "SERVICE" info type as Gson
        // JSON; a chosen saved payment comes back through the listener to plotPaymentDetails.
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(detail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        SavePaymentFragment fragment = new SavePaymentFragment();
        fragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        fragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails paymentDetails) {
                plotPaymentDetails(paymentDetails);
            }
        });
        // Uses a plain commit, unlike the recent-transactions transactions, so it relies on
        // running before the fragment's state is saved, as it does from onCreateView.
        getChildFragmentManager().beginTransaction().replace(R.id.savePaymentContainer, fragment).commit();
    }

    private void plotPaymentDetails(GetPaymentDetails paymentDetails) {
        // Collapses the sliding panel so the filled-in form is visible again.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        etCustomerCode.setText(paymentDetails.getData().getServiceTo());
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getContext(), title, message);
    }

    @Override
    public void initViews() {
        // The instructions button shows the service's instruction text in an info dialog.
        imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });
        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the checkbox's state after the click, so the presenter receives the new
                // favourite value.
                boolean checked = cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, checked);
            }
        });

        topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main button's action depends on the stage: BILL confirms and pays, QUERY
                // fetches the bill.
                switch (processStage) {
                    case BILL:
                        if (presenter.isValid()) {
                            // When fingerprint payment is enabled, the fingerprint dialog opens
                            // and isCancelClicked is reset, so a later authentication success may
                            // pay.
                            if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                                showUsePinOrFingerprint(getActivity());
                                isCancelClicked = false;
                            } else {
                                showUsePinDialogue(getActivity());
                                // cancelButtonEnterPin is only assigned inside showUsePinDialogue,
                                // so that call must come before this line.
                                cancelButtonEnterPin.setVisibility(View.VISIBLE);
                                tmkSharedPreferences.setFingerPrintDialog(true);
                            }
                        }
                        break;
                    case QUERY:
                        if (presenter.isValid()) {
                            // Passes the typed customer code, the selected counter's value, and
                            // the 1-based month.
                            presenter.getKhanePaniBill(etCustomerCode.getText().toString(), selectedOfficeCode, selectedMonth);
                        }
                        break;
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the host activity while querying; with a bill shown it resets the
                // form and returns to the query panel.
                switch (processStage) {
                    case QUERY:
                        getActivity().finish();
                        break;
                    case BILL:
                        clearFields();
                        processStage = Stage.QUERY;
                        setAppropirtateView();
                        break;
                }
            }
        });

        // This local shadows the field but builds the same icon address.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        txnLogoIV.setImageURI(uri);

        etCustomerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the customer code error set by isValid.
                tilCustomerCode.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Months come from the nepaleseMonthArray resource; spinner position p becomes
        // selectedMonth p + 1.
        String[] nepaliMonths = getResources().getStringArray(R.array.nepaleseMonthArray);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spinner_text, nepaliMonths);
        spinnerMonth.setAdapter(adapter);
        spinnerMonth.setOnItemSelectedListener(this);
        // Called last so the panels and button text match the starting stage once all listeners
        // are in place.
        setAppropirtateView();
    }

    @Override
    public void accessTokenFailed(boolean resposneStatus) {
        // Only a true status reacts: the token is marked expired, and closing the session dialog
        // asks the host to show its lock screen with this class's simple name. The host must be a
        // BaseActivity for that cast.
        if (resposneStatus) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue." ).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {
        // Resets selections to match the spinner positions set below. The month becomes 1 whenever
        // the month adapter has items, which matches position 0 through onItemSelected. The office
        // becomes the first counter's value, and the account becomes null.
        selectedAccount = null;
        selectedMonth = spinnerMonth.getAdapter() != null && spinnerMonth.getAdapter().getCount() > 0 ? 1 : -1;
        selectedOfficeCode = khanePaniCounters != null && !khanePaniCounters.isEmpty() ? khanePaniCounters.get(0).getValue() : null;
        etCustomerCode.setText("");
        spinnerOfficeCode.setSelection(0);
        spinnerErrorSelectOffice.setError(null);
        spinnerAccount.setSelection(0);
        getSpinnerErrorSelectAccount.setError(null);
        spinnerMonth.setSelection(0);
        spinnerErrorSelectMonth.setError(null);
        // Switching back to QUERY restores the query panel and the get-bill button text.
        processStage = Stage.QUERY;
        setAppropirtateView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Informs the presenter that the view is gone, after the superclass teardown.
        presenter.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For the account spinner the position indexes accountDetails, so position 0 selects the
        // id-0 placeholder that isValid rejects.
        if (parent.getId() == R.id.spinnerAccount) {
            if (position >= 0) {
                selectedAccount = accountDetails.get(position);
            } else selectedAccount = null;
            getSpinnerErrorSelectAccount.setError(null);
        } else if (parent.getId() == R.id.spinnerOfficeCode) {
            // A negative position, such as the spinner's invalid position, leaves the office as an
            // empty string, which isValid treats as missing.
            if (position >= 0) {
                selectedOfficeCode = khanePaniCounters.get(position).getValue();
            } else selectedOfficeCode = "";
            spinnerErrorSelectOffice.setError(null);
        } else if (parent.getId() == R.id.spinnerMonth) {
            if (position >= 0) {
                // Month is stored 1-based: the third entry, at position 2, gives selectedMonth 3.
                selectedMonth = position + 1;
            } else selectedMonth = -1;
            spinnerErrorSelectMonth.setError(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void setAppropirtateView() {
        // The two stages show exactly one of the query inputs or the bill details, and relabel the
        // main button to match.
        switch (processStage) {
            case QUERY:
                llBillDetailHolder.setVisibility(View.GONE);
                llCustomerQuery.setVisibility(View.VISIBLE);
                topUpButton.setText(R.string.get_bill);
                break;
            case BILL:
                llBillDetailHolder.setVisibility(View.VISIBLE);
                llCustomerQuery.setVisibility(View.GONE);
                topUpButton.setText(R.string.proceed);
        }
    }

    /**
     * Show use pin or fingerprint.(open fingerprint popup)
     *
     * @param activity the activity
     */
    public void showUsePinOrFingerprint(Activity activity) {
        // Full-screen dialog that back presses cannot dismiss; only its own buttons or a
        // successful fingerprint close it.
        dialogmPin = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialogmPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogmPin.setCancelable(false);
        dialogmPin.setContentView(R.layout.dialogue_confirm_mpin);
        // The views looked up below come from this layout, which replaces the one set on the line
        // before.
        dialogmPin.setContentView(R.layout.fragment_fingerprint_bottom_sheet_new);
        fingerprintUsePin = dialogmPin.findViewById(R.id.btn_use_mpin);
        cancelBtn = dialogmPin.findViewById(R.id.iv_close);
        // Authentication starts while the dialog is being built, so a success callback can pay
        // before the user touches either button.
        enableFingerprintValidationWlink();
        fingerprintUsePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authentication started above is never cancelled, so this flag is what stops
                // a later fingerprint success from also paying once the user switches to the PIN.
                isCancelClicked = true;
                dialogmPin.dismiss();
                showUsePinDialogue(getActivity());
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets the same flag, so a fingerprint matched after closing does not pay.
                isCancelClicked = true;
                dialogmPin.dismiss();
            }
        });
        dialogmPin.show();
    }


    /**
     * Show use pin dialogue(pin popup when touch Use pin button )
     *
     * @param activity the activity
     */
    public void showUsePinDialogue(Activity activity) {
        // A new non-cancellable dialog is built on every call, and its views overwrite the shared
        // PIN fields.
        dialogConfirm = new Dialog(activity);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(false);
        dialogConfirm.setContentView(R.layout.fragment_enter_pin_dialog);
        editTextEnterPin = dialogConfirm.findViewById(R.id.et_mpin);
        usePinConfirm = dialogConfirm.findViewById(R.id.btn_use_mpin);
        cancelButtonEnterPin = dialogConfirm.findViewById(R.id.btn_cancel);
        cancelButtonEnterPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN is read and each stored mPIN is decrypted in separate try blocks. A
                // failure in one leaves the other value, or its value from an earlier attempt,
                // still usable.
                try {
                    pin = editTextEnterPin.getText().toString();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    pin = editTextEnterPin.getText().toString();
                    decrypted = AESHelper.decrypt(tmkSharedPreferences.getMpin());
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    pin = editTextEnterPin.getText().toString();
                    decrypted2 = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The entered PIN is accepted if it matches either the stored mPIN or the mPIN
                // saved for biometric use.
                if (pin.equals(decrypted) || pin.equals(decrypted2)) {
                    if (presenter.isValid()) {
                            // Amount is total dues plus service charge, parsed from the bill's
                            // strings: "1250" and "10" give 1260.0. The customer code comes from
                            // the fetched bill, not the input field.
                            double payAmount=(Double.valueOf(khanePaniBill.getTotal_dues()) + Double.valueOf(khanePaniBill.getServiceCharge()));
                            presenter.payKhanePaniBill(payAmount, khanePaniBill.getCustomer_code(), selectedOfficeCode, selectedAccount.getAccountNumber(), pin);
                        // The dialog closes only after the payment request is made; on a mismatch
                        // it stays open and a toast is shown.
                        dialogConfirm.dismiss();
                    }
                } else {
                    Toast.makeText(activity, "MPin does not match.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialogConfirm.show();
    }

    /**
     * Enable fingerprint validation.
     */
    public void enableFingerprintValidationWlink() {
        // Runs only on API 23 and later. Hardware, permission, screen lock and enrolled
        // fingerprints are checked in that order; the first failing check shows a toast and
        // nothing starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(getActivity(), "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();
            } else if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();
            } else if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(getActivity(), "Add Lock to your Phone in Settings", Toast.LENGTH_SHORT).show();
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(getActivity(), "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Place your Finger on Scanner to Access the App.", Toast.LENGTH_SHORT).show();
                // A key is generated on every attempt; authentication starts only when the cipher
                // initialises, wrapped in a CryptoObject around the shared BiometricHelper.cipher.
                biometricHelper.generateKey();
                if (biometricHelper.cipherInit()) {
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                    FingerPrintHandlerKhanePani helper = new FingerPrintHandlerKhanePani(getActivity());
                    helper.startAuth(fingerprintManager, cryptoObject);

                }
            }
        }
    }

    /**
     * QUERY holds until a bill is delivered and BILL holds after it; isValid, the two buttons and
     * setAppropirtateView all switch on this value.
     */
    private enum Stage {
        QUERY,
        BILL
    }

    /**
     * The type FingerPrint handler khanepani.
     */
    public class FingerPrintHandlerKhanePani extends FingerprintManager.AuthenticationCallback {
        /**
         * Used only for the toast shown when no biometric mPIN has been stored.
         */
        private final Context context;

        /**
         * Instantiates a new Finger print handler khanepani.
         *
         * @param mContext the context
         */
        public FingerPrintHandlerKhanePani(Context mContext) {
            context = mContext;
        }

        /**
         * Start authentication.
         *
         * @param manager  the manager
         * @param cryptoObject the crypto object
         */
        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {

            // A fresh signal is created per attempt and not kept, so the fragment has no handle to
            // cancel a running authentication.
            CancellationSignal cancellationSignal = new CancellationSignal();
            // Flags are 0 and no handler is given, so the callbacks below arrive on the main
            // thread.
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Error, failure and help messages all go to update, whose body is empty, so none of
            // them reaches the screen.
            update("There was an Auth Error." + errString, false);

        }

        @Override
        public void onAuthenticationFailed() {
            update("Auth Failed. ", false);

        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            update("Error: " + helpString, false);

        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            update("You can now access the app.", true);
            // Fingerprint payment needs the mPIN saved for biometric use; without it only a toast
            // is shown.
            if (tmkSharedPreferences.getMpinForEnableBiometric() != null) {
                try {
                    decrypted = AESHelper.decrypt(tmkSharedPreferences.getMpin());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    decrypted2 = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (presenter.isValid()) {
                    // Pays only when the user has not closed the dialog or switched to the PIN. It
                    // uses the same amount as the PIN path and sends the decrypted biometric mPIN
                    // as the PIN.
                    if (!isCancelClicked) {
                    if (dialogmPin != null)
                        dialogmPin.dismiss();
                        double payAmount=(Double.valueOf(khanePaniBill.getTotal_dues()) + Double.valueOf(khanePaniBill.getServiceCharge()));
                        presenter.payKhanePaniBill(payAmount, khanePaniBill.getCustomer_code(), selectedOfficeCode, selectedAccount.getAccountNumber(), decrypted2);

                    }
                }

            } else {
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();
            }

        }


        /**
         * The message and success flag passed in are not used.
         */
        private void update(String s, boolean b) {
        }
    }
}
