/*
 * Runs a two-stage top-up screen for the service described by the ServiceDetail in the fragment
 * arguments. In the first stage the user enters a username or customer id, and the presenter is
 * asked for packages. setUpPackages then switches the layout to the second stage, showing either a
 * package spinner or a fixed amount taken from the response map. Confirming opens a summary
 * dialog, then fingerprint or PIN entry, and the PIN, account, amount and response map go to
 * presenter.topUpWlink. Child fragments for saved payments, recent transactions and cashback feed
 * values back through listeners, and isPackagesReceived decides which stage the buttons,
 * validation and views follow.
 */
package com.nornerix.nordarel.topup.wlink.wLinkPaymentDetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.WlinkPackage;
import com.nornerix.nordarel.model.WlinkPackageDetail;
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
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.topup.wlink.WLinkPayResponse;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Constant;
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
 * Implements the view side of TopUpWlinkContract and receives recent-transaction picks. State
 * lives in fields shared between the listeners installed in onCreateView and the presenter
 * callbacks.
 */
public class TopUpWlinkFragment extends Fragment implements TopUpWlinkContract.View, RecentTransactionFragment.OnSelectedListener {


    /**
     * Bundle key under which getInstance stores the Parceler-wrapped ServiceDetail that onCreate
     * unwraps.
     */
    private static final String SERVICE_DETAIL = "service_detail";

    SimpleDraweeView txnLogoIV;
    TextInputLayout newtilWlinkName;
    EditText etWlinkName;
    AppCompatSpinner spinnerAccount;
    AppCompatSpinner spinnerPackages;
    AppCompatButton topUpButton;
    CheckBox cbFavourite;
    TextView tv_customername;
    TextView paymentInfo;
    TextView wLinkUserName;
    AppCompatButton cancelButton;
    TextView tvCategoryname;
    LinearLayout neaInfoLayout;
    LinearLayout spinnerAccountLayout;
    CardView wLinkCardDetails;
    LinearLayout usernameLayout;
    TextInputLayout tilWlinkName;
    LinearLayout packageLayout;
    TextView tvPayAmount;
    LinearLayout linearAmount;
    SlidingUpPanelLayout slidingUpPanelLayout;
    LinearLayout lv_customer_name;
    TextView customernameTextView;

    LinearLayout setReminder;
    /**
     * Spinner rows, where index 0 is the "Select Packages" placeholder added by setUpPackages, so
     * a spinner position indexes this list directly and real packages start at 1.
     */
    List<WlinkPackage> packages = new ArrayList<>();
    /**
     * Spinner position of the chosen package within packages, reset to 0 (the placeholder)
     * whenever new packages arrive; the confirm summary reads the package name at this index.
     */
    int select;
    FrameLayout cashContainer;
    FrameLayout savePaymentContainernew;

    /**
     * Account id to account number text, kept in insertion order, with key -1 mapped to the
     * placeholder; its values become the spinner rows, so its order must match accountDetailMap.
     */
    Map<Long, String> accountMap = new LinkedHashMap<>();
    /**
     * Same keys as accountMap but holding the full AccountDetail, used to turn the spinner
     * selection back into the account sent with the payment.
     */
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Label-to-value rows for the confirm dialog; a LinkedHashMap keeps the rows in insertion
     * order.
     */
    LinkedHashMap<String, String> datas;
    private TopUpWlinkContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    private TmkSharedPreferences tmkSharedPreferences;
    private DaoSession daoSession;
    /**
     * Packages from the last response without the placeholder, so index pos - 1 matches spinner
     * position pos; null when the response carried no packages.
     */
    private List<WlinkPackage> wlinkPackages;
    private AccountDetail selectedAccount;
    /**
     * Stage flag: false while the username is entered, true once setUpPackages has run; cancel
     * resets it and setUpPackagesRelatedViews redraws the screen from it.
     */
    private boolean isPackagesReceived = false;
    private CustomProgressDialogFragment progressDialog;
    /**
     * Raw amount string as received (divided by 100 only for display), passed unchanged to
     * topUpWlink.
     */
    private String amount;
    /**
     * Map from the package response, sent back with the top-up; the chosen package id is added
     * under packageId before confirming.
     */
    private HashMap<String, String> hashResponse;
    private ImageButton imageButtonShowInstructions;
    RecentTransactionFragment recentTransactionFragment;

    /**
     * The ServiceDetail is wrapped with Parceler so it can go into the Bundle as a Parcelable;
     * onCreate reverses this.
     */
    public static Fragment getInstance(ServiceDetail serviceDetail) {
        Fragment fragment = new TopUpWlinkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is constructed with this view, but its reference is not kept here: the
        // presenter field is filled only through setPresenter.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        new TopUpWlinkPresenter(this, daoSession, tmkSharedPreferences, getContext());

        Bundle arguments = getArguments();

        // serviceDetail is set only when arguments exist; getInstance always supplies them.
        if (arguments != null) {
            serviceDetail = Parcels.unwrap(arguments.getParcelable(SERVICE_DETAIL));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view is bound before the listeners below are installed, since those listeners read
        // these fields.
        View view = inflater.inflate(R.layout.fragment_wlink, container, false);
        imageButtonShowInstructions = (ImageButton) view.findViewById(R.id.imageButtonShowInstructions);
        slidingUpPanelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        cbFavourite = (CheckBox) view.findViewById(R.id.cbFavourite);
        txnLogoIV = (SimpleDraweeView) view.findViewById(R.id.txnLogoIV);
        tilWlinkName = (TextInputLayout) view.findViewById(R.id.tilWlinkName);
        etWlinkName = (EditText) view.findViewById(R.id.etWlinkName);
        tv_customername = (TextView) view.findViewById(R.id.tv_customername);
        paymentInfo = (TextView) view.findViewById(R.id.paymentInfo);
        wLinkUserName = (TextView) view.findViewById(R.id.wLinkUserName);
        tvPayAmount = (TextView) view.findViewById(R.id.tvPayAmount);
        spinnerPackages = (AppCompatSpinner) view.findViewById(R.id.spinnerPackages);
        spinnerAccount = (AppCompatSpinner) view.findViewById(R.id.spinnerAccount);
        topUpButton = (AppCompatButton) view.findViewById(R.id.topUpButton);
        cancelButton = (AppCompatButton) view.findViewById(R.id.cancelButton);
        tvCategoryname = (TextView) view.findViewById(R.id.tvcategoryname);
        neaInfoLayout = (LinearLayout) view.findViewById(R.id.instructionsNeaLayout);
        spinnerAccountLayout = (LinearLayout) view.findViewById(R.id.account_spinnerLayout);
        wLinkCardDetails = (CardView) view.findViewById(R.id.wlinkCardView);
        packageLayout = (LinearLayout) view.findViewById(R.id.packageLayout);
        linearAmount = (LinearLayout) view.findViewById(R.id.linearAmount);
        lv_customer_name = (LinearLayout) view.findViewById(R.id.lv_customer_name);
        usernameLayout = (LinearLayout) view.findViewById(R.id.usernameLayout);
        customernameTextView = (TextView) view.findViewById(R.id.customernameTextView);
        setReminder = (LinearLayout) view.findViewById(R.id.lv_setReminder);
        newtilWlinkName = (TextInputLayout) view.findViewById(R.id.tilWlinkName);
        cashContainer = (FrameLayout) view.findViewById(R.id.cashContainer);
        savePaymentContainernew = (FrameLayout) view.findViewById(R.id.savePaymentContainer);
        try{
            // valueOf throws for identifiers with no matching Constant.Service, and the catch
            // absorbs this so other services keep the layout's default labels; only
            // vianet_online_topup relabels both fields, falling back to Customer Id when no label
            // name is set.
            Constant.Service service = Constant.Service.valueOf(serviceDetail.getUniqueIdentifier());
            switch (service){
                case vianet_online_topup:
                    tv_customername.setText(serviceDetail.getLabelName()!=null?serviceDetail.getLabelName():"Customer Id");
                    customernameTextView.setText(serviceDetail.getLabelName()!=null?serviceDetail.getLabelName():"Customer Id");
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Installs the saved-payment picker for this service id; picking an entry fills the
        // username through plotPaymentDetails.
        replaceSavePayFragment(serviceDetail);

        imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });


        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isFavourite = cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isFavourite);
            }
        });

        // One button serves both stages. Before packages arrive it requests them for the entered
        // username. Afterwards it resolves the chosen package, builds the summary and opens the
        // confirm dialog.
        topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!isPackagesReceived && presenter.isValid()) {
                    presenter.getPackages(etWlinkName.getText().toString(), serviceDetail.getUniqueIdentifier());
                } else {
                    if (spinnerPackages.getVisibility() == View.VISIBLE) {
                        // Position 0 is the placeholder. For position 2, wlinkPackages.get(1) is
                        // used because wlinkPackages has no placeholder row; that package's amount
                        // replaces the stored raw amount and its id is added to hashResponse.
                        int pos = spinnerPackages.getSelectedItemPosition();
                        if (pos == 0) {
                            showSnackBarMessage("Please select package.");
                            return;
                        }
                        if (wlinkPackages != null) {
                            WlinkPackage wlinkPackage = wlinkPackages.get(pos - 1);
                            String packageId = wlinkPackage.getId();
                            amount = wlinkPackage.getAmount();
                            hashResponse.put("packageId", packageId);
                        }
                    }
                    if (presenter.isValid()) {
                        // A fresh map each time, so the dialog shows exactly these four rows in
                        // this order; the amount row holds the already divided display text.
                        datas = new LinkedHashMap<>();
                        datas.put("Account Number", spinnerAccount.getSelectedItem().toString());
                        datas.put("Customer Name", wLinkUserName.getText().toString());
                        datas.put("Package Name", packages.get(select).getText());
                        datas.put("Amount", tvPayAmount.getText().toString());

                        // Proceeding does not pay yet; it only starts fingerprint or PIN entry,
                        // which calls topUpWlink after authentication.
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
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In the second stage cancel returns to username entry with the entered name still
                // in place; only in the first stage does it close the activity.
                if (isPackagesReceived) {
                    isPackagesReceived = false;
                    setUpPackagesRelatedViews();
                } else {
                    getActivity().finish();
                }
            }
        });

        setReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder model carries the service name with a suffix, the identifier and
                // the id, and is handed to the dialog as JSON; both dialog buttons just dismiss
                // it.
                RemimderModel setReminderModel = new RemimderModel();
                setReminderModel.setService(serviceDetail.getService() + " Payment Reminder");
                setReminderModel.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                setReminderModel.setService_id(serviceDetail.getId());
                final SetReminderFragment setReminderFragment = SetReminderFragment.newInstance(new Gson().toJson(setReminderModel));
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
        spinnerAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the Select Account placeholder, so it clears the selection, which
                // makes isValid fail in the second stage. Otherwise Utility.getKey is applied to
                // accountMap and the shown account number, and its result is the key into
                // accountDetailMap.
                if(position> 0) {
                    selectedAccount = accountDetailMap.get(Utility.getKey(accountMap, spinnerAccount.getSelectedItem().toString()));
                }else{
                    selectedAccount = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPackages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // pos equals position here, and both index packages directly because its row 0 is
                // the placeholder.
                int pos = spinnerPackages.getSelectedItemPosition();
                if (pos > 0) {
                    linearAmount.setVisibility(View.VISIBLE);
                    // Amounts are stored unscaled: an amount of "150000" shows as 1500.0.
                    tvPayAmount.setText(String.valueOf(Double.parseDouble(packages.get(position).getAmount()) / 100));
                    select = pos;
                    // The cashback fragment is loaded for the chosen package's scaled amount; the
                    // other paths hide its container.
                    if (!TextUtils.isEmpty(String.valueOf(Double.parseDouble(packages.get(position).getAmount()) / 100))) {
                        replaceFragment(String.valueOf(Double.parseDouble(packages.get(position).getAmount()) / 100), serviceDetail.getId());

                    } else {

                        cashContainer.setVisibility(View.GONE);
                    }
                } else {
                    cashContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Applied for every service with a label name, after the switch above.
        if (serviceDetail.getLabelName() != null) {
            tv_customername.setText(serviceDetail.getLabelName());
        }


        fetchRecentTransaction();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so fetchRecentTransaction must remove the previous child first; on
        // the first resume it replaces the one added in onCreateView.
        fetchRecentTransaction();
    }

    private void fetchRecentTransaction() {
        // Removal by tag keeps a single recent-transaction child in frameContainer across resumes
        // and after a successful payment.
        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction().
                    remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }
        // Lists recent items for this service id as SERVICE type; picking one calls onItemSelected
        // below, which fills the username.
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));

        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().
                beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }

    private void replaceSavePayFragment(ServiceDetail serviceDetail) {
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        SavePaymentFragment savePaymentFragment = new SavePaymentFragment();
        SavePaymentFragment savePaymentFragmentNew = savePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        savePaymentFragmentNew.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getPaymentDetails) {
                plotPaymentDetails(getPaymentDetails);
            }
        });
        // replace keeps a single saved-payment child in the container even if this runs again.
        getChildFragmentManager().beginTransaction().replace(savePaymentContainernew.getId(), savePaymentFragmentNew).commit();
    }

    private void plotPaymentDetails(GetPaymentDetails getPaymentDetails) {
        // Only the serviceTo value is copied; the panel collapses so the form is visible again.
        etWlinkName.setText(getPaymentDetails.getData().getServiceTo());
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Shows a short Toast.
     */
    private void showSnackBarMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initViews and the account setup can use the bound views.
        presenter.initViews();
        presenter.getAccounts();
    }

    @Override
    public void setPresenter(TopUpWlinkContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showProgress(String title, String message) {
        // The first call creates the dialog through Utility.showCustomDialog; later calls show the
        // stored instance again.
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        } else {
            progressDialog.show(getChildFragmentManager(), "");
        }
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
    public void initViews() {
        cbFavourite.setChecked(serviceDetail.isFavourite());

        // The icon URL is BASE_URL plus the service icon path; the same path is used for the
        // confirm dialog and the result screen.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        txnLogoIV.setImageURI(uri);
        tvCategoryname.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        // With isPackagesReceived still false, this puts the screen into the username stage.
        setUpPackagesRelatedViews();

        etWlinkName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing clears the "Please enter username" error set by isValid.
                newtilWlinkName.setError(null);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });

    }

    @Override
    public void initToolbar() {

    }


    @Override
    public void clearFields() {

    }


    @Override
    public void accessTokenFailed(boolean expired) {
        // Only an expired token is handled: the flag is stored, and once the user dismisses the
        // notice the activity shows its lock screen. getActivity() must be a BaseActivity for the
        // cast.
        if (expired) {
            tmkSharedPreferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());

                        }
                    });
        }
    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {

        // Both maps are rebuilt from scratch so a repeated call does not keep old accounts; the -1
        // placeholder goes first so it becomes spinner row 0.
        accountDetailMap.clear();
        accountMap.clear();
        accountDetailMap.put(-1l, new AccountDetail());
        accountMap.put(-1l, "Select Account");
        for (AccountDetail accountDetail : accountDetails) {
            // Loan-mode accounts are left out of the spinner; if two accounts share an id, the
            // later one is kept.
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountMap.put(accountDetail.getId(), accountDetail.getAccountNumber());
                accountDetailMap.put(accountDetail.getId(), accountDetail);
            }
        }
        // The array size comes from accountDetailMap, which holds the same keys as accountMap.
        Utility.setValueToSpinner(getActivity(), spinnerAccount,
                accountMap.values().toArray(new String[accountDetailMap.size()]), "0");

    }

    @Override
    public void setUpPackages(WlinkPackageDetail wlinkPackageDetail) {
        // The flag is set before the views are redrawn, so setUpPackagesRelatedViews shows the
        // second stage.
        isPackagesReceived = true;
        setUpPackagesRelatedViews();
        packages = new ArrayList<WlinkPackage>();
        // A placeholder with id -1 at index 0; select resets to it.
        packages.add(new WlinkPackage("-1", "Select Packages"));
        select = 0;
        if (wlinkPackageDetail.getPackages() != null) {
            packages.addAll(wlinkPackageDetail.getPackages());
        }
        // More than one row means at least one real package, so the spinner path is taken;
        // otherwise the fixed-amount path below runs.
        if (packages != null && packages.size() > 1) {
            hashResponse = wlinkPackageDetail.getHashResponse();

            // Scans the response map: Reserve Info fills the payment info text, and amount fills
            // the stored raw amount and its Rs. display, ending the scan once amount is found. In
            // this branch Reserve Info matches in any letter case, and wLinkUserName shows the
            // entered username.
            for (String key : hashResponse.keySet()) {
                if (key == null) continue;
                wLinkUserName.setText(etWlinkName.getText().toString());
                if (key.toLowerCase().equalsIgnoreCase("Reserve Info")) {
                    paymentInfo.setText(hashResponse.get(key));
                }
                if (key.toLowerCase().contentEquals("amount")) {
                    amount = hashResponse.get(key);
                    tvPayAmount.setText("Rs." + Double.parseDouble(amount) / 100);
                    break;
                }

            }
            wlinkPackages = wlinkPackageDetail.getPackages();
            // The package spinner is shown and the amount row hidden until a package is picked,
            // since the amount then comes from that package.
            packageLayout.setVisibility(View.VISIBLE);
            spinnerPackages.setVisibility(View.VISIBLE);
            linearAmount.setVisibility(View.GONE);
            WlinkPackageSpinnerAdapter wlinkPackageSpinnerAdapter = new WlinkPackageSpinnerAdapter(getContext(), packages);
            spinnerPackages.setAdapter(wlinkPackageSpinnerAdapter);

        } else {
            hashResponse = wlinkPackageDetail.getHashResponse();
            for (String key : hashResponse.keySet()) {
                if (key == null) continue;
                wLinkUserName.setText(etWlinkName.getText().toString());
                // Here Reserve Info must match exactly, unlike the case-insensitive match in the
                // package branch.
                if (key.contentEquals("Reserve Info")) {

                    paymentInfo.setText(hashResponse.get(key));
                }
                // For example, "50000" shows as Rs.500.0 and loads cashback for 500.0, while a
                // zero amount hides the cashback container. The scan continues after amount in
                // this branch.
                if (key.toLowerCase().contentEquals("amount")) {
                    amount = hashResponse.get(key);
                    tvPayAmount.setText("Rs." + Double.parseDouble(amount) / 100);
                    if (amount != null) {

                        if (Double.parseDouble(amount) / 100 > 0) {

                            replaceFragment(String.valueOf(Double.parseDouble(amount) / 100), serviceDetail.getId());
                        } else {
                            cashContainer.setVisibility(View.GONE);
                        }
                    } else {
                        cashContainer.setVisibility(View.GONE);
                    }
                }

            }


            packageLayout.setVisibility(View.GONE);
            spinnerPackages.setVisibility(View.GONE);
            // With wlinkPackages null and the spinner gone, the top-up click skips the package
            // lookup, so the amount from the response map is sent.
            wlinkPackages = null;
            tvPayAmount.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void showSuccess(WLinkPayResponse response) {
        // Refreshes the recent list so the new payment appears, then shows the result dialog.
        fetchRecentTransaction();
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(response.getMessage());
        commonResponseDetails.setStatus(response.getStatus());
        // The amount comes back unscaled (paisa), like every amount this screen shows.
        commonResponseDetails.setmAmount(String.valueOf(Double.parseDouble(response.getmAmount()) / 100));
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");
        // The destination shown in the result is the username that was typed or filled in.
        commonResponseDetails.setServiceTo(etWlinkName.getText().toString());

        commonResponseDetails.setTransactionIdentifier(response.getTransactionIdentifier());
        commonResponseDetails.setServiceIcon(Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon()));
        commonResponseDetails.setServiceName(serviceDetail.getService());
        ResponsesFragment responsesFragment = ResponsesFragment.getInstance(commonResponseDetails);
        responsesFragment.show(getChildFragmentManager(), "RESPONSE");
    }


    @Override
    public boolean isValid() {

        // Stage 1 only needs a non-empty username; stage 2 only needs an account other than the
        // placeholder. Package choice is checked separately in the top-up click.
        if (!isPackagesReceived) {

            if (etWlinkName.getText().toString().isEmpty()) {
                newtilWlinkName.setError("Please enter username");
                return false;
            }


        } else {
            if (selectedAccount == null) {
                showSnackBarMessage(getResources().getString(R.string.select_account));
                return false;
            }
        }


        return true;
    }

    /**
     * Every stage-dependent view follows isPackagesReceived: username editing and the
     * customer-name row appear only in stage 1; packages, amount, accounts, info and card only in
     * stage 2; the button reads Proceed or Top up.
     */
    private void setUpPackagesRelatedViews() {
        etWlinkName.setEnabled(!isPackagesReceived);
        lv_customer_name.setVisibility(isPackagesReceived ? View.GONE : View.VISIBLE);
        packageLayout.setVisibility(isPackagesReceived ? View.VISIBLE : View.GONE);
        tvPayAmount.setVisibility(isPackagesReceived ? View.VISIBLE : View.GONE);
        spinnerAccount.setVisibility(isPackagesReceived ? View.VISIBLE : View.GONE);
        spinnerAccountLayout.setVisibility(isPackagesReceived ? View.VISIBLE : View.GONE);
        neaInfoLayout.setVisibility(isPackagesReceived ? View.VISIBLE : View.GONE);
        wLinkCardDetails.setVisibility(isPackagesReceived ? View.VISIBLE : View.GONE);
        topUpButton.setText(isPackagesReceived ? "Top up" : "Proceed");
    }

    public void showUsePinOrFingerprint(Activity activity) {
        // Fingerprint is offered only when the device supports it and fingerprint payment was
        // enabled; otherwise the fingerprint-dialog flag is set and PIN entry opens.
        if (BiometricHelper.isFingerPrintAvaliable(getContext())) {
            if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                showAuthenticateDialog();
            } else {
                tmkSharedPreferences.setFingerPrintDialog(true);

                showMPinDialog();
            }
        } else {
            tmkSharedPreferences.setFingerPrintDialog(true);

            showMPinDialog();
        }
    }

    public void showAuthenticateDialog() {
        // On success the returned pin goes to topUpWlink with the current account, username, raw
        // amount and response map, after one more validity check. A failure only shows a toast,
        // and choosing mPIN switches to PIN entry.
        final FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

                if (presenter.isValid()) {
                    presenter.topUpWlink(serviceDetail, selectedAccount, etWlinkName.getText().toString(), amount, pin, hashResponse);
                }
            }

            @Override
            public void onPinAccessFaild(String message) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

                showToastMessage(message);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();

                showMPinDialog();
            }
        });
        fingerPrintDialogFragment.show(getChildFragmentManager(), "");
    }

    private void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showMPinDialog() {
        // The PIN dialog opens 200 ms later through a Handler bound to the calling thread's
        // looper, here the main thread of the click callbacks.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
                enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                    @Override
                    public void onPinFetched(String pin) {
                        enterPinDialogFragment.dismissAllowingStateLoss();

                        if (presenter.isValid()) {
                            // Same payment call as the fingerprint path, using the PIN typed in.
                            presenter.topUpWlink(serviceDetail, selectedAccount, etWlinkName.getText().toString(), amount, pin, hashResponse);
                        }
                    }

                    @Override
                    public void onCancelClicked() {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                        // Cancelling PIN entry opens the fingerprint dialog through
                        // showAuthenticateDialog.
                        showAuthenticateDialog();
                    }

                });
                enterPinDialogFragment.show(getChildFragmentManager(), "");
            }
        }, 200);
    }

    /**
     * Loads a cashback child for the given display amount and service id into cashContainer, and
     * replace keeps at most one of them. The child decides visibility through its show and hide
     * callbacks.
     */
    private void replaceFragment(String amount, long associatedId) {
        CashBackFragment cashBackFragment = new CashBackFragment();
        CashBackFragment cashBackFragment1 = cashBackFragment.newInstance(new CashBackParam(associatedId, amount));
        cashBackFragment1.setListener(new CashBackFragment.onCashBackListener() {
            @Override
            public void show(CashbackResponse cashbackResponse) {
                cashContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void hide() {
                cashContainer.setVisibility(View.GONE);
            }
        });
        // commitAllowingStateLoss lets this run from spinner and response callbacks even after
        // state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.cashContainer, cashBackFragment1).commitAllowingStateLoss();
    }

    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        // A recent-transaction pick only fills the username; the user still has to proceed to load
        // packages.
        etWlinkName.setText(recentTransactionDetails.getDestination());
    }
}
