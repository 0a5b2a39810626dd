/*
 * Screen for one service where the user enters a customer code and mobile number, asks the
 * presenter for the bill, and then either opens a bill activity or sees an info dialog, depending
 * on how many entries come back. The ServiceDetail unwrapped from the arguments in onCreate drives
 * the title, icon, instructions, favourite box, reminder and both child fragments, so the fragment
 * has to be built with getInstance. onCreate creates the presenter, which must happen before
 * onCreateView and onViewCreated call into it. Two child fragments are hosted here, saved payments
 * and recent transactions, and picking an entry in either fills the customer code field.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetails;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.recentTransaction.RecentTransactionFragment;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDatas;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDetails;
import com.nornerix.nordarel.reminder.SetReminderFragment;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.savepayments.model.SavePaymentDetails;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentDetails;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill.HetaudaKhanepaniBillActivity;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class HetaudaKhanepaniFragment extends Fragment implements HetaudaKhanepaniContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {

    /**
     * Bundle key under which getInstance stores the Parceler-wrapped ServiceDetail and onCreate
     * reads it back.
     */
    private static final String SERVICE = "service";
    TextView tvcategoryname;
    CheckBox cbFavourite;
    ImageButton imageButtonShowInstructions;
    TextInputLayout TLcustomerid;
    EditText etCustomercode;
    TextInputLayout TlMobilenum;
    EditText etMobilenum;
    Button btngetbill;
    SimpleDraweeView txnLogoIV;
    AppCompatSpinner spinnerAccount;
    TextInputLayout transferPINET;
    EditText etMpin;
    LinearLayout setReminder;

    /**
     * Backing list for the account spinner. Index 0 is always a "Select Account" placeholder with
     * id 0, and the non-loan accounts follow, so spinner positions index straight into this list.
     */
    private ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Current recent-transactions child, kept so fetchRecentTransaction knows whether an earlier
     * one has to be removed before adding a new one.
     */
    RecentTransactionFragment recentTransactionFragment;
    private DaoSession daoSession;
    private HetaudaKhanepaniContract.Presenter presenter;
    /**
     * Service being paid, set only from the arguments in onCreate. Many methods dereference it
     * directly, so it must be non-null by onCreateView.
     */
    private ServiceDetail serviceDetail;
    private HetaudaKhanepaniModel model;
    /**
     * Account picked in the spinner. The placeholder at position 0 is stored here too, so an id of
     * 0 means no real account is chosen.
     */
    private AccountDetail selectedAccount;
    private TmkSharedPreferences preferences;
    private CustomProgressDialogFragment progressDialog;

    public HetaudaKhanepaniFragment() {
        // Required empty public constructor
    }

    public static HetaudaKhanepaniFragment newInstance(String param1, String param2) {
        HetaudaKhanepaniFragment fragment = new HetaudaKhanepaniFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preferred factory: Parceler wraps the service so it can live in the argument bundle, which
     * the framework keeps across recreation.
     */
    public static HetaudaKhanepaniFragment getInstance(ServiceDetail serviceDetail) {
        HetaudaKhanepaniFragment fragment = new HetaudaKhanepaniFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceDetail = Parcels.unwrap(getArguments().getParcelable(SERVICE));
        }
        // The DaoSession is the one held by the application object, so the presenter and model
        // share it with the rest of the app.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        TmkSharedPreferences sharedPreferences = new TmkSharedPreferences(getContext());
        // the presenter registers itself through setPresenter
        new HetaudaKhanepaniPresenter(this, daoSession, sharedPreferences, getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hetauda_khanepani, container, false);
        tvcategoryname = (TextView) view.findViewById(R.id.tvcategoryname);
        cbFavourite = (CheckBox) view.findViewById(R.id.cbFavourite);
        imageButtonShowInstructions = (ImageButton) view.findViewById(R.id.imageButtonShowInstructions);
        TLcustomerid = (TextInputLayout) view.findViewById(R.id.TLcustomerid);
        etCustomercode = (EditText) view.findViewById(R.id.etCustomercode);
        TlMobilenum = (TextInputLayout) view.findViewById(R.id.TlMobilenum);
        etMobilenum = (EditText) view.findViewById(R.id.etMobilenum);
        btngetbill = (Button) view.findViewById(R.id.btngetbill);
        txnLogoIV = (SimpleDraweeView) view.findViewById(R.id.txnLogoIV);
        spinnerAccount = (AppCompatSpinner) view.findViewById(R.id.spinnerAccount);
        transferPINET = (TextInputLayout) view.findViewById(R.id.transferPINET);
        etMpin = (EditText) view.findViewById(R.id.etMpin);
        setReminder = (LinearLayout) view.findViewById(R.id.lv_setReminder);

        // Must run after serviceDetail is set in onCreate, because the saved-payments child is
        // keyed by the service's category id.
        replaceFragment(serviceDetail);
        imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The instructions text comes straight from the service record, and a new dialog
                // is built and shown on every tap.
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });
        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box after the click has toggled it, so the presenter receives the new
                // favourite state.
                boolean isChecked = cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });
        btngetbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request goes out only when the presenter's validate returns true. It then
                // sends the raw text of both fields; the view's own validate checks only the
                // customer code, so the mobile number may be empty.
                if (presenter.validate()) {
                    presenter.getBill(etCustomercode.getText().toString(), etMobilenum.getText().toString());
                }

            }
        });
        // Formats the service name into the greeting string resource.
        tvcategoryname.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));

        // Shows the list on first display; onResume then rebuilds it on every return to the
        // screen.
        fetchRecentTransaction();
        return view;
    }


    /**
     * Puts a SavePaymentFragment into savePaymentContainer, configured by JSON holding the
     * service's category id and the type SERVICE. Choosing a saved payment calls back into
     * plotPaymentDetails. replace() drops whatever was already in the container, so repeated calls
     * do not stack copies.
     */
    private void replaceFragment(ServiceDetail service) {
        SavePaymentDetails details = new SavePaymentDetails();
        details.setCategoryId(service.getCategoryId());
        details.setServiceInfoType("SERVICE");

        SavePaymentFragment fragment = new SavePaymentFragment();
        fragment = SavePaymentFragment.newInstance(new Gson().toJson(details));

        fragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getPaymentDetails) {
                plotPaymentDetails(getPaymentDetails);
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.savePaymentContainer, fragment).commit();
    }

    /**
     * Fills only the customer code with the saved entry's serviceTo; the mobile number stays as
     * typed.
     */
    private void plotPaymentDetails(GetPaymentDetails details) {
        etCustomercode.setText(details.getData().getServiceTo());
    }

    /**
     * Rebuilds the recent-transactions list for this service. The previous child stored under the
     * tag recentTransaction is removed, then a fresh one is added under the same tag and wired to
     * onItemSelected(RecentTransactionDetails).
     */
    private void fetchRecentTransaction() {
        // The removal is skipped only before the first child exists. commitAllowingStateLoss lets
        // both transactions run even after state has been saved, at the cost of losing them if
        // that state is later restored.
        if (recentTransactionFragment != null) {
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }

        // Recent transactions are filtered by this service's id and the type SERVICE; the
        // remaining constructor values are passed as given.
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(), "SERVICE", true, false, 0L));
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchRecentTransaction();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow onCreateView, because the view callbacks such as initViews and setUpAccounts
        // touch the widgets bound there.
        presenter.initViews();
        presenter.getAccount();

        setReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reminder carries the service name plus " Payment Reminder", the unique
                // identifier and the id, sent to the dialog as JSON. Both submit and cancel just
                // dismiss the dialog.
                RemimderModel model = new RemimderModel();
                model.setService(serviceDetail.getService() + " Payment Reminder");
                model.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                model.setService_id(serviceDetail.getId());
                SetReminderFragment setReminderFragment = SetReminderFragment.newInstance(new Gson().toJson(model));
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
    }


    @Override
    public boolean validate() {
        boolean isValid = true;
        if (etCustomercode.getText().toString().isEmpty()) {
            TLcustomerid.setError("Customer id is empty.");
            isValid = false;
        }


        return isValid;
    }

    @Override
    public void setUpBill(HetaudaKhanepaniDetails hetaudaKhanepaniDetails) {
        if (hetaudaKhanepaniDetails.getDetail() != null) {

            // Once detail is present, its entry list must be non-null, since size() is called on
            // it directly.
            if (hetaudaKhanepaniDetails.getDetail().getHetaudaWaterSeperations().size() > 0 && hetaudaKhanepaniDetails.getDetail().getHetaudaWaterSeperations().size() < 12) {
                Intent intent = new Intent(getActivity(), HetaudaKhanepaniBillActivity.class);
                //putting response object here
                Bundle bundle = new Bundle();
                // Sends the whole response through Parceler along with the service identifier and
                // the customer id and mobile number read from the fields at this moment, which are
                // the values the request used unless they were edited while it ran.
                bundle.putParcelable("hetaudakhanepani", Parcels.wrap(hetaudaKhanepaniDetails));
                intent.putExtra("UNIQUE_IDENTIFIER", serviceDetail.getUniqueIdentifier());
                intent.putExtra("CUSTOMER_ID", etCustomercode.getText().toString());
                intent.putExtra("Mobile_Num", etMobilenum.getText().toString());

                intent.putExtras(bundle);
                // 1122 is the request code under which the activity's result comes back to this
                // fragment.
                startActivityForResult(intent, 1122);
            } else if (hetaudaKhanepaniDetails.getDetail().getHetaudaWaterSeperations().size() >= 12) {
                Utility.showInfoDialog(getContext(), "Info", "You have payment due of more than 12 months. Please visit Hetauda Khanepani Office for the payment.");

            } else {
                Utility.showInfoDialog(getContext(), "Info", "You do not have any pending bill right now.");
            }
        } else {
            Utility.showInfoDialog(getContext(), "Info", "Detail cannot be fetched. Please try again.");
        }
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetailList) {
        accountDetails.clear();
        AccountDetail accountDetail = new AccountDetail();
        accountDetail.setId(0L);
        accountDetail.setAccountNumber("Select Account");
        accountDetails.add(accountDetail);
        for (AccountDetail detail : accountDetailList) {
            if (!detail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(detail);
            }
        }
        TopUpFragment1.AccountSpinnerAdapter adapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        // The listener is set before the adapter so the spinner's initial selection also reaches
        // onItemSelected.
        spinnerAccount.setOnItemSelectedListener(this);
        spinnerAccount.setAdapter(adapter);
    }

    @Override
    public void setPresenter(HetaudaKhanepaniContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        } else {
            progressDialog.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getContext(), title, message);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());


        txnLogoIV.setImageURI(uri);

        etCustomercode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TLcustomerid.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etMpin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                transferPINET.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showSuccessSms(String smsContent) {
    }

    @Override
    public void accessTokenFailed(boolean accessExpired) {
        if (accessExpired) {
            TmkSharedPreferences preferences = new TmkSharedPreferences(getContext());
            preferences.setTokenExpired(true);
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.spinnerAccount) {
            if (position >= 0) {
                selectedAccount = accountDetails.get(position);
            } else {
                selectedAccount = null;
            }
        }
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onItemSelected(RecentTransactionDetails details) {
        etCustomercode.setText(details.getRequestDetail().get("serviceTo") != null ? (CharSequence) details.getRequestDetail().get("serviceTo") : "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
