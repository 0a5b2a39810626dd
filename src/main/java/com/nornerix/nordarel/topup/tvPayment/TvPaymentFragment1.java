/*
 * Drives a two-step TV service payment: an inquiry step that sends the user name and customer ID
 * to the presenter, then a payment step that the presenter's package result unlocks. setUpPackages
 * switches the form into payment mode by setting isPackagesReceived, filling the package spinner
 * and the details list, and storing the inquiry's key/value map in hashResponse. The same proceed
 * button then asks for a fingerprint or PIN and calls internetPay1 with that map, the chosen
 * account and either the package-based pay amount or the amount field. The fields amount,
 * hashResponse, tvPackages and selectedAccount carry state between these steps. Child fragments
 * show saved payments, recent transactions and a cashback preview, which is rebuilt whenever the
 * amount changes.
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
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
import com.nornerix.nordarel.topup.internetPay.paymentDetails.CustomerDetailsAdapter;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvCurrentPackackage;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackage;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageDetails;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageSpinnerAdapter;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.mvp.TvPaymentContract;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.mvp.TvPaymentPresenter;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class TvPaymentFragment1 extends Fragment implements TvPaymentContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {

    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Backs the account spinner. Index 0 is always the "Select Account" placeholder, so spinner
     * positions map directly to list indices.
     */
    private List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Bundle key under which newInstance stores the Parcels-wrapped ServiceDetail that onCreate
     * reads back.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    FragmentInternetPayment1Binding binding;
    private DaoSession daoSession;
    /**
     * Set by the account spinner. At position 0 it holds the placeholder entry with id -1, not
     * null.
     */
    private AccountDetail selectedAccount;
    private TmkSharedPreferences preferences;
    /**
     * Assigned only through setPresenter. The presenter built in onCreate is not kept here
     * directly.
     */
    private TvPaymentContract.Presenter presenter;
    /**
     * Holds the dialog from the latest showProgress call, which hideProgress dismisses.
     */
    private MaterialDialog progressDialog;
    private ServiceDetail serviceDetail;
    CustomerDetailsAdapter customerDetailsAdapter;
    /**
     * Phase switch: false means inquiry mode, true means payment mode. Only setUpPackages changes
     * it, and nothing in this class sets it back to false.
     */
    private boolean isPackagesReceived = false;
    /**
     * Packages from the inquiry. Spinner position p maps to tvPackages.get(p - 1) because of the
     * placeholder. A non-empty list makes payment use the payAmount text instead of amount.
     */
    private List<TvPackage> tvPackages;
    private String totalPayAmount;
    private TvCurrentPackackage tvCurrentPackackage;
    /**
     * Inquiry response map. The package spinner adds "packageId" to it, and it is passed unchanged
     * into every internetPay1 call.
     */
    private HashMap<String, String> hashResponse;
    String selectedPackageID;
    /**
     * Amount as text, starting at "0". It is overwritten by edits to etAmount and by an "amount"
     * entry in the inquiry response, and it is the base that a package price is added to.
     */
    private String amount = "0";
    /**
     * Service icon URI built in initViews and reused for the success dialog.
     */
    private Uri uri;
    /**
     * Current recent-transactions child, added under the tag "recentTransaction" so it can be
     * removed before a fresh one is added.
     */
    RecentTransactionFragment recentTransactionFragment;

    /**
     * Stores the detail in the arguments Bundle rather than a field, so it is available again in
     * onCreate whenever the fragment is created from those arguments.
     */
    public static TvPaymentFragment1 newInstance(ServiceDetail detail) {
        TvPaymentFragment1 fragment = new TvPaymentFragment1();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SERVICE_DETAIL, Parcels.wrap(detail));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO session comes from the application object and is handed to the presenter
        // together with the preferences.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The returned presenter is not stored. onViewCreated and the click handlers use the
        // presenter field, so it must already be set through setPresenter by then.
        new TvPaymentPresenter(this, daoSession, preferences, getContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // serviceDetail is unwrapped before fetchRecentTransaction, which reads its id. Almost
            // every later step reads serviceDetail, so the fragment expects arguments from
            // newInstance.
            serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
            fetchRecentTransaction();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout shared with the internet payment screen, so all binding fields come
        // from fragment_internet_payment1.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_internet_payment1, container, false);
        View view = binding.getRoot();

        // Only in inquiry mode are the inquiry section and bottom bar made visible here.
        // setUpPackages changes visibility for payment mode.
        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
        }
        binding.spinnerAccount.setOnItemSelectedListener(this);


        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // One button serves both phases. In inquiry mode it requests packages with the
                // user name, the service's unique identifier and the customer ID. In payment mode
                // the fingerprint preference decides whether the fingerprint dialog or the PIN
                // dialog opens.
                if (presenter.isValid()) {
                    if (!isPackagesReceived) {
                        presenter.getPackages1(binding.username.getText().toString(), serviceDetail.getUniqueIdentifier(), binding.lvCustomerId.getText().toString());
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
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });

        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read inside the click handler, so this is the state after the click toggled it.
                boolean isFavourite = binding.cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isFavourite);
            }
        });

        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before the edit, so this cashback call uses the old text. onTextChanged
                // then replaces it again with the new text.
                binding.tilamount.setError(null);
                replaceFragment(s.toString(), serviceDetail.getId());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the raw text, which may be empty, while the cashback preview receives "0"
                // for empty input.
                amount = s.toString();
                if (!TextUtils.isEmpty(s.toString())) {
                    replaceFragment(s.toString(), serviceDetail.getId());
                } else {
                    replaceFragment("0", serviceDetail.getId());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
                // Any exception from tinting the slider icon is printed and ignored so that
                // sliding continues. The tint is applied only on Lollipop and above.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Utility.changeDrawableColor(getActivity(), binding.ivSlider, R.color.iconColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shows the close icon once the panel is more than 80% open. For example, an
                // offset of 0.85 shows it and an offset of 0.5 hides it.
                if (v > 0.8) {
                    binding.ivSlider.setVisibility(View.VISIBLE);
                    binding.ivSlider.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross));

                } else {

                    binding.ivSlider.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState panelState, SlidingUpPanelLayout.PanelState panelState1) {
                // Only logs the new panel state; no state changes here.
                Log.i("TAG", "onPanelStateChanged " + panelState1);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView's return path because it needs
        // binding.savePaymentContainer. initViews is called before getAccounts, so labels and
        // listeners are in place before the account spinner is filled.
        replaceSavePaymentFragment(serviceDetail);

        presenter.initViews();
        presenter.getAccounts();

    }

    /**
     * The saved-payments child receives its parameters as JSON of a SavePaymentDetails carrying
     * the service id and the type "SERVICE". Choosing a saved entry calls plotPaymentDetails.
     */
    private void replaceSavePaymentFragment(ServiceDetail serviceDetail) {
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");

        SavePaymentFragment fragment = new SavePaymentFragment();
        fragment = fragment.newInstance(new Gson().toJson(savePaymentDetails));
        fragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails details) {
                plotPaymentDetails(details);
            }
        });
        getChildFragmentManager().beginTransaction()
                .replace(binding.savePaymentContainer.getId(), fragment).commit();
    }

    /**
     * Copies the saved recipient and customer ID into the inquiry fields and collapses the sliding
     * panel.
     */
    private void plotPaymentDetails(GetPaymentDetails details) {
        binding.username.setText("" + details.getData().getServiceTo());
        binding.lvCustomerId.setText("" + details.getData().getmCustomerId());
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Called from onCreate and from every onResume. Each call removes the previous child by its
     * tag and adds a new one to frameContainer with this fragment as the selection listener, so a
     * fresh recent-transaction list is built each time.
     */
    void fetchRecentTransaction() {
        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();

        }
        recentTransactionFragment = recentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent transactions on every resume, including the first one right after
        // onCreate already added them.
        fetchRecentTransaction();
    }

    /**
     * Payment path when fingerprint payment is enabled. A successful check pays, a failure shows
     * the message in a snackbar, and choosing to use a PIN closes this dialog and opens the PIN
     * dialog instead.
     */
    public void showUsePinOrFingerprint(final Activity activity) {
        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // With packages, the pay amount is the payAmount text that the package spinner
                // set. For example, an inquiry amount of "100" and a package price of "250" give
                // "350.0". Without packages, the amount field is used.
                if (tvPackages != null && tvPackages.size() > 0) {
                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(),
                            binding.lvCustomerId.getText().toString(),

                            binding.payAmount.getText().toString()
                            , pin, hashResponse);
                } else {

                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(),
                            binding.lvCustomerId.getText().toString(),

                            amount
                            , pin, hashResponse);
                }
            }

            @Override
            public void onPinAccessFaild(String s) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

                showSnackBarMessage(s);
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
     * PIN path, which sends the same internetPay1 call as the fingerprint path. Cancel only
     * dismisses the dialog and pays nothing.
     */
    private void showEnterPinDialog(final Activity activity) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                // Same amount choice as the fingerprint path: payAmount when packages exist,
                // otherwise the amount field.
                if (tvPackages != null && tvPackages.size() > 0) {
                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(),
                            binding.lvCustomerId.getText().toString(),
                            binding.payAmount.getText().toString()
                            , pin, hashResponse);
                } else {
                    presenter.internetPay1(serviceDetail, selectedAccount, binding.username.getText().toString(),
                            binding.lvCustomerId.getText().toString(),

                            amount
                            , pin, hashResponse);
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
     * Part of the view contract; nothing is shown for an SMS here.
     */
    @Override
    public void showSuccessSms(String smsBody) {
    }

    @Override
    public void clearFields() {

    }

    /**
     * Rebuilds the account list from scratch with a placeholder of id -1 at index 0 and skips
     * accounts whose mode is "loan" in any letter case. For example, savings, LOAN and current
     * become Select Account, savings and current.
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails1) {

        accountDetails.clear();
        accountDetails.add(new AccountDetail(-1l, "Select Account"));
        for (AccountDetail accountDetail : accountDetails1) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(accountDetail);
            }

        }

        // Reuses the account adapter from TopUpFragment1. The listener is set again alongside the
        // new adapter.
        TopUpFragment1.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(accountSpinnerAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the account spinner is handled here. The package spinner has its own listener, set
        // in initViews.
        if (parent.getId() == R.id.spinner_Account) {
            if (position >= 0) {
                // Position 0 selects the placeholder account. isValid rejects that position in
                // payment mode.
                selectedAccount = accountDetails.get(position);
            } else {
                selectedAccount = null;
            }
        }
    }

    /**
     * Switches the screen into payment mode: hides the inquiry section, shows the details section,
     * relabels the proceed button to "Pay" and stores the packages and the response map for the
     * payment call.
     */
    @Override
    public void setUpPackages(TvPackageDetails packages) {
        tvPackages = packages.getPackages();
        isPackagesReceived = true;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);

        binding.btnproceed.setText("Pay");
        binding.btnCancel.setVisibility(View.VISIBLE);

        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));


        hashResponse = packages.getHashResponse();
        if (hashResponse != null) {
            // no amount from the inquiry and no packages: let the user enter the amount
            if (!hashResponse.containsKey("amount") && (packages.getPackages() == null || packages.getPackages().size() < 1)) {
                // The manual amount field is shown only in this case. Its current text becomes
                // amount, and isValid then checks it.
                binding.layoutEtAmount.setVisibility(View.VISIBLE);
                amount = binding.etAmount.getText().toString();
            }
        }


        if (packages.getCuPackages() != null && packages.getCuPackages().size() > 0) {
            List<TvCurrentPackackage> cuPackages = new ArrayList<>();
            cuPackages.addAll(packages.getCuPackages());

            // Each iteration overwrites the same text view, so only the last current package stays
            // visible. For example, entries "A" and "B" display "B".
            for (int i = 0; i < cuPackages.size(); i++) {
                binding.layoutPlan.setVisibility(View.VISIBLE);
                String s = cuPackages.get(i).getText();
                binding.planePackage.setText(s);
            }


        } else {
            binding.layoutPlan.setVisibility(View.GONE);
        }


        // Builds the package spinner list with a "-1" / "Select Package" placeholder at index 0,
        // followed by the received packages in order.
        if (packages.getPackages() != null && packages.getPackages().size() > 0) {

            List<TvPackage> selectPackage = new ArrayList<>();
            selectPackage.add(new TvPackage("-1", "Select Package"));
            selectPackage.addAll(packages.getPackages());

            // Scans the response keys. "Reserve Info" matches in any case and fills the payment
            // info text. Because the key is lower-cased first, "Amount" and "AMOUNT" also count as
            // "amount".
            if (hashResponse != null)
            for (String key : hashResponse.keySet()) {
                if (key != null) {
                    if (key.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                        binding.paymentInfo.setText(hashResponse.get(key));
                    }
                    if (key.toLowerCase().contentEquals("amount")) {
                        if (!hashResponse.equals(key.toLowerCase().contentEquals("amount"))) {
                            if (hashResponse.get(key) != null) {

                                // The response amount becomes the base for package totals. For
                                // example, "150" is displayed as "Rs.150.0", because the value is
                                // parsed into a double before printing.
                                amount = hashResponse.get(key);
                                binding.amount.setText("Rs." + Double.parseDouble(amount) + "");


                            } else {
                                binding.layoutAmount.setVisibility(View.GONE);
                            }

                        } else {
                            binding.layoutAmount.setVisibility(View.GONE);
                        }


                    }

                }
            }


            TvPackageSpinnerAdapter tvPackageSpinnerAdapter = new TvPackageSpinnerAdapter(selectPackage, getContext());
            binding.spinnerPackages.setAdapter(tvPackageSpinnerAdapter);
        } else {
            // Without packages the package section is hidden. The same key scan runs, and here an
            // inquiry amount also refreshes the cashback preview.
            binding.packageLayout.setVisibility(View.GONE);
            hashResponse = packages.getHashResponse();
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
                                binding.amount.setText("Rs." + Double.parseDouble(amount) + "");
                                // Only this branch updates the cashback preview for an inquiry
                                // amount. With packages, the preview is updated when a package is
                                // chosen.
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
        // Removes the result, status, code and payment-message entries so that the details list
        // shows only the remaining entries of the response.
        if (packages != null && packages.getHashResponse() != null) {
            packages.getHashResponse().remove("Result Message");
            packages.getHashResponse().remove("status");
            packages.getHashResponse().remove("code");
            packages.getHashResponse().remove("paymentMessage");
            customerDetailsAdapter = new CustomerDetailsAdapter(getContext());
            binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.rvDetails.setAdapter(customerDetailsAdapter);
            customerDetailsAdapter.updateMap(packages.getHashResponse());
        }

    }

    /**
     * Builds the result from the payment response plus the current form values, the service id and
     * the icon URI. The dialog is shown through getFragmentManager rather than the child manager,
     * under the tag "RESPONSE".
     */
    @Override
    public void showSuccess(TvPayResponse tvPayResponse) {
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(tvPayResponse.getMessage());
        commonResponseDetails.setStatus(tvPayResponse.getStatus());
        commonResponseDetails.setmAmount(tvPayResponse.getmAmount());
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");
        commonResponseDetails.setmCustomerId(binding.lvCustomerId.getText().toString());
        commonResponseDetails.setServiceTo(binding.username.getText().toString());
        commonResponseDetails.setTransactionIdentifier(tvPayResponse.getTransactionIdentifier());
        commonResponseDetails.setServiceIcon(uri);
        commonResponseDetails.setServiceName(serviceDetail.getService());
        ResponsesFragment fragment = ResponsesFragment.getInstance(commonResponseDetails);
        fragment.show(getFragmentManager(), "RESPONSE");
    }

    @Override
    public boolean isValid() {

        // Inquiry mode checks the user name and customer ID. Payment mode checks the amount field,
        // the package and the account. Errors are shown on the fields or in a snackbar.
        if (!isPackagesReceived) {
            boolean isValid = true;
            if (TextUtils.isEmpty(binding.username.getText().toString())) {
                if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                    binding.tilUserName.setError(serviceDetail.getLabelName() + " must not be empty");

                } else {
                    binding.tilUserName.setError("Username must not be empty");
                }
                isValid = false;
            } else if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                String s = binding.username.getText().toString();
                // The length rule applies only when both limits are present. For example, with a
                // minimum of "5" and a maximum of "10", "abc" (length 3) fails.
                if (Double.valueOf(serviceDetail.getLabelMaxLength()) < s.length() || Double.valueOf(serviceDetail.getLabelMinLength()) > s.length()) {
                    binding.tilUserName.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                    isValid = false;
                }
            }


            // An empty customer ID returns false at once, after any user name error has already
            // been set.
            if (TextUtils.isEmpty(binding.lvCustomerId.getText().toString())) {
                binding.customerIdLayout.setError("Customer id must not be empty");
                return false;
            }
            return isValid;

        } else {
            boolean isValid = true;

            // The amount field is checked only when setUpPackages made it visible. The range check
            // needs a maximum value, and it then also reads the minimum. For example, with a range
            // of 100 to 5000, "50" fails.
            if (binding.layoutEtAmount.getVisibility() == View.VISIBLE) {
                String amount = binding.etAmount.getText().toString();
                if (TextUtils.isEmpty(amount)) {
                    binding.tilamount.setError("please enter amount");
                    isValid = false;

                } else if (serviceDetail.getMaxValue() != null) {
                    if (Double.valueOf(serviceDetail.getMaxValue()) < Double.valueOf(amount) || Double.valueOf(serviceDetail.getMinValue()) > Double.valueOf(amount)) {
                        binding.tilamount.setError(String.format("amount must be between %1$s and %2$s", serviceDetail.getMinValue(), serviceDetail.getMaxValue()));
                        isValid = false;
                    }

                }
            }
            // When there are no packages, the spinner has no adapter, so its position is
            // AdapterView.INVALID_POSITION (-1) and this check passes.
            if (binding.spinnerPackages.getSelectedItemPosition() == 0) {
                showSnackBarMessage("Please select package.");
                isValid = false;
            }
            // The account placeholder sits at position 0, so an unchosen account fails here and
            // returns immediately.
            if (binding.spinnerAccount.getSelectedItemPosition() == 0) {
                showSnackBarMessage("Please select accountNumber.");
                return false;
            }
            return isValid;

        }

    }

    /**
     * Creates a new cashback child for the service id and amount text, replacing any previous one
     * in cashContainer, so only one preview exists at a time. The child's show and hide callbacks
     * toggle the container's visibility.
     */
    private void replaceFragment(String amount, long id) {
        CashBackFragment fragment = new CashBackFragment();
        fragment = fragment.newInstance(new CashBackParam(id, amount));
        fragment.setListener(new CashBackFragment.onCashBackListener() {
            @Override
            public void show(CashbackResponse cash) {
                binding.cashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                binding.cashContainer.setVisibility(View.GONE);
            }
        });
        // commitAllowingStateLoss is used here, so this may also run after the fragment's state
        // is saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.cashContainer, fragment).commitAllowingStateLoss();
    }

    private void showSnackBarMessage(String message) {

        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Sole place the presenter field is assigned. It must run before onViewCreated, which calls
     * presenter.initViews.
     */
    @Override
    public void setPresenter(TvPaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Keeps the dialog so that hideProgress can dismiss it. hideProgress does nothing if no
     * progress dialog was ever shown.
     */
    @Override
    public void showProgress(String title, String msg) {

        progressDialog = Utility.showProgressDialog(getContext(), title, msg);

    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(getActivity(), title, msg);
    }

    /**
     * Sets the user name label and hint from the service's label name, falling back to "User
     * Name". It also builds the icon URI from NetworkUtil.BASE_URL and the service icon, and wires
     * the package spinner.
     */
    @Override
    public void initViews() {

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

        // Stored in the uri field because showSuccess passes the same URI to the response dialog.
        uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        binding.ivImage.setImageURI(uri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));


        binding.spinnerPackages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder at position 0 only shows a hint. Packages are read
                // only once tvPackages is set.
                if (binding.spinnerPackages.getSelectedItemPosition() == 0) {
                    showSnackBarMessage("Please select package.");
                } else if (tvPackages != null) {

                    // position 0 is the "Select Package" placeholder
                    TvPackage selectedPackage = tvPackages.get(binding.spinnerPackages.getSelectedItemPosition() - 1);
                    // The package id is written into hashResponse so that the payment call carries
                    // it. The total is always computed from the unchanged base amount plus the
                    // price, so switching packages does not add up. For example, a base of "100"
                    // with a price of "250" gives 350.0. The cashback preview receives only the
                    // package price.
                    String packageID = selectedPackage.getId();
                    String amount = selectedPackage.getAmount();
                    hashResponse.put("packageId", packageID);
                    double totalAmount = Double.parseDouble(TvPaymentFragment1.this.amount) + Double.parseDouble(amount);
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

    /**
     * Only an expired token is handled. The expiry is recorded in preferences, and after the info
     * dialog is dismissed the host activity, cast to BaseActivity, shows its lock screen.
     */
    @Override
    public void accessTokenFailed(boolean isTokenExpired) {
        if (isTokenExpired) {
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }

    }

    /**
     * A picked recent transaction fills only the user name field. The customer ID is left as it
     * is.
     */
    @Override
    public void onItemSelected(RecentTransactionDetails details) {
        binding.username.setText(details.getDestination());

    }
}
