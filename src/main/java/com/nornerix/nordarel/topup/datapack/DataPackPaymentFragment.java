/*
 * Runs the screen for buying a data pack for a mobile number. The user enters the number by typing
 * it, by autocomplete from contacts, through the contacts picker, or from a saved payment or
 * recent transaction, then chooses a funding account and a package. onCreate builds a
 * DataPackPresenter, which registers itself through setPresenter, and unwraps the ServiceDetail
 * that every later step reads. onViewCreated asks the presenter to set up the views and load
 * accounts and packages, and the answers arrive in setUpAccounts and setUpPackages. Proceed runs
 * presenter.isValid, shows a confirmation dialog, then a fingerprint or PIN dialog, and the PIN
 * goes to presenter.dataPackPay, whose result comes back in showSuccess.
 */
package com.nornerix.nordarel.topup.datapack;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.adapter.StatementsListAdapter;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.FragmentDatapackPaymentBinding;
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
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.savepayments.model.SavePaymentDetails;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentDetails;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.datapack.mvp.DataPackContract;
import com.nornerix.nordarel.topup.datapack.mvp.DataPackPresenter;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackage;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackageDetails;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPayResponse;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Patterns;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.parceler.Parcels;

public class DataPackPaymentFragment extends Fragment implements DataPackContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {

    /**
     * Assigned in onCreateView and used for every view access, so any method that touches it must
     * run after the view is inflated.
     */
    FragmentDatapackPaymentBinding binding;
    /**
     * Bundle key shared by newInstance, which writes the wrapped ServiceDetail, and onCreate,
     * which reads it back.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    /**
     * Stays null until the DataPackPresenter constructor in onCreate calls setPresenter, so
     * listeners that use it only work once onCreate has run.
     */
    private DataPackContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    /**
     * Backs the account spinner. Index 0 always holds the "Select Account" placeholder, so a
     * spinner position is also an index into this list.
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Set from the account spinner position. Position 0 yields the placeholder entry with id -1,
     * not a real account.
     */
    private AccountDetail selectedAccount;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    /**
     * Package list from setUpPackages, indexed by the package spinner's selected position.
     */
    private List<DataPackPackage> dataPackPackages;
    private CustomProgressDialogFragment progressDialog;
    /**
     * Icon URI built in initViews and attached to the response details in showSuccess. Because it
     * is static, all instances of this fragment share the last value built.
     */
    private static Uri uri;
    /**
     * Map received with the packages in setUpPackages. Its "code" entry is overwritten whenever a
     * package is chosen, and the whole map is sent with the payment.
     */
    private HashMap<String, String> hashResponse;
    /**
     * Package returned by SelectDatapackActivity. Its name is shown in the confirmation rows.
     */
    private DataPackPackage dataPackPackage;
    SimpleAdapter adapter;
    /**
     * Contact rows, each a map with "Name" and "Phone" keys, consumed by the autocomplete adapter.
     */
    private ArrayList<Map<String, String>> contactArrayList;
    private String mobile_number;
    private String totalPayAmount;
    /**
     * Base value added to the package amount. For example, "0" plus a package amount "150" gives
     * 150.0.
     */
    private final String amount = "0";
    /**
     * Label-to-value rows for the confirmation dialog. A LinkedHashMap keeps the rows in the order
     * they are put.
     */
    LinkedHashMap<String, String> datas;

    public DataPackPaymentFragment() {
        // Required empty public constructor

    }


    StatementsListAdapter statementsListAdapter;
    /**
     * Current recent-transactions child. fetchRecentTransaction replaces it on every call.
     */
    RecentTransactionFragment recentTransactionFragment;
    Map<Long, String> accountMap = new LinkedHashMap<Long, String>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<Long, AccountDetail>();

    /**
     * Wraps the ServiceDetail with Parcels.wrap so it fits in the arguments Bundle. onCreate
     * unwraps it under the same key.
     */
    public static DataPackPaymentFragment newInstance(ServiceDetail serviceDetail) {
        DataPackPaymentFragment dataPackPaymentFragment = new DataPackPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        dataPackPaymentFragment.setArguments(args);
        return dataPackPaymentFragment;
    }

    /**
     * Creating the fragment any other way leaves serviceDetail null, and later steps such as
     * onCreateView and onViewCreated read it unconditionally.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the application object is a MoboScanApplication; the cast throws
        // ClassCastException otherwise.
        daoSession = ((MoboScanApplication) getContext()
                .getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter registers itself with this view via setPresenter
        new DataPackPresenter(this, daoSession, preferences, getContext());
        statementsListAdapter = new StatementsListAdapter((AppCompatActivity) getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE_DETAIL));
            // Adds the recent-transactions child as soon as the service is known. onResume calls
            // this again, and that call removes this child and adds a new one.
            fetchRecentTransaction();
        }
    }

    /**
     * Two-stage check, each stage matching the whole string. Patterns.MOBILE must match first;
     * only then is Patterns.NCELL tried, and a failure at either stage returns false.
     */
    private Boolean validateNcellNumber(String mobile_number) {
        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(Patterns.MOBILE);
        matcher = pattern.matcher(mobile_number);

        Boolean result = matcher.matches();
        if (result) {

            pattern = Pattern.compile(Patterns.NCELL);
            matcher = pattern.matcher(mobile_number);
            result = matcher.matches();
        }
        return result;
    }

    /**
     * Needs Patterns.MOBILE to match, then accepts the number if either Patterns.ntcprepaid or
     * Patterns.ntcpostpaid matches. The postpaid pattern is only tried when the prepaid one fails.
     */
    private Boolean validateNtcNumber(String mobile_number) {
        Pattern pattern;
        Matcher matcher;

        pattern = Pattern.compile(Patterns.MOBILE);
        matcher = pattern.matcher(mobile_number);

        Boolean result = matcher.matches();
        if (result) {

            pattern = Pattern.compile(Patterns.ntcprepaid);
            matcher = pattern.matcher(mobile_number);
            result = matcher.matches();
            if (!result) {
                pattern = Pattern.compile(Patterns.ntcpostpaid);
                matcher = pattern.matcher(mobile_number);
                result = matcher.matches();

            }

        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated before replaceFragment runs, because replaceFragment needs the binding's
        // save-payment container id.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_datapack_payment, container, false);
        View view = binding.getRoot();
        replaceFragment(serviceDetail);
        contactArrayList = Utility.getContactList(getContext());
        // Maps each contact's "Name" and "Phone" values to the ccontName and ccontNo views of a
        // row.
        adapter = new SimpleAdapter(getContext(), contactArrayList, R.layout.row_autocomplete_view, new String[]{"Name", "Phone"},
                new int[]{R.id.ccontName, R.id.ccontNo});

        binding.etMobileNumber.setAdapter(adapter);
        binding.etMobileNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is one of the contact maps from contactArrayList, which is why the cast
                // to Map is used.
                Map<String, String> hm = (Map<String, String>) parent.getItemAtPosition(position);
                String contactNumber = hm.get("Phone");
                String contactName = hm.get("Name");

                // Strips the country part with Utility.deleteCountry and checks it against the
                // validator for this service identifier. A mismatch clears the field and builds an
                // info dialog. Any other identifier still fills the field and then throws
                // IllegalStateException.
                switch (serviceDetail.getUniqueIdentifier()) {
                    case "ntc_data_pack":
                        if (validateNtcNumber(Utility.deleteCountry(contactNumber))) {
                            binding.etMobileNumber.setText(Utility.deleteCountry(contactNumber));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Namaste Service", "Please select Namaste Service");
                        }
                        break;
                    case "ncell_data_pack":
                        if (validateNcellNumber(Utility.deleteCountry(contactNumber))) {
                            binding.etMobileNumber.setText(Utility.deleteCountry(contactNumber));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Ncell Service", "Please select Ncell Service");
                        }
                        break;
                    default:
                        binding.etMobileNumber.setText(Utility.deleteCountry(contactNumber));
                        throw new IllegalStateException("Unexpected value: " + serviceDetail.getUniqueIdentifier());
                }

            }
        });

        binding.btnPickContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContactsPicked(view);
            }
        });

        // Also set again in setUpAccounts when the adapter is attached.
        binding.spinnerAccount.setOnItemSelectedListener(this);

        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation rows are built only when presenter.isValid returns true. The dialog
                // lists them in insertion order: account, number, package name, amount from
                // payAmount, and the service name as the remark.
                if (presenter.isValid()) {
                    datas = new LinkedHashMap<>();
                    datas.put("Account Number", selectedAccount.getAccountNumber());
                    datas.put("Mobile Number", binding.etMobileNumber.getText().toString());
                    datas.put("Data Package", dataPackPackage.getName());
                    datas.put("Amount", binding.payAmount.getText().toString());
                    datas.put("Remark", serviceDetail.getService());

                    // Relative icon path; initViews prefixes the same path with
                    // NetworkUtil.BASE_URL for the header image.
                    ConfirmDataDialog confirmDataDialog = new ConfirmDataDialog(datas, "mbank/serviceIcon/" + serviceDetail.getIcon());

                    confirmDataDialog.show(getFragmentManager(), "");
                    // Proceeding from the confirmation leads to authentication, and payment
                    // happens only after a PIN is obtained there.
                    confirmDataDialog.setOnProceedListener(new ConfirmDataDialog.ProceedListener() {
                        @Override
                        public void onProceedClicked() {
                            showUsePinOrFingerprint(getActivity());
                        }

                    });

                }
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole host activity, not just this fragment.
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
                boolean b = binding.cbFavourite.isChecked();
                // For a CheckBox, onClick fires after the checked state has toggled, so the new
                // state is what the presenter receives.
                presenter.setFavourite(serviceDetail, b);

            }
        });
        binding.btnSavePayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapses the saved-payments sliding panel.
                binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            }
        });

        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Tinting is wrapped in try so that a failure is only logged and the slide
                // handling below still runs.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        Utility.changeDrawableColor(getActivity(), binding.ivSlider, R.color.iconColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Shows the cross icon only when the panel is more than 80% open. For example, an
                // offset of 0.9 shows it and 0.5 hides it.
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


        return view;
    }

    /**
     * Rebuilds the recent-transactions list each time the fragment resumes, such as after
     * returning from the contacts picker or package chooser.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchRecentTransaction();
    }

    /**
     * Removes the previous child by its "recentTransaction" tag before adding a fresh one for this
     * service id with type "SERVICE". Commits allow state loss so the call does not throw when
     * made after state is saved. This fragment is registered as the selection listener.
     */
    private void fetchRecentTransaction() {
        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();

        }
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0l));
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.frameContainerRecent, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }

    /**
     * Opens the system phone picker. The result returns to onActivityResult with request code
     * 7777.
     */
    public void onContactsPicked(View view) {
        Intent intent2 = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent2, 7777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. A cancelled pick or package choice leaves every
        // field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7777) {

                // Runs the same per-service validation as the autocomplete click: a valid number
                // fills the field, an invalid one clears it and builds an info dialog.
                String number = Utility.contactPicked(data, getActivity());
                switch (serviceDetail.getUniqueIdentifier()) {
                    case "ntc_data_pack":
                        if (validateNtcNumber(Utility.deleteCountry(number))) {
                            binding.etMobileNumber.setText(Utility.deleteCountry(number));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Namaste Service", "Please select Namaste Service");
                        }
                        break;
                    case "ncell_data_pack":
                        if (validateNcellNumber(Utility.deleteCountry(number))) {
                            binding.etMobileNumber.setText(Utility.deleteCountry(number));
                        } else {
                            binding.etMobileNumber.setText("");
                            Utility.showInfoDialog(getContext(), "Select Ncell Service", "Please select Ncell Service");
                        }
                        break;
                    default:
                        binding.etMobileNumber.setText(Utility.deleteCountry(number));
                        throw new IllegalStateException("Unexpected value: " + serviceDetail.getUniqueIdentifier());
                }
            } else if (requestCode == 2181) {
                // Result from SelectDatapackActivity, which returns the chosen package under
                // "data_pack_selected" inside the "selected_data_bundle" extra.
                Bundle bundle = data.getBundleExtra("selected_data_bundle");
                dataPackPackage = Parcels.unwrap(bundle.getParcelable("data_pack_selected"));
                if (dataPackPackage != null) {
                    String code = dataPackPackage.getCode();
                    String amount = dataPackPackage.getAmount();
                    // hashResponse is already set here, because the click listener that launches
                    // the package chooser is only attached in setUpPackages, after the map is
                    // assigned.
                    hashResponse.put("code", code);
                    String desc = dataPackPackage.getDescription();

                    binding.tvPackageDisc.setVisibility(View.VISIBLE);
                    binding.tvPackageDisc.setText(desc);

                    // Same derivation as the spinner path. For example, a package amount of "250"
                    // gives 0.0 + 250.0, shown as "250.0" in both amount and payAmount.
                    Double amt = Double.parseDouble(this.amount) + Double.parseDouble(amount);
                    binding.amount.setText(Double.toString(amt));
                    binding.payAmount.setText(Double.toString(amt));

                    binding.layoutAmount.setVisibility(View.VISIBLE);
                    binding.layoutPayAmount.setVisibility(View.VISIBLE);


                }
                // isValid checks that this field is not empty before payment is allowed.
                binding.etselectDataPack.setText(dataPackPackage.getName());
            }

        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These calls run once the view exists because the presenter's callbacks write into the
        // binding. initViews installs the listeners before accounts and packages arrive.
        presenter.initViews();

        presenter.getAccounts();
        presenter.getPackages(serviceDetail.getUniqueIdentifier());


    }


    /**
     * Builds SavePaymentDetails for this service id with type "SERVICE", serializes it with Gson
     * as the child's argument, and routes a chosen saved payment to plotPaymentDetails. Using
     * replace means a recreated view swaps the child in rather than stacking a second one.
     */
    private void replaceFragment(ServiceDetail serviceDetail) {
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");

        Fragment fragment = new SavePaymentFragment();
        fragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        ((SavePaymentFragment) fragment).setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getpaymentDetails) {
                plotPaymentDetails(getpaymentDetails);
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(binding.savePaymentContainer.getId(), fragment);
        transaction.commit();
    }

    /**
     * Fills the number and the displayed amount from the saved payment, then collapses the panel.
     */
    private void plotPaymentDetails(GetPaymentDetails getpaymentDetails) {

        binding.etMobileNumber.setText("" + getpaymentDetails.getData().getServiceTo());

        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        binding.amount.setText(getpaymentDetails.getData().getmAmount());

    }

    /**
     * Three outcomes are handled. A PIN from authentication pays immediately, a failure shows a
     * snackbar, and the switch-to-PIN option opens the manual PIN dialog. Field values are read
     * when authentication succeeds, not when the dialog opens.
     */
    public void showUsePinOrFingerprint(Activity activity) {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                presenter.dataPackPay(serviceDetail, selectedAccount, binding.etMobileNumber.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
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
     * Pays with the typed PIN using the same arguments as the fingerprint path. Cancel only
     * dismisses, so no payment is made.
     */
    private void showEnterPinDialog(Activity activity) {
        EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                presenter.dataPackPay(serviceDetail, selectedAccount, binding.etMobileNumber.getText().toString(), binding.payAmount.getText().toString(), pin, hashResponse);
            }

            @Override
            public void onCancelClicked() {
                enterPinDialogFragment.dismissAllowingStateLoss();

            }
        });
        enterPinDialogFragment.show(getChildFragmentManager(), "");
    }

    /**
     * Rebuilds the list from scratch so repeated calls don't duplicate entries. It puts the
     * placeholder first and drops accounts whose mode equals "loan", ignoring case. For example,
     * [savings, loan, current] becomes [Select Account, savings, current].
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        this.accountDetails.clear();
        this.accountDetails.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail accountDetail : accountDetails) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                this.accountDetails.add(accountDetail);
            }
        }

        TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), this.accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(adapter);
    }

    /**
     * Stores the packages and hashResponse for later selection, sets the heading from the service
     * name, and fills the package spinner or hides detailsPart when the list is null or empty. The
     * package field's click listener is attached whether or not packages exist.
     */
    @Override
    public void setUpPackages(DataPackPackageDetails dataPackPackageDetails) {
        dataPackPackages = dataPackPackageDetails.getPackages();
        hashResponse = dataPackPackageDetails.getHashResponse();
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        if (dataPackPackageDetails.getPackages() != null && dataPackPackageDetails.getPackages().size() > 0) {
            ArrayList<DataPackPackage> dataPackageArrayList = new ArrayList<>();
            dataPackageArrayList.addAll(dataPackPackageDetails.getPackages());
            DataPackageSpinnerAdapter adapter = new DataPackageSpinnerAdapter(dataPackageArrayList, getContext());
            binding.spinnerPackages.setAdapter(adapter);
        } else {
            binding.detailsPart.setVisibility(View.GONE);
        }

        binding.etselectDataPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpDataPack(dataPackPackageDetails.getPackages());
            }
        });

    }

    /**
     * Passes the package list and icon name to SelectDatapackActivity; the choice comes back under
     * request code 2181.
     */
    void setUpDataPack(List<DataPackPackage> dataPackageList) {
        Intent intent = new Intent(requireActivity(), SelectDatapackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATAPACKLIST", Parcels.wrap(dataPackageList));
        intent.putExtras(bundle);
        intent.putExtra("imageUrl", serviceDetail.getIcon());
        startActivityForResult(intent, 2181);
    }

    /**
     * Combines the payment response fields with this screen's context (service id, type "SERVICE",
     * the number typed, the icon URI from initViews and the service name), then shows
     * ResponsesFragment tagged "RESPONSE".
     */
    @Override
    public void showSuccess(DataPackPayResponse dataPackPayResponse) {
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(dataPackPayResponse.getMessage());
        commonResponseDetails.setStatus(dataPackPayResponse.getStatus());
        commonResponseDetails.setmAmount(dataPackPayResponse.getmAmount());
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");
        commonResponseDetails.setServiceTo(binding.etMobileNumber.getText().toString());
        commonResponseDetails.setTransactionIdentifier(dataPackPayResponse.getTransactionIdentifier());
        commonResponseDetails.setAirlinesPdfUrl(dataPackPayResponse.getAirlinesPdfUrl());
        commonResponseDetails.setServiceIcon(uri);
        commonResponseDetails.setServiceName(serviceDetail.getService());
        ResponsesFragment.getInstance(commonResponseDetails).show(getFragmentManager(), "RESPONSE");
    }

    /**
     * Runs every check and collects all errors instead of stopping at the first. The number must
     * be exactly 10 characters, fit the label's min and max lengths if both are set, and start
     * with one of the comma-separated labelPrefix values. An account past the placeholder and a
     * package name are also required.
     */
    @Override
    public boolean isValid() {
        mobile_number = binding.etMobileNumber.getText().toString();
        boolean valid = true;
        if (TextUtils.isEmpty(mobile_number)) {
            if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                binding.tilMobileNUmber.setError(serviceDetail.getLabelName() + " must not be empty");
            } else {
                binding.tilMobileNUmber.setError("mobile number must not be empty");
            }
            valid = false;


        } else {
            //if mobile number is not empty
            if (mobile_number.length() == 10) {
                // For example, a labelPrefix of "98,97" accepts "9812345678" but rejects
                // "9612345678" with "must begin from [98, 97]".
                String[] allowMobileNumberPrefix = serviceDetail.getLabelPrefix().split(",");
                if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                    // The bounds are parsed as Double and compared with 10, so they only reject
                    // here when the max is below 10 or the min above 10.
                    if (Double.valueOf(serviceDetail.getLabelMaxLength()) < mobile_number.length() || Double.valueOf(serviceDetail.getLabelMinLength()) > mobile_number.length()) {
                        binding.tilMobileNUmber.setError(
                                String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long",
                                        serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                        valid = false;
                    }
                }
                if ((allowMobileNumberPrefix != null)) {
                    boolean isallowed = false;
                    for (String mobileNumber : allowMobileNumberPrefix) {
                        if (mobile_number.startsWith(mobileNumber)) {
                            isallowed = true;
                            break;
                        }
                    }
                    if (!isallowed) {
                        binding.tilMobileNUmber.setError(
                                String.format(serviceDetail.getLabelName() + " must begin from %1$s", Arrays.toString(allowMobileNumberPrefix)));
                        valid = false;
                    }
                }

            } else {
                binding.tilMobileNUmber.setError("number should have 10 digit");
                valid = false;
            }

        }

        // Position 0 is the "Select Account" placeholder added in setUpAccounts.
        if (binding.spinnerAccount.getSelectedItemPosition() == 0) {
            showSnackBarMessage("Please select accountNumber.");
            valid = false;

        }
        if (binding.etselectDataPack.getText().toString().isEmpty()) {
            showSnackBarMessage("Please select package name.");
            valid = false;

        }
        return valid;
    }

    private void showSnackBarMessage(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(DataPackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first call creates the dialog through Utility.showCustomDialog and keeps it. Later calls
     * show that same instance again in the child manager. Any exception is only logged.
     */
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

    /**
     * Does nothing if no dialog has been created yet, and only logs exceptions.
     */
    @Override
    public void hideProgress() {

        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void clearFields() {
    }

    @Override
    public void showSuccessSms(String message) {
    }

    /**
     * Errors are shown in an info dialog hosted by the current activity.
     */
    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getActivity(), title, message);
    }

    @Override
    public void initViews() {
        // Header image URI from the base URL plus the service icon name. The logo drawable is
        // shown while loading and on error.
        uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        Glide.with(getContext())
                .load(uri)
                .placeholder(R.drawable.mbank_logo)
                .error(R.drawable.mbank_logo)
                .fitCenter()
                .into(binding.ivImage);
        // The service's label, when present, replaces the default field title and hint.
        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvMobileNumber.setText(serviceDetail.getLabelName());
            binding.etMobileNumber.setHint(serviceDetail.getLabelName());
        } else {
            binding.tvMobileNumber.setText("Mobile Number*");
            binding.etMobileNumber.setHint("98xxxxxxxx");
        }
        binding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any error from isValid as soon as the user edits the number.
                binding.tilMobileNUmber.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Package spinner selection indexes dataPackPackages by position, updates hashResponse's
        // "code" and the description, and shows the amount derived from the base "0" plus the
        // package amount.
        binding.spinnerPackages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (dataPackPackages != null) {
                    int selectedPos = binding.spinnerPackages.getSelectedItemPosition();
                    DataPackPackage obj = dataPackPackages.get(selectedPos);
                    String code = obj.getCode();
                    String amount = obj.getAmount();
                    hashResponse.put("code", code);
                    String desc = obj.getDescription();

                    binding.tvPackageDisc.setVisibility(View.VISIBLE);
                    binding.tvPackageDisc.setText(desc);

                    Double amt = Double.parseDouble(DataPackPaymentFragment.this.amount) + Double.parseDouble(amount);
                    binding.amount.setText(Double.toString(amt));
                    binding.payAmount.setText(Double.toString(amt));

                    binding.layoutAmount.setVisibility(View.VISIBLE);
                    binding.layoutPayAmount.setVisibility(View.VISIBLE);


                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Marks the token expired in preferences and warns the user. Dismissing the dialog opens the
     * lock screen, which requires the host activity to be a BaseActivity.
     */
    @Override
    public void accessTokenFailed(boolean flag) {
        if (flag) {
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });

        }
    }

    /**
     * Dispatches on the spinner id so that only the account spinner sets selectedAccount.
     * Positions index accountDetails, the same list the adapter was built from.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spinner_Account:
                if (position >= 0) {
                    selectedAccount = accountDetails.get(position);
                } else {
                    selectedAccount = null;
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fills the amount and destination from the chosen recent transaction. A null selection is
     * ignored.
     */
    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        if (recentTransactionDetails != null) {
            binding.amount.setText(String.valueOf(recentTransactionDetails.getAmount()));
            binding.etMobileNumber.setText(recentTransactionDetails.getDestination() + "");
        }
    }
}
