/*
 * Runs a two-stage internet bill payment screen: an inquiry with a user name and customer id, then
 * a payment from a chosen account. The fragment is the MVP view, and PaymentPresenter does the
 * lookups and calls back into setUpAccounts, setUpPackages, showSuccess and the progress and error
 * methods. The flag isPackagesReceived switches the proceed button and isValid from the inquiry
 * stage to the payment stage. After setUpPackages, the shared fields hashResponse, amount, select
 * and selectedAccount feed internetPay1 once a PIN or fingerprint check succeeds. Child fragments
 * for saved payments, recent transactions and cashback are swapped into containers, and some of
 * them fill in the form fields.
 */
package com.nornerix.nordarel.topup.internetPay;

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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.databinding.FragmentInternetPayment1Binding;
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
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackage;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageDetails;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageSpinnerAdapter;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.mvp.PaymentContract;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.mvp.PaymentPresenter;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Acts as the presenter's view, as the account spinner's item listener and as the
 * recent-transaction pick callback. The two onItemSelected overloads are told apart by their
 * parameter types.
 */
public class InternetPaymentFragment1 extends Fragment implements PaymentContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {

    FragmentInternetPayment1Binding binding;
    CustomerDetailsAdapter customerDetailsAdapter;
    private static final String SERVICE_DETAIL = "service_detail";
    private PaymentContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    private String totalPayAmount;
    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    private AccountDetail selectedAccount;
    /**
     * Stays false until setUpPackages runs, and nothing shown here sets it back. It decides
     * whether the proceed click sends an inquiry or starts a payment, and which checks isValid
     * runs.
     */
    private boolean isPackagesReceived = false;
    private List<CurrentPackackage> currentPackackages;
    private List<InternetPackage> internetPackages;
    private DaoSession daoSession;
    /**
     * Holds the inquiry response as key/value pairs. It is filled by setUpPackages, gets
     * "packageId" added when a package is picked, and is passed as-is to every internetPay1 call.
     */
    private HashMap<String, String> hashResponse;
    private MaterialDialog progressDialog;
    private TmkSharedPreferences preferences;
    /**
     * Holds the spinner position of the last package picked. It stays 0 until the package spinner
     * handler sets it, so the confirmation dialog adds a package row only after a real pick.
     */
    int select;
    /**
     * Static, so every instance shares the icon URI last built in initViews. showSuccess hands it
     * to the response screen.
     */
    private static Uri uri;
    /**
     * Starts as "0" so that Double.parseDouble in the package handler works even when the inquiry
     * returned no amount. It is later overwritten by the inquiry's "amount" value or by each
     * change to etAmount.
     */
    private String amount = "0";
    private List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Holds the rows for ConfirmDataDialog; LinkedHashMap keeps them in the order they were put.
     */
    LinkedHashMap<String, String> datas;
    /**
     * Kept so that fetchRecentTransaction can tell a recent list was already added and remove it
     * by tag before adding a fresh one.
     */
    RecentTransactionFragment recentTransactionFragment;

    public InternetPaymentFragment1() {
        // Required empty public constructor
    }

    /**
     * Parceler wraps the ServiceDetail into the arguments and onCreate unwraps it. A fragment made
     * with the bare constructor keeps serviceDetail null, and most methods here dereference it.
     */
    public static InternetPaymentFragment1 newInstance(ServiceDetail serviceDetail) {
        InternetPaymentFragment1 fragment = new InternetPaymentFragment1();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is cast to MoboScanApplication to reach the shared DaoSession,
        // which is handed to the presenter.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter registers itself with this view through setPresenter
        new PaymentPresenter(this, daoSession, preferences, getContext());
        // With no arguments, serviceDetail stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_internet_payment1, container, false);
        View v = binding.getRoot();
        // A save-payment child is put in place each time the view is built. Picking a saved entry
        // there fills the inquiry fields through plotPaymentDetails.
        replaceSavePaymentFragment(serviceDetail);

        // Before any inquiry result, the inquiry inputs and bottom buttons are made visible. Once
        // packages are received, a rebuilt view keeps the layout's own visibility.
        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
        }
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both stages are gated by validation first, so an invalid form sends nothing.
                if (presenter.isValid()) {

                    if (!isPackagesReceived) {
                        // Stage one sends the user name, the service's unique identifier and the
                        // customer id. The presenter answers through setUpPackages, which flips
                        // the screen to the payment stage.
                        presenter.getPackages1(binding.username.getText().toString(), serviceDetail.getUniqueIdentifier(), binding.lvCustomerId.getText().toString());
                    } else {
                        // When the fingerprint-payment preference flag is set, the summary dialog
                        // is skipped and authentication starts at once. Otherwise the fingerprint
                        // dialog flag is set and the summary must be confirmed first.
                        if (preferences.getFingerPrintPaymentEnableClicked()) {
                            showUsePinOrFingerprint(getActivity());
                        } else {
                            preferences.setFingerPrintDialog(true);
                            datas = new LinkedHashMap<>();
                            // select - 1 undoes the placeholder offset of the package spinner;
                            // isValid rejects position 0 first. A bill without packages has no
                            // package name to confirm.
                            if (select > 0)
                            datas.put("Package Name", internetPackages.get(select - 1).getText());
                            // selectedAccount is set here, because isValid has already rejected
                            // the placeholder at account position 0.
                            datas.put("Account Number", selectedAccount.getAccountNumber());
                            // The payable amount is whatever binding.amount shows: the "Rs."
                            // inquiry amount, or the package total written by the package handler.
                            datas.put("Payable Amount", binding.amount.getText().toString());
                            ConfirmDataDialog confirmDataDialog = new ConfirmDataDialog(datas, "mbank/serviceIcon/" + serviceDetail.getIcon());
                            confirmDataDialog.show(getFragmentManager(), "");
                            confirmDataDialog.setOnProceedListener(new ConfirmDataDialog.ProceedListener() {
                                @Override
                                public void onProceedClicked() {
                                    showUsePinOrFingerprint(getActivity());
                                }
                            });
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
            public void onClick(View v) {
                // The checkbox state is read inside the click, so it is already the new state that
                // is sent to setFavourite.
                boolean isChecked = binding.cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });

        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Each edit copies the raw text into amount and rebuilds the cashback child, with
                // empty text sent as "0". Typing "150" replaces the cashback fragment three times,
                // for "1", "15" and "150".
                amount = s.toString();
                if (!TextUtils.isEmpty(s.toString())) {
                    replaceFragment(s.toString(), serviceDetail.getId());
                } else {
                    replaceFragment("0", serviceDetail.getId());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                try {
                    // Recolouring the slider icon is tried only on Lollipop and later. Any
                    // exception is printed, so a failed recolour does not stop the slide handling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Utility.changeDrawableColor(getActivity(), binding.ivSlider, R.color.iconColor);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The cross icon appears only past 80% open; an offset of 0.85 shows it and 0.5
                // hides it.
                if (slideOffset > 0.8) {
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

        return v;
    }

    /**
     * Builds the request from the service id and the type "SERVICE", then serialises it with Gson
     * as the save-payment fragment's argument.
     */
    private void replaceSavePaymentFragment(ServiceDetail serviceDetail) {
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        SavePaymentFragment savePaymentFragment = new SavePaymentFragment();
        savePaymentFragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        savePaymentFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getPaymentDetails) {
                plotPaymentDetails(getPaymentDetails);
            }
        });
        // replace keeps at most one save-payment child in the container however often the view is
        // rebuilt.
        getChildFragmentManager().beginTransaction().replace(binding.savePaymentContainer.getId(), savePaymentFragment).commit();
    }

    private void plotPaymentDetails(GetPaymentDetails getPaymentDetails) {
        // The concatenation with "" turns the saved values into text before they fill the user
        // name and customer id. Collapsing the panel then brings the filled form back into view.
        binding.username.setText("" + getPaymentDetails.getData().getServiceTo());
        binding.lvCustomerId.setText("" + getPaymentDetails.getData().getmCustomerId());
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated also calls fetchRecentTransaction, so on first display the list is added
        // twice. The second call removes the first list by its tag.
        fetchRecentTransaction();
    }

    /**
     * Each call replaces the cashback child with one built for the given amount text and service
     * id. The child's show and hide callbacks toggle the container. commitAllowingStateLoss lets
     * text watchers call this even after state has been saved.
     */
    private void replaceFragment(String toString, long serviceId) {
        CashBackFragment cashBackFragment = new CashBackFragment();
        cashBackFragment = CashBackFragment.newInstance(new CashBackParam(serviceId, toString));
        cashBackFragment.setListener(new CashBackFragment.onCashBackListener() {
            @Override
            public void show(CashbackResponse cashbackResponse) {
                binding.cashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                binding.cashContainer.setVisibility(View.GONE);

            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.cashContainer, cashBackFragment).commitAllowingStateLoss();
    }

    /**
     * The previous list is found and removed through the "recentTransaction" tag it was added
     * with, and a new instance then takes that tag.
     */
    void fetchRecentTransaction() {
        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));
        // This fragment is registered as the pick callback, so choosing a row calls
        // onItemSelected(RecentTransactionDetails).
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first so that labels, the icon and the package spinner listener are set
        // before the accounts and recent transactions arrive.
        presenter.initViews();
        presenter.getAccounts();
        fetchRecentTransaction();
    }

    /**
     * Shows the fingerprint dialog. A successful check pays at once, a failure shows a snackbar,
     * and choosing PIN hands off to showEnterPinDialog.
     */
    public void showUsePinOrFingerprint(Activity homeActivity) {
        FingerPrintDialogFragment finger_fragment = FingerPrintDialogFragment.newInstance("");
        finger_fragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                finger_fragment.dismissAllowingStateLoss();
                // With a package list, the total shown in payAmount is paid; otherwise the amount
                // field is used, which is either the inquiry amount or what was typed in etAmount.
                if (internetPackages != null && internetPackages.size() > 0) {
                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.lvCustomerId.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
                } else {
                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.lvCustomerId.getText().toString(), amount, pin, hashResponse);
                }

            }

            @Override
            public void onPinAccessFaild(String message) {
                finger_fragment.dismissAllowingStateLoss();
                showSnackBarMessage(message);

            }

            @Override
            public void onUsemPin() {
                finger_fragment.dismissAllowingStateLoss();
                // Falls back to manual PIN entry, which ends in the same internetPay1 calls.
                showEnterPinDialog(getActivity());
            }
        });
        finger_fragment.show(getChildFragmentManager(), "");
    }

    /**
     * Shows the PIN dialog; its success branch picks the amount in the same way as the fingerprint
     * success branch. Cancelling only dismisses the dialog, so the form stays as it was.
     */
    private void showEnterPinDialog(Activity homeActivity) {
        EnterPinDialogFragment enterPin_fragment = EnterPinDialogFragment.newInstance();
        enterPin_fragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPin_fragment.dismissAllowingStateLoss();
                if (internetPackages != null && internetPackages.size() > 0) {
                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.lvCustomerId.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
                } else {
                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.lvCustomerId.getText().toString(), amount, pin, hashResponse);
                }

            }

            @Override
            public void onCancelClicked() {
                enterPin_fragment.dismissAllowingStateLoss();

            }
        });
        enterPin_fragment.show(getChildFragmentManager(), "");
    }


    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetailList) {
        // Rebuilds the account list with a placeholder of id -1 at index 0, so spinner positions
        // match list indexes, and drops accounts whose mode equals "loan" in any case. For
        // example, saving, loan and current become Select Account, saving and current, and
        // position 2 picks current.
        accountDetails.clear();
        accountDetails.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail accountDetail : accountDetailList) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(accountDetail);
            }
        }

        TopUpFragment1.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(accountSpinnerAdapter);
    }

    @Override
    public void setUpPackages(final InternetPackageDetails internetPackageDetails) {
        // internetPackages may be null here; the later checks and the package handler allow for
        // that.
        internetPackages = internetPackageDetails.getPackages();
        // From here on, the proceed button reads "Pay", and validation and the click handler
        // follow the payment stage.
        isPackagesReceived = true;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);
        binding.btnproceed.setText("Pay");
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        hashResponse = internetPackageDetails.getHashResponse();
        // No "amount" key and no packages (null or empty) lets the user enter the amount.
        if (hashResponse != null && !hashResponse.containsKey("amount") && (internetPackageDetails.getPackages() == null || internetPackageDetails.getPackages().size() < 1)) {
            binding.layoutEtAmount.setVisibility(View.VISIBLE);
            // amount is read from the field as it is shown; the etAmount watcher copies anything
            // typed later.
            amount = binding.etAmount.getText().toString();

        }
        // Each pass overwrites planePackage, so with several current packages only the last one's
        // text stays shown. With two packages, the second one is displayed.
        if (internetPackageDetails.getCuPackages() != null && internetPackageDetails.getCuPackages().size() > 0) {
            List<CurrentPackackage> currentPackackageslist = new ArrayList<>();
            currentPackackageslist.addAll(internetPackageDetails.getCuPackages());
            for (int a = 0; a < currentPackackageslist.size(); a++) {
                String value;
                binding.layoutPlan.setVisibility(View.VISIBLE);
                value = currentPackackageslist.get(a).getText();
                binding.planePackage.setText(value);
            }
        } else {
            binding.layoutPlan.setVisibility(View.GONE);
        }

        // The package list gets a "Select Package" placeholder at index 0, the same offset the
        // spinner handler and the confirmation dialog undo with minus one.
        if (internetPackageDetails.getPackages() != null && internetPackageDetails.getPackages().size() > 0) {
            ArrayList<InternetPackage> packagelist = new ArrayList<>();
            packagelist.add(new InternetPackage("-1", "Select Package"));
            packagelist.addAll(internetPackageDetails.getPackages());
            // A null hashResponse is skipped, as when no packages are present.
            if (hashResponse != null)
            for (String obj : hashResponse.keySet()) {
                if (obj != null) {
                    // Lowercasing and then comparing without case matches "Reserve Info" in any
                    // letter case.
                    if (obj.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                        binding.paymentInfo.setText(hashResponse.get(obj));
                    }
                    // The key is lowercased before the exact comparison, so "Amount" and "AMOUNT"
                    // also match.
                    if (obj.toLowerCase().contentEquals("amount")) {
                        if (!hashResponse.equals(obj.toLowerCase().contentEquals("amount"))) {
                            if (hashResponse.get(obj) != null) {
                                // The inquiry amount becomes the base that a package price is
                                // added to. parseDouble reformats it, so "500" shows as
                                // "Rs.500.0", and a value that is not a number throws
                                // NumberFormatException.
                                amount = hashResponse.get(obj);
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
            InternetPackageSpinnerAdapter internetPackageSpinnerAdapter = new InternetPackageSpinnerAdapter(packagelist, getContext());
            binding.spinnerPackages.setAdapter(internetPackageSpinnerAdapter);

        } else {
            // Without packages, the inquiry amount alone is payable, so the cashback child is also
            // built for it here.
            hashResponse = internetPackageDetails.getHashResponse();
            if (hashResponse != null)
            for (String obj : hashResponse.keySet()) {
                if (obj != null) {
                    if (obj.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                        binding.paymentInfo.setText(hashResponse.get(obj));
                    }
                    if (obj.toLowerCase().contentEquals("amount")) {
                        if (!hashResponse.equals(obj.toLowerCase().contentEquals("amount"))) {

                            if (hashResponse.get(obj) != null) {
                                amount = hashResponse.get(obj);
                                binding.amount.setText("Rs." + Double.parseDouble(amount));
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
            // There are no packages to choose from, so the package chooser is hidden.
            binding.packageLayout.setVisibility(View.GONE);

        }
        // Status and message keys are removed first, so the list in rvDetails shows only the
        // remaining response entries as customer details.
        if (internetPackageDetails != null && internetPackageDetails.getHashResponse() != null) {
            internetPackageDetails.getHashResponse().remove("Result Message");
            internetPackageDetails.getHashResponse().remove("status");
            internetPackageDetails.getHashResponse().remove("code");
            internetPackageDetails.getHashResponse().remove("paymentMessage");
            customerDetailsAdapter = new CustomerDetailsAdapter(getContext());
            binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.rvDetails.setAdapter(customerDetailsAdapter);
            customerDetailsAdapter.updateMap(internetPackageDetails.getHashResponse());
        }

    }


    /**
     * Copies the payment result, the service, the entered user name and the shared icon uri into
     * CommonResponseDetails. The result is shown as a dialog tagged "RESPONSE".
     */
    @Override
    public void showSuccess(InternetPayResponse internetPayResponse) {
        CommonResponseDetails responseDetails = new CommonResponseDetails();
        responseDetails.setMessage(internetPayResponse.getMessage());
        responseDetails.setStatus(internetPayResponse.getStatus());
        responseDetails.setmAmount(internetPayResponse.getmAmount());
        responseDetails.setAssociatedId(serviceDetail.getId());
        responseDetails.setServiceTo(binding.username.getText().toString());
        responseDetails.setServiceInfoType("SERVICE");
        responseDetails.setmCustomerId(internetPayResponse.getCustomerId());
        responseDetails.setTransactionIdentifier(internetPayResponse.getTransactionIdentifier());
        responseDetails.setServiceIcon(uri);
        responseDetails.setServiceName(serviceDetail.getService());
        ResponsesFragment responsesFragment = ResponsesFragment.getInstance(responseDetails);
        responsesFragment.show(getFragmentManager(), "RESPONSE");

    }

    /**
     * Checks depend on the stage and set errors on the fields they concern. Most failures only
     * clear valid, so several errors can show at once. An empty customer id or an unselected
     * account returns false at once.
     */
    @Override
    public boolean isValid() {
        boolean valid = true;
        if (!isPackagesReceived) {
            if (TextUtils.isEmpty(binding.username.getText().toString())) {
                if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                    binding.tilUserName.setError(serviceDetail.getLabelName() + " must not be empty");
                } else {
                    binding.tilUserName.setError("Username must not be empty");
                }
                valid = false;
            } else {
                // The length range applies only when both bounds are set. With min 5 and max 10, a
                // 12-character name fails and gets the formatted error.
                if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                    String userName = binding.username.getText().toString();
                    if (Double.valueOf(serviceDetail.getLabelMaxLength()) < userName.length() ||
                            Double.valueOf(serviceDetail.getLabelMinLength()) > userName.length()) {
                        String error = String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength());
                        binding.tilUserName.setError(error);
                        valid = false;
                    }
                }
            }
            // Returns straight away, but any user name error set above stays on screen.
            if (TextUtils.isEmpty(binding.lvCustomerId.getText().toString())) {
                binding.customerIdLayout.setError("Customer id must not be empty");
                return false;
            }
        } else {
            // The typed amount is checked only when setUpPackages made the entry field visible.
            if (binding.layoutEtAmount.getVisibility() == View.VISIBLE) {
                String txtAmount = binding.etAmount.getText().toString();
                if (TextUtils.isEmpty(txtAmount)) {
                    binding.tilamount.setError("please enter amount");
                    valid = false;
                } else if (serviceDetail.getMaxValue() != null) {
                    // Only a non-null max starts the range check; the min bound applies only when
                    // it is set.
                    if (Double.valueOf(serviceDetail.getMaxValue()) < Double.valueOf(txtAmount) || (serviceDetail.getMinValue() != null && Double.valueOf(serviceDetail.getMinValue()) > Double.valueOf(txtAmount))) {
                        binding.tilamount.setError(String.format("amount must be between %1$s and %2$s", serviceDetail.getMinValue(), serviceDetail.getMaxValue()));
                        valid = false;
                    }
                }
            }
            // Position 0 is the "Select Package" placeholder, so reaching it means no package was
            // picked.
            if (binding.spinnerPackages.getSelectedItemPosition() == 0) {
                showSnackBarMessage("Please select package.");
                valid = false;
            }
            // Position 0 is the "Select Account" placeholder added in setUpAccounts.
            if (binding.spinnerAccount.getSelectedItemPosition() == 0) {
                showSnackBarMessage("Please select accountNumber.");
                return false;
            }
        }
        return valid;
    }

    private void showSnackBarMessage(String message) {
        // rootLayout anchors the snackbar.
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void setPresenter(PaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        // Keeps the dialog so hideProgress can dismiss it. A second call replaces the reference,
        // and hideProgress then dismisses only the newest dialog.
        progressDialog = Utility.showProgressDialog(getContext(), title, message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getActivity(), title, message);
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void initViews() {
        // The service's label name serves as both the field label and the hint, and "User Name" is
        // the fallback when the label name is null or empty.
        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvCustomername.setText(serviceDetail.getLabelName());
            binding.username.setHint(serviceDetail.getLabelName());
        } else {
            binding.tvCustomername.setText("User Name");
            binding.username.setHint("User Name");
        }

        binding.username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Builds the service icon URI from NetworkUtil.BASE_URL and the icon path. It is stored in
        // the static uri for showSuccess.
        uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        binding.ivImage.setImageURI(uri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        binding.spinnerPackages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int selectedPackageItemPosition = binding.spinnerPackages.getSelectedItemPosition();
                // Picking the placeholder leaves the total, select and hashResponse untouched.
                if (selectedPackageItemPosition == 0) {
                    return;
                }
                if (internetPackages != null) {
                    // Position 0 of the spinner is the "Select Package" placeholder
                    InternetPackage internetPackage = internetPackages.get(selectedPackageItemPosition - 1);
                    String packagePayAmount = internetPackage.getAmount();
                    String packageId = internetPackage.getId();
                    // The chosen package id goes into the map that travels with the payment
                    // request.
                    hashResponse.put("packageId", packageId);
                    select = selectedPackageItemPosition;
                    // The total is the inquiry amount plus the package price: an inquiry amount of
                    // "200" and a package of "500" show 700.0 in both fields. amount is not
                    // changed here, so picking another package recomputes from the same base.
                    double totalPayAmount = Double.parseDouble(amount) + Double.parseDouble(packagePayAmount);
                    binding.amount.setText(Double.toString(totalPayAmount));
                    binding.payAmount.setText(Double.toString(totalPayAmount));
                    binding.layoutAmount.setVisibility(View.VISIBLE);
                    binding.layoutPayAmount.setVisibility(View.VISIBLE);
                    // The cashback child is rebuilt for the package price alone, not for the
                    // total.
                    replaceFragment(packagePayAmount, serviceDetail.getId());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {
        // Only an expired token is handled. The expiry is saved to preferences, and closing the
        // dialog asks the host, cast to BaseActivity, to show its lock screen.
        if (tokenExpired) {
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the account spinner is handled here, because the package spinner has its own
        // listener set in initViews.
        switch (adapterView.getId()) {
            case R.id.spinner_Account:
                if (position >= 0) {
                    // Positions index accountDetails directly, so position 0 selects the
                    // placeholder with id -1, which isValid then rejects.
                    selectedAccount = accountDetails.get(position);
                } else {
                    selectedAccount = null;
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        // For these two service identifiers, the recent destination fills the user name field; for
        // every other service it fills the customer id.
        if (serviceDetail.getUniqueIdentifier().equalsIgnoreCase("websurfer_topup") || serviceDetail.getUniqueIdentifier().equalsIgnoreCase("skyinternet_topup")) {
            binding.username.setText(recentTransactionDetails.getDestination());
        } else {
            binding.lvCustomerId.setText(recentTransactionDetails.getDestination());
        }
    }

}
