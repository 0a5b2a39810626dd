/*
 * Runs a TV subscription payment screen in two phases, switched by isPackagesReceived. First the
 * user enters a customer identifier and Proceed asks the presenter for packages. Once
 * setUpPackages has filled in the package, amount and customer details, the same button validates
 * the form and opens a PIN or fingerprint dialog; the PIN is passed to presenter.internetPay with
 * the selected account, identifier, amount and response map. Child fragments show saved payments,
 * recent transactions and cashback, and the first two can write an identifier back into the
 * username field.
 */
package com.nornerix.nordarel.topup.tvPayment;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.databinding.FragmentInternetPaymentBinding;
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
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.savepayments.model.SavePaymentDetails;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentDetails;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.CurrentPackackage;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.CustomerDetailsAdapter;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvCurrentPackackage;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackage;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageDetails;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageSpinnerAdapter;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.mvp.TvPaymentContract;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.mvp.TvPaymentPresenter;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TvPaymentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TvPaymentFragment extends Fragment implements TvPaymentContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {
    /**
     * Argument key under which newInstance stores the wrapped ServiceDetail and onCreate reads it
     * back.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    RecentTransactionFragment recentTransactionFragment;
    CustomerDetailsAdapter customerDetailsAdapter;
    FragmentInternetPaymentBinding binding;
    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Backing list of the account spinner; index 0 is always the "Select Account" placeholder, so
     * spinner positions index straight into this list.
     */
    private List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Key/value map from the package inquiry: scanned for "amount" and "Reserve Info", shown as
     * customer details, given a "packageId" entry when a package is picked, and sent with every
     * payment.
     */
    private HashMap<String, String> hashResponse;
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;


    private ServiceDetail serviceDetail;
    private TvPaymentContract.Presenter presenter;
    private CustomProgressDialogFragment progressDialog;
    private AccountDetail selectedAccount;
    /**
     * False until setUpPackages runs; it decides whether Proceed makes an inquiry or a payment,
     * and which checks isValid applies.
     */
    private boolean isPackagesReceived = false;
    /**
     * Icon URI built in initViews and reused as the service icon on the success screen.
     */
    private Uri uri;
    private String totalPayAmount;
    /**
     * Base amount as a decimal string; it starts at "0" so the package listener can add a package
     * price before any amount is known, for example "0" plus "350" gives 350.0.
     */
    private String amount = "0";
    /**
     * Packages from the last response, without the placeholder; when it is non-empty the dialogs
     * pay the payAmount total instead of the amount field.
     */
    private List<TvPackage> tvPackages;
    private List<CurrentPackackage> currentPackackages;


    public TvPaymentFragment() {

    }


    /**
     * The ServiceDetail is wrapped with Parceler so it can be stored as a Parcelable in the
     * arguments bundle.
     */
    public static TvPaymentFragment newInstance(ServiceDetail serviceDetail) {
        TvPaymentFragment fragment = new TvPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application object is a MoboScanApplication.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter gets this fragment as its view; the presenter field itself is filled only
        // through setPresenter, and onViewCreated and the click handlers call methods on it.
        TvPaymentPresenter presenter = new TvPaymentPresenter(this, daoSession, preferences, getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Most of the screen reads serviceDetail with no null check, so the fragment needs the
            // arguments that newInstance sets.
            serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_internet_payment, container, false);
        View view = binding.getRoot();
        // Attaches the saved-payments child each time the view is created; replace keeps only one
        // in the container.
        replaceSavePaymentFragment(serviceDetail);
        // In the inquiry phase the identifier input and the bottom button bar are made visible.
        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
        }
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // In the inquiry phase Proceed requests packages for the typed identifier; after
                // packages arrive it starts payment authorization instead.
                if (presenter.isValid()) {
                    if (!isPackagesReceived) {
                        presenter.getPackages(binding.username.getText().toString(), serviceDetail.getUniqueIdentifier());
                    } else {
                        // With fingerprint payment enabled the fingerprint dialog opens (it can
                        // fall back to PIN); otherwise the fingerprint-dialog preference is set to
                        // true and the PIN dialog opens.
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
                // Cancel finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });

        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = binding.cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });
        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Tinting is wrapped in try/catch, so a failure only logs a stack trace and the
                // slide handling continues.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Utility.changeDrawableColor(getActivity(), binding.ivSlider, R.color.iconColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The close icon appears only when the panel is more than 80% open and is hidden
                // below that.
                if (slideOffset > .8) {
                    binding.ivSlider.setVisibility(View.VISIBLE);
                    binding.ivSlider.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross));
                } else {
                    binding.ivSlider.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("TAG", "onPanelStateChanged " + newState);
            }
        });

        // Each edit records the typed amount for payment and rebuilds the cashback child for it;
        // empty text is sent as "0", so cashback always receives a numeric string.
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
            }

            @Override
            public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
                binding.etAmount.setError(null);
                amount = paramCharSequence.toString();

                if (!TextUtils.isEmpty(paramCharSequence.toString())) {
                    replaceFragment(paramCharSequence.toString(), serviceDetail.getId());
                } else {
                    replaceFragment("0", serviceDetail.getId());
                }

            }

            @Override
            public void afterTextChanged(Editable paramEditable) {
            }
        });


        return view;
    }

    /**
     * Serializes the service id and the "SERVICE" type to JSON for SavePaymentFragment; picking a
     * saved payment then calls plotPaymentDetails.
     */
    private void replaceSavePaymentFragment(ServiceDetail serviceid) {

        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceid.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        // This first instance is discarded and replaced by the one newInstance returns.
        Fragment fragment = new SavePaymentFragment();
        Gson gson = new Gson();
        String savePayment = gson.toJson(savePaymentDetails);

        fragment = SavePaymentFragment.newInstance(savePayment);
        ((SavePaymentFragment) fragment).setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getPaymentDetails) {

                plotPaymentDetails(getPaymentDetails);
            }
        });
        getChildFragmentManager().beginTransaction().replace(binding.savePaymentContainer.getId(), fragment).commit();
    }

    private void plotPaymentDetails(GetPaymentDetails getPaymentDetails) {
        // Concatenating with an empty string turns the saved serviceTo into text; the panel then
        // collapses so the filled field can be seen.
        this.binding.username.setText("" + getPaymentDetails.getData().getServiceTo());
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews sets labels and the package listener, then accounts are loaded,
        // then the recent-transactions child is attached.
        presenter.initViews();
        presenter.getAccounts();
        fetchRecentTransaction();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The recent-transactions child is rebuilt on every resume, so returning to the screen
        // refreshes the list.
        fetchRecentTransaction();
    }

    /**
     * Shows the fingerprint dialog. Success pays with the returned PIN, failure dismisses it and
     * shows the message, and choosing PIN swaps to the PIN dialog.
     */
    public void showUsePinOrFingerprint(final Activity activity) {
        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

                // When packages exist, the amount paid is the total shown in payAmount, which the
                // package listener sets. Otherwise it is the amount field, taken from the
                // response's "amount" entry or typed in etAmount.
                if (tvPackages != null && tvPackages.size() > 0) {
                    presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
                } else {
                    presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), amount, pin, hashResponse);
                }
            }

            @Override
            public void onPinAccessFaild(String msg) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showSnackBarMessage(msg);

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
     * Removes the earlier child by its "recentTransaction" tag and then adds a new one for this
     * service id; commitAllowingStateLoss lets the transaction run even after the state has been
     * saved. Picking an entry calls onItemSelected(RecentTransactionDetails).
     */
    void fetchRecentTransaction() {

        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }

        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));
        recentTransactionFragment.onItemSelectedListener(this);

        getChildFragmentManager().beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();

    }


    /**
     * Shows the PIN dialog. A fetched PIN pays using the same rule for choosing the amount as the
     * fingerprint path; cancel only dismisses the dialog.
     */
    private void showEnterPinDialog(Activity activity) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();

                if (tvPackages != null && tvPackages.size() > 0) {
                    presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
                } else {
                    presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), amount, pin, hashResponse);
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
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails1) {
        // Rebuilds the list as a placeholder with id -1 followed by every account whose mode is
        // not "loan" (case-insensitive); for example, savings, loan and current accounts give
        // Select Account, savings and current.
        accountDetails.clear();
        accountDetails.add(new AccountDetail((long) -1, "Select Account"));

        for (AccountDetail detail : accountDetails1) {
            if (!detail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(detail);
            }
        }

        TopUpFragment1.AccountSpinnerAdapter dataAdapter2 = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);

        binding.spinnerAccount.setAdapter(dataAdapter2);

    }

    /**
     * Switches the screen into the pay phase and fills the package spinner, amounts, current plan
     * and customer details from the inquiry response.
     */
    @Override
    public void setUpPackages(TvPackageDetails tvPackageDetails) {

        tvPackages = tvPackageDetails.getPackages();
        isPackagesReceived = true;

        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);
        binding.btnproceed.setText("Pay");
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        hashResponse = tvPackageDetails.getHashResponse();

        // Shows the manual amount input only when there is a response map, it has no exact
        // "amount" key, and no packages arrived.
        if (hashResponse != null && !hashResponse.containsKey("amount") && (tvPackageDetails.getPackages() == null || tvPackageDetails.getPackages().size() < 1)) {
            binding.layoutEtAmount.setVisibility(View.VISIBLE);
            // This reads etAmount as packages arrive; the etAmount watcher copies later typing.
            amount = binding.etAmount.getText().toString();
        }

        // Each pass overwrites planePackage, so the text of the last current package is the one
        // shown.
        if (tvPackageDetails.getCuPackages() != null && tvPackageDetails.getCuPackages().size() > 0) {

            ArrayList<TvCurrentPackackage> currentPackackages = new ArrayList<>();
            currentPackackages.addAll(tvPackageDetails.getCuPackages());
            for (int i = 0; i < currentPackackages.size(); i++) {
                binding.layoutPlan.setVisibility(View.VISIBLE);
                String planePackage = currentPackackages.get(i).getText();
                binding.planePackage.setText(planePackage);
            }
        } else {
            binding.layoutPlan.setVisibility(View.GONE);
        }

        if (tvPackageDetails.getPackages() != null && tvPackageDetails.getPackages().size() > 0) {


            // This local list shadows the field: the spinner gets the placeholder plus the
            // packages, while the listener indexes the field at position - 1. For example, spinner
            // position 2 maps to the field's second package.
            ArrayList<TvPackage> tvPackages = new ArrayList<>();
            tvPackages.add(new TvPackage("-1", "Select Package"));

            tvPackages.addAll(tvPackageDetails.getPackages());

            // The if guards the whole for loop below, which has no braces.
            if (hashResponse != null)

            for (String key : hashResponse.keySet()) {
                if (key != null) {
                    // Matching ignores case, so any casing of "Reserve Info" fills the payment
                    // info line.
                    if (key.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                        binding.paymentInfo.setText(hashResponse.get(key));
                    }

                    // Keys are lowercased first, so "Amount" or "AMOUNT" also match. The value
                    // becomes the base amount and is shown as a parsed double, so "250" displays
                    // as Rs.250.0.
                    if (key.toLowerCase().contentEquals("amount")) {
                        if (!hashResponse.equals(key.toLowerCase().contentEquals("amount"))) {
                            if (hashResponse.get(key) != null) {
                                amount = hashResponse.get(key);
                                binding.amount.setText("Rs." + Double.parseDouble(amount));
                            } else {
                                binding.layoutAmount.setVisibility(View.GONE);
                            }
                        } else {
                            binding.layoutAmount.setVisibility(View.GONE);
                        }
                    }
                }
            }
            TvPackageSpinnerAdapter tvPackageSpinnerAdapter = new TvPackageSpinnerAdapter(tvPackages, getContext());
            binding.spinnerPackages.setAdapter(tvPackageSpinnerAdapter);

        } else {
            // With no packages the picker is hidden, and the response amount becomes the payment
            // amount directly.
            binding.packageLayout.setVisibility(View.GONE);
            hashResponse = tvPackageDetails.getHashResponse();
            if (hashResponse != null)
            for (String key : hashResponse.keySet()) {
                if (key != null) {
                    if (key.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                        binding.paymentInfo.setText(hashResponse.get(key));
                    }
                    if (key.toLowerCase().contentEquals("amount")) {
                        if (!hashResponse.equals(key.toLowerCase().contentEquals("amount"))) {
                            if (hashResponse.get(key) != null) {
                                amount = hashResponse.get(key);
                                binding.amount.setText("Rs." + Double.parseDouble(amount));
                                // No package will be chosen here, so cashback is started from the
                                // response amount right away.
                                replaceFragment(amount, serviceDetail.getId());
                            } else {
                                binding.layoutAmount.setVisibility(View.GONE);
                            }
                        } else {
                            binding.layoutAmount.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }


        if (tvPackageDetails != null && tvPackageDetails.getHashResponse() != null) {


            // Drops these status entries by exact key before the remaining entries are listed as
            // customer details.
            tvPackageDetails.getHashResponse().remove("Result Message");
            tvPackageDetails.getHashResponse().remove("status");
            tvPackageDetails.getHashResponse().remove("code");
            tvPackageDetails.getHashResponse().remove("paymentMessage");

            customerDetailsAdapter = new CustomerDetailsAdapter(getContext());
            binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.rvDetails.setAdapter(customerDetailsAdapter);
            customerDetailsAdapter.updateMap(tvPackageDetails.getHashResponse());
        }


    }

    /**
     * Replaces the cashback child with one built for this service id and amount; its callbacks
     * show or hide the container depending on whether a cashback applies.
     */
    private void replaceFragment(String packageAmount, long id) {

        Fragment fragment = new CashBackFragment();
        fragment = CashBackFragment.newInstance(new CashBackParam(id, packageAmount));


        ((CashBackFragment) fragment).setListener(new CashBackFragment.onCashBackListener() {
            @Override
            public void show(CashbackResponse cashbackResponse) {
                binding.cashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                binding.cashContainer.setVisibility(View.GONE);
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.cashContainer, fragment).commitAllowingStateLoss();

    }


    @Override
    public void showSuccess(TvPayResponse result) {
        // Combines the result's message, status, amount and transaction id with screen state
        // (identifier, service id, icon and name) for the result dialog.
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(result.getMessage());
        commonResponseDetails.setStatus(result.getStatus());
        commonResponseDetails.setmAmount(result.getmAmount());
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");
        commonResponseDetails.setServiceTo(binding.username.getText().toString());
        commonResponseDetails.setTransactionIdentifier(result.getTransactionIdentifier());
        commonResponseDetails.setServiceIcon(uri);

        commonResponseDetails.setServiceName(serviceDetail.getService());

        ResponsesFragment responsesFragment = ResponsesFragment.getInstance(commonResponseDetails);
        // The result dialog is shown in this fragment's own fragment manager, not the child
        // manager.
        responsesFragment.show(getFragmentManager(), "RESPONSE");
    }


    @Override
    public boolean isValid() {

        // Inquiry phase: the identifier must not be empty, and when both label bounds are set its
        // length must lie between them. For example, with min "10" and max "12", a 9-character
        // entry is rejected.
        if (!isPackagesReceived) {
            if (TextUtils.isEmpty(binding.username.getText().toString())) {
                if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                    binding.tilUserName.setError(serviceDetail.getLabelName() + " must not be empty");

                } else {
                    binding.tilUserName.setError("username must not be empty");
                }
                return false;
            } else {


                if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                    String noString = binding.username.getText().toString();

                    // The bounds are strings, parsed as Double before they are compared with the
                    // length.
                    if (Double.valueOf(serviceDetail.getLabelMaxLength()) < noString.length() || Double.valueOf(serviceDetail.getLabelMinLength()) > noString.length()) {
                        binding.tilUserName.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));

                        return false;
                    }
                }
                return true;

            }

        } else {
            // Pay phase: every check runs and clears isValid instead of returning early, so
            // several errors can show at once.
            boolean isValid = true;
            // The typed amount is checked only when the manual amount input is visible; the min
            // bound is read only when a max is set. For example, with max "5000" and min "100", an
            // amount of "50" fails.
            if (binding.layoutEtAmount.getVisibility() == View.VISIBLE) {
                String amount = binding.etAmount.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    binding.tilamount.setError("please enter amount");
                    isValid = false;
                } else if (serviceDetail.getMaxValue() != null
                        && (Double.valueOf(serviceDetail.getMaxValue()) < Double.valueOf(amount)
                        || Double.valueOf(serviceDetail.getMinValue()) > Double.valueOf(amount))) {
                    binding.tilamount.setError(String.format("amount must be between %1$s and %2$s", serviceDetail.getMinValue(), serviceDetail.getMaxValue()));
                    isValid = false;
                }
            }

            // Position 0 is the placeholder. With no adapter set, getSelectedItemPosition returns
            // INVALID_POSITION (-1), so this check fires only when the placeholder is selected.
            if (binding.spinnerPackages.getSelectedItemPosition() == 0) {
                showSnackBarMessage("Please select package.");
                isValid = false;
            }
            if (binding.spinnerAccount.getSelectedItemPosition() == 0) {
                showSnackBarMessage("Please select accountNumber");
                isValid = false;
            }

            return isValid;
        }
    }

    private void showSnackBarMessage(String message) {

        // The message is anchored to rootLayout and shown for Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    @Override
    public void setPresenter(TvPaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first call creates the dialog through Utility and keeps it; later calls re-show that
     * same instance. Any exception is only logged.
     */
    @Override
    public void showProgress(String title, String message) {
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
    public void showSuccessSms(String message) {

    }

    @Override
    public void hideProgress() {

        try {
            // Dismisses the dialog only if showProgress has created one; exceptions are only
            // logged.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        // Error title and message go to the shared info dialog helper.
        Utility.showInfoDialog(getActivity(), title, message);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

        // Uses the service's label for the identifier caption and hint, or "User Name" when the
        // label is null or empty.
        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvCustomername.setText(serviceDetail.getLabelName());
            binding.username.setHint(serviceDetail.getLabelName());

        } else {
            binding.tvCustomername.setText("User Name");
            binding.username.setHint("User Name");
        }

        binding.username.addTextChangedListener(new TextWatcher() {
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

        // The icon URI is the base URL plus the serviceIcon path plus the service's icon name.
        uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        binding.ivImage.setImageURI(uri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));


        binding.spinnerPackages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int positions = binding.spinnerPackages.getSelectedItemPosition();
                // Position 0 is the "Select Package" placeholder, so selecting it only prompts the
                // user.
                if (positions == 0) {
                    showSnackBarMessage("Please select package.");
                    return;
                }
                String amount;

                if (tvPackages != null) {
                    // The spinner has a "Select Package" entry at index 0
                    TvPackage tvPackage = tvPackages.get(positions - 1);
                    String packageId = tvPackage.getId();
                    amount = tvPackage.getAmount();
                    // Stores the chosen package id in the response map so the payment call sends
                    // it; a later pick overwrites it.
                    hashResponse.put("packageId", packageId);

                    // The total is the base amount plus the package price; for example, base "100"
                    // and package "350" give 450.0, which is shown in both amount fields. The
                    // dialogs pay payAmount, while cashback is given only the package price.
                    double totalAmount = Double.parseDouble(TvPaymentFragment.this.amount) + Double.parseDouble(amount);
                    binding.amount.setText(Double.toString(totalAmount));
                    binding.payAmount.setText(Double.toString(totalAmount));
                    binding.layoutAmount.setVisibility(View.VISIBLE);
                    binding.layoutPayAmount.setVisibility(View.VISIBLE);
                    replaceFragment(amount, serviceDetail.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void accessTokenFailed(boolean isExpired) {
        // Only an expired token is handled: the flag is saved and a dialog is shown, and
        // dismissing it asks the host activity, which must be a BaseActivity, to show its lock
        // screen.
        if (isExpired) {
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });

        }
    }

    @Override
    public void clearFields() {
        // Clears the account spinner selection after the presenter resets the form.
        binding.spinnerAccount.setSelection(-1);
        showSnackBarMessage(null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Only the account spinner uses this listener (packages have their own), and positions map
        // directly into accountDetails, so position 0 selects the placeholder that isValid
        // rejects.
        switch (parent.getId()) {
            case R.id.spinner_Account:
                if (position >= 0) {
                    selectedAccount = accountDetails.get(position);
                } else {
                    selectedAccount = null;
                }
                break;
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactions) {
        // Picking a recent transaction fills in its destination as the identifier; the user still
        // has to press Proceed to make the inquiry.
        binding.username.setText(recentTransactions.getDestination());

    }
}
