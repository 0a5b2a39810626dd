/*
 * Runs a two-stage internet bill payment screen for one service. In the first stage the user types
 * an identifier and the presenter fetches packages; setUpPackages then switches the same proceed
 * button into a pay button. Paying goes through validation, an optional confirmation dialog, and
 * fingerprint or PIN entry, and ends in presenter.internetPay. The fields isPackagesReceived,
 * amount, select, internetPackages, hashResponse and selectedAccount carry state between these
 * steps. Child fragments supply saved payments and recent transactions to fill the identifier, and
 * show cashback for the current amount.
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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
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
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackage;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageDetails;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageSpinnerAdapter;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.mvp.PaymentContract;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.mvp.PaymentPresenter;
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
 * Acts as the presenter's view, as the listener for the account spinner, and as the listener for
 * taps in the recent transaction list.
 */
public class InternetPaymentFragment extends Fragment implements PaymentContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {

    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Label-to-value rows for the confirmation dialog, rebuilt on each pay tap; LinkedHashMap
     * keeps the rows in the order they are put.
     */
    LinkedHashMap<String,String> datas;
    FragmentInternetPaymentBinding binding;

    private static final String SERVICE_DETAIL = "service_detail";

    private CustomProgressDialogFragment progressDialog;
    private PaymentContract.Presenter presenter;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    private ServiceDetail serviceDetail;
    /**
     * Static, so it is shared by every instance; initViews sets it and showSuccess hands it to the
     * response screen.
     */
    private static Uri uri;
    private List<InternetPackage> internetPackages;
    private List<CurrentPackackage> currentPackackages;
    private String totalPayAmount;
    /**
     * False during the identifier inquiry and true once setUpPackages has run; isValid and the
     * proceed button branch on it.
     */
    private boolean isPackagesReceived = false;
    /**
     * Set by the account spinner; position 0 yields the "Select Account" placeholder entry rather
     * than null.
     */
    private AccountDetail selectedAccount;
    private List<AccountDetail> accountDetails = new ArrayList<>();
    CustomerDetailsAdapter customerDetailsAdapter;
    /**
     * Detail map from the package response; the package spinner adds "packageId" to it, and it is
     * passed whole to internetPay.
     */
    private HashMap<String, String> hashResponse;
    /**
     * Spinner position of the chosen package; because of the placeholder, the package itself is
     * internetPackages.get(select - 1).
     */
    int select;
    /**
     * Base amount as text, "0" until the response or etAmount sets it; it is parsed with
     * Double.parseDouble when a package is picked.
     */
    private String amount = "0";
    LinearLayout setReminder;
    RecentTransactionFragment recentTransactionFragment;


    public InternetPaymentFragment() {

    }

    /**
     * Wraps the ServiceDetail with Parceler into the arguments bundle, so onCreate and
     * onViewCreated can unwrap it again after the fragment is recreated.
     */
    public static InternetPaymentFragment newInstance(ServiceDetail serviceDetail) {
        InternetPaymentFragment internetPaymentFragment = new InternetPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        internetPaymentFragment.setArguments(bundle);
        return internetPaymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared DaoSession lives on the application object, so the application context must
        // be a MoboScanApplication.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter is not kept from this expression; the presenter field is filled only
        // through setPresenter.
        new PaymentPresenter(this, daoSession, preferences,getContext());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            serviceDetail = (ServiceDetail) Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_internet_payment, container, false);
        View view = binding.getRoot();
        // Needs both the binding, for the container id, and serviceDetail from onCreate, so it
        // must come after the inflate.
        replaceSavePaymentFragment(serviceDetail);


        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
        }
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves both stages, and the presenter's check gates each of them.
                if (presenter.isValid()) {
                    if (!isPackagesReceived) {
                        // Sends the typed identifier with the service's unique identifier; the
                        // result comes back through setUpPackages.
                        presenter.getPackages(binding.username.getText().toString(),serviceDetail.getUniqueIdentifier() );
                    } else {


                        // With the fingerprint-payment preference set, the confirmation dialog is
                        // skipped and authentication starts at once.
                        if (preferences.getFingerPrintPaymentEnableClicked()) {
                            showUsePinOrFingerprint(getActivity());

                        } else {
                            preferences.setFingerPrintDialog(true);

                            datas = new LinkedHashMap<>();
                            // spinner position 0 is the "Select Package" placeholder; a bill
                            // without packages has no package name to confirm
                            if (select > 0)
                            datas.put("Package Name",internetPackages.get(select - 1).getText());
                            datas.put("Account Number",selectedAccount.getAccountNumber());
                            datas.put("Payable Amount",binding.amount.getText().toString());

                            // Uses the same relative icon path that initViews appends to
                            // NetworkUtil.BASE_URL.
                            ConfirmDataDialog confirmDataDialog = new ConfirmDataDialog(datas, "mbank/serviceIcon/" + serviceDetail.getIcon());
                            confirmDataDialog.show(getFragmentManager(),"");

                            // Authentication starts only when the user proceeds from the dialog;
                            // closing it in any other way pays nothing.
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
            public void onClick(View v) {
                boolean isChecked = binding.cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);

            }
        });

        binding.username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears a stale validation error as soon as the user edits the identifier.
                binding.tilUserName.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                try {
                    // The tint is applied only on API 21 and above, and any exception it throws is
                    // logged so the slide still updates the icon.
                    if (Build.VERSION.SDK_INT >= 21)
                        Utility.changeDrawableColor(getActivity(), binding.ivSlider, R.color.iconColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cross icon appears only when the panel is more than 80% open; at an offset
                // of 0.5 it is hidden.
                if (slideOffset > 0.8) {
                    binding.ivSlider.setVisibility(View.VISIBLE);
                    binding.ivSlider.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross));
                } else
                    binding.ivSlider.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("TAG", "onPanelStateChanged " + newState);
            }
        });
        return view;
    }

    /**
     * Builds a JSON request carrying this service's id and the type "SERVICE" for a
     * SavePaymentFragment, and routes the saved payment the user picks to plotPaymentDetails.
     */
    private void replaceSavePaymentFragment(ServiceDetail serviceDetail) {

        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");

        SavePaymentFragment savePaymentFragment = new SavePaymentFragment();
        savePaymentFragment = savePaymentFragment.newInstance( new Gson().toJson(savePaymentDetails));

        savePaymentFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getPaymentDetails) {
                    plotPaymentDetails(getPaymentDetails);
            }
        });

        // replace rather than add, so a new view from onCreateView does not stack a second
        // saved-payment list in the container.
        getChildFragmentManager().beginTransaction().replace(binding.savePaymentContainer.getId(),savePaymentFragment).commit();
    }

    /**
     * Copies the saved destination into the identifier field and collapses the sliding panel so
     * the form is visible again.
     */
    private void plotPaymentDetails(GetPaymentDetails getPaymentDetails) {

        binding.username.setText(""+getPaymentDetails.getData().getServiceTo());
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads serviceDetail again before building the recent transaction list, which needs the
        // service id.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            serviceDetail = (ServiceDetail) Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
            fetchRecentTransaction();

        }
        // Labels and listeners are set up before the accounts are requested, so the account
        // spinner listener is in place when setUpAccounts fills it.
        presenter.initViews();
        presenter.getAccounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the recent transaction list is rebuilt whenever the screen
        // returns to the front.
        fetchRecentTransaction();
    }

    /**
     * Removes the previous list by its "recentTransaction" tag before adding a fresh one, so
     * repeated calls keep a single list in frameContainer.
     */
    void fetchRecentTransaction(){
        if(recentTransactionFragment != null){
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(),"SERVICE",true,false,0l));
        recentTransactionFragment.onItemSelectedListener(this);
        // commitAllowingStateLoss lets this run even after the state is saved; such a transaction
        // is not restored if the fragment is recreated.
        getChildFragmentManager().beginTransaction().add(binding.frameContainer.getId(),recentTransactionFragment,"recentTransaction").commitAllowingStateLoss();
    }


    @Override
    public void showSuccess(InternetPayResponse internetPayResponse) {
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(internetPayResponse.getMessage());
        commonResponseDetails.setStatus(internetPayResponse.getStatus());
        commonResponseDetails.setmAmount(internetPayResponse.getmAmount());
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");

        commonResponseDetails.setServiceTo(binding.username.getText().toString());
        commonResponseDetails.setTransactionIdentifier(internetPayResponse.getTransactionIdentifier());
        commonResponseDetails.setServiceIcon(uri);
        commonResponseDetails.setServiceName(serviceDetail.getService());


        ResponsesFragment.getInstance(commonResponseDetails).show(getFragmentManager(), "RESPONSE");
    }

    @Override
    public boolean isValid() {
        boolean isValid = true;
        if (!isPackagesReceived) {
            if (TextUtils.isEmpty(binding.username.getText().toString())) {
                isValid = false;
                if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName()))
                    binding.tilUserName.setError(serviceDetail.getLabelName() + " must not be empty");
                else
                    binding.tilUserName.setError("username must not be empty");
            } else if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                String inputValue = binding.username.getText().toString();
                // The limits arrive as text and are parsed with Double.valueOf, which throws
                // NumberFormatException on non-numeric text. With min "10" and max "12", an input
                // of length 5 fails because 10 > 5.
                if (Double.valueOf(serviceDetail.getLabelMaxLength()) < inputValue.length() || Double.valueOf(serviceDetail.getLabelMinLength()) > inputValue.length()) {
                    isValid = false;
                    binding.tilUserName.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                }

            }
        } else {

            if(binding.layoutEtAmount.getVisibility() == View.VISIBLE) {
                String payAmount = binding.etAmount.getText().toString();

                if (TextUtils.isEmpty(payAmount)) {
                    isValid = false;
                    binding.tilamount.setError("please enter amount");
                } else if (serviceDetail.getMaxValue() != null && ((Double.valueOf(serviceDetail.getMaxValue()) < Double.valueOf(payAmount))
                        || Double.valueOf(serviceDetail.getMinValue()) > Double.valueOf(payAmount))) {
                    isValid = false;
                    binding.tilamount.setError(String.format("amount must be between %1$s and %2$s", serviceDetail.getMinValue(), serviceDetail.getMaxValue()));
                }
            }
            // When no package adapter was set, the spinner reports no selection (-1) rather than
            // 0, so this check does not block bills without packages.
            if (binding.spinnerPackages.getSelectedItemPosition() == 0) {
                isValid = false;
                showSnackBarMessage("Please select package.");
            }
            // Position 0 is the "Select Account" placeholder added in setUpAccounts.
            if(binding.spinnerAccount.getSelectedItemPosition() == 0){
                isValid = false;
                showSnackBarMessage("Please select accountNumber.");
            }

        }

        return isValid;
    }

    private void showSnackBarMessage(String message) {
       Snackbar.make(binding.rootLayout,message,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(PaymentContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showProgress(String title, String message) {
        try {
            if (progressDialog == null)
                progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
            else
                progressDialog.show(getChildFragmentManager(), "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // A progress dialog that was never created is skipped, and exceptions from dismissing are
        // logged.
        try {
            if (progressDialog != null)
                progressDialog.dismiss();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getActivity(), title, message);
    }

    @Override
    public void initToolbar() {

    }


    @Override
    public void setUpPackages(InternetPackageDetails internetPackageDetails) {

        internetPackages = internetPackageDetails.getPackages();
        isPackagesReceived = true;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.btnproceed.setVisibility(View.VISIBLE);
        binding.btnproceed.setText("Pay");
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));


        hashResponse = internetPackageDetails.getHashResponse();
        // The && binds tighter than the ||, but the outer parentheses require a non-null
        // hashResponse in both cases. An empty package list shows the field, and so does a null
        // package list with no "amount" key. With a null hashResponse the field never appears.
        if (hashResponse != null && (!(hashResponse.containsKey("amount")) && internetPackageDetails.getPackages() == null
                || internetPackageDetails.getPackages() != null && internetPackageDetails.getPackages().size() < 1)){
            binding.layoutEtAmount.setVisibility(View.VISIBLE);
            // This reads etAmount as packages arrive; the watcher on etAmount copies later typing
            // into amount and refreshes the cashback view.
            amount = binding.etAmount.getText().toString();
        }

        // Each pass overwrites planePackage, so only the last current package stays on screen;
        // with "A" then "B", the screen shows "B".
        if (internetPackageDetails.getCuPackages() != null && internetPackageDetails.getCuPackages().size() > 0) {
            List<CurrentPackackage> currentPackackageList = new ArrayList<>();
            currentPackackageList.addAll(internetPackageDetails.getCuPackages());
            for (int i = 0; i < currentPackackageList.size(); i++) {
                binding.layoutPlan.setVisibility(View.VISIBLE);
                String packName = currentPackackageList.get(i).getText();
                binding.planePackage.setText(packName);
            }
        }else {
            binding.layoutPlan.setVisibility(View.GONE);
        }



        if (internetPackageDetails.getPackages() != null && internetPackageDetails.getPackages().size() > 0) {


            ArrayList<InternetPackage> internetPackageList = new ArrayList<>();
            // The placeholder with id "-1" takes spinner position 0, which shifts each real
            // package one place, so position n maps to internetPackages index n - 1.
            internetPackageList.add(new InternetPackage("-1", "Select Package"));
            internetPackageList.addAll(internetPackageDetails.getPackages());

            // A null hashResponse is skipped. The key match ignores case, so a key such as
            // "AMOUNT" also sets the base amount.
            if (hashResponse != null)
            for (String key : hashResponse.keySet()) {
                if (key != null) {
                    // Lowercasing first makes no difference, since equalsIgnoreCase ignores case;
                    // any casing of "Reserve Info" fills paymentInfo.
                    if (key.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                        binding.paymentInfo.setText(hashResponse.get(key));
                    }

                    if (key.toLowerCase().contentEquals("amount")) {
                        if (!((hashResponse.equals(key.toLowerCase().contentEquals("amount"))))) {
                            if (hashResponse.get(key) != null) {
                                amount = hashResponse.get(key);
                                // A value of "500" is shown as "Rs.500.0", and this base amount is
                                // added to the chosen package's price later; a null value hides
                                // the amount row instead.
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

            InternetPackageSpinnerAdapter internetPackageSpinnerAdapter = new InternetPackageSpinnerAdapter(internetPackageList,getContext());
            binding.spinnerPackages.setAdapter(internetPackageSpinnerAdapter);

        }
 
        else {
            // Without packages the same key scan runs, but a found amount is fixed and also starts
            // the cashback lookup, since no spinner will ever trigger one.
            hashResponse = internetPackageDetails.getHashResponse();

            if (hashResponse != null)

            for (String key : hashResponse.keySet()) {
                if (key != null) {
                    if (key.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                        binding.paymentInfo.setText(hashResponse.get(key));
                    }
                    if (key.toLowerCase().contentEquals("amount")) {
                        if (!((hashResponse.equals(key.toLowerCase().contentEquals("amount"))))) {
                            if (hashResponse.get(key) != null) {
                                amount = hashResponse.get(key);
                                binding.amount.setText("Rs." + Double.parseDouble(amount));
                                replaceFragment(amount,serviceDetail.getId());
                            } else {
                                binding.layoutAmount.setVisibility(View.GONE);
                            }
                        } else {

                            binding.layoutAmount.setVisibility(View.GONE);

                        }
                    }
                }
            }
            // Hides the package spinner, so the bill is paid with the fixed amount or the typed
            // amount.
            binding.packageLayout.setVisibility(View.GONE);
        }

        if (internetPackageDetails != null && internetPackageDetails.getHashResponse() != null) {
            customerDetailsAdapter = new CustomerDetailsAdapter(getContext());
            binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.rvDetails.setAdapter(customerDetailsAdapter);
            // Status and message entries are dropped before the map is shown, so the list holds
            // only the remaining detail rows.
            internetPackageDetails.getHashResponse().remove("Result Message");
            internetPackageDetails.getHashResponse().remove("status");
            internetPackageDetails.getHashResponse().remove("code");
            internetPackageDetails.getHashResponse().remove("paymentMessage");
            customerDetailsAdapter.updateMap(internetPackageDetails.getHashResponse());
        }
    }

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

        // Each edit stores the typed text in amount and refreshes cashback; a cleared field asks
        // for cashback on "0".
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               amount = s.toString();
               if(!TextUtils.isEmpty(s.toString())){
                   replaceFragment(s.toString(),serviceDetail.getId());
               }else{
                   replaceFragment("0",serviceDetail.getId());
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Stored in the static uri so showSuccess can pass the same icon to the response screen.
        uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        binding.ivImage.setImageURI(uri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        binding.spinnerPackages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Package" placeholder, so the early return below leaves
                // amount, select and hashResponse unchanged.
                i = binding.spinnerPackages.getSelectedItemPosition();
                // position 0 is the "Select Package" placeholder
                if(i == 0)
                    return;
                if (internetPackages != null) {
                    InternetPackage internetPackage = internetPackages.get(i - 1);
                    String id = internetPackage.getId();
                    String internetAmount = internetPackage.getAmount();

                    // Puts the chosen package id into the map that internetPay receives.
                    hashResponse.put("packageId", id);
                    select = i;
                    // A base amount of "100" and a package price of "499" give 599.0, which is
                    // written to both amount and payAmount; payAmount is what the PIN and
                    // fingerprint paths send.
                    double totalAmount = (Double.parseDouble(amount) + Double.parseDouble(internetAmount));
                    binding.amount.setText(Double.toString(totalAmount));
                    binding.payAmount.setText(Double.toString(totalAmount));

                    binding.layoutAmount.setVisibility(View.VISIBLE);
                    binding.layoutPayAmount.setVisibility(View.VISIBLE);
                    // Cashback is requested for the package price alone, not for the total.
                    replaceFragment(internetAmount,serviceDetail.getId());

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds a CashBackFragment for this amount text and service id and replaces the one in
     * cashContainer, so each keystroke or package change leaves a single cashback view. Its
     * listener shows or hides the container to match the result.
     */
    private void replaceFragment(String internetPackage, long serviceId) {

        CashBackFragment cashBackFragment = CashBackFragment.newInstance(new CashBackParam(serviceId,internetPackage));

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
        getChildFragmentManager().beginTransaction().replace(R.id.cashContainer,cashBackFragment).commitAllowingStateLoss();

    }


    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetailsList) {
        accountDetails.clear();
        accountDetails.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail account : accountDetailsList)
            if (!account.getAccountMode().equalsIgnoreCase("loan"))
                accountDetails.add(account);

        TopUpFragment1.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        // The listener is attached before the adapter, so the initial selection already reaches
        // onItemSelected.
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(accountSpinnerAdapter);
    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {
        if (tokenExpired) {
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
     * On success, the fingerprint path pays with the chosen account, the identifier, the amount
     * and the PIN. A failure shows its error in a snackbar, and choosing a PIN opens the PIN
     * dialog instead. Each dialog is dismissed with AllowingStateLoss, so this still works after
     * the state is saved.
     */
    public void showUsePinOrFingerprint(Activity activity) {

        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // With a package list, the payable value is the computed total in payAmount.
                // Without one, it is the amount from hashResponse, or the value typed in etAmount.
                if (internetPackages!= null && internetPackages.size()>0)
                presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
                else
                presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), amount, pin, hashResponse);
            }

            @Override
            public void onPinAccessFaild(String error) {

                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showSnackBarMessage(error);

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
     * The PIN path makes the same payment choice as the fingerprint path; cancelling only closes
     * the dialog, and nothing is paid.
     */
    private void showEnterPinDialog(Activity activity) {

        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();

        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();

                if (internetPackages!= null && internetPackages.size()>0)
                    presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
                else
                    presenter.internetPay(serviceDetail, selectedAccount, binding.username.getText().toString(), amount, pin, hashResponse);

            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        AdapterView<?> spinner = adapterView;
        if(spinner.getId() == R.id.spinner_Account) {
            if (i >= 0) {
                selectedAccount = accountDetails.get(i);
            } else {
                selectedAccount = null;
            }
        }
    }

    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        binding.username.setText(recentTransactionDetails.getDestination());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void showSuccessSms(String message) {

    }
}
