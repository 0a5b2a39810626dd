/*
 * Runs the top-up form for one service: it reads a ServiceDetail from the fragment arguments,
 * builds a TopUpPresenter in onCreate, then binds the views and asks the presenter for accounts
 * and view setup. initViews shapes the form from the service (label, input type, free amount
 * versus a list of fixed amounts), and typing an amount keeps a CashBackFragment preview in sync.
 * Tapping top up runs presenter validation; validate fills the shared fields amount, number,
 * customerId and selectedAccount. One service goes on to a PIN or fingerprint dialog whose
 * callback calls presenter.subisuPay with those cached fields, so validation must come first;
 * every other service is handed to ConfirmActivity. Child fragments add a save-payments sliding
 * panel and a recent-transaction list, and both can prefill the form.
 */
package com.nornerix.nordarel.topup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.loadFunda.accountselectiondialog.AmountListAdapter;
import com.nornerix.nordarel.loadFunda.accountselectiondialog.AmountModel;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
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
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

/**
 * Serves as the presenter's view, as the item listener for the account spinner and, when fixed
 * prices are used, the amount spinner, and as the selection callback of the recent-transaction
 * list.
 */
public class TopUpFragment1 extends Fragment implements TopUpContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {


    /**
     * Filled only through setPresenter; onCreate builds a TopUpPresenter with this view and keeps
     * no reference, so the field is set only if that presenter calls setPresenter. onCreateView
     * and the click handlers use it directly, so it must be set before the view is built.
     */
    private TopUpContract.Presenter presenter;

    /**
     * Stays null when the arguments are missing or unwrapping fails. initViews, validate,
     * fetchRecentTransaction and the PIN callbacks read it without a check, so they need it to be
     * set.
     */
    private ServiceDetail serviceDetail;

    AppCompatSpinner spinnerAccount;

    TextInputLayout tilPhoneNumber;
    CardView cardCashBack;
    AutoCompleteTextView etPhone;
    EditText etCustomerId;
    TextInputLayout tilCustomerId;
    ImageButton buttonContacts;
    View mLvContacts;
    View mLvCustomerId;
    TextView tv_phone;
    TextView tv_customer_id;

    TextInputLayout transferAmountET;
    EditText etAmount;
    TextView transAmount;
    TextView cashBackAmount;
    TextView afterCashBackAmount;


    /**
     * Holds the cashback preview. The CashBackFragment callbacks show and hide it, and it is
     * hidden whenever an amount field becomes empty.
     */
    FrameLayout cashContainer;


    View mLvAmount;
    View mLvAmount1;
    private ImageButton imageButtonShowInstructions;


    CheckBox cbFavourite;
    TextInputLayout transferPINET;

    AppCompatButton topUpButton;
    AppCompatButton cancelButton;
    SimpleDraweeView txnLogoIV;
    TextView tvCategoryname;

    /**
     * Comma-separated price options from the service, used both for the amount chips and the
     * amount spinner when priceInput is true.
     */
    private String[] range;


    /**
     * Backs the account spinner position by position: index 0 is always a placeholder with id 0,
     * and the accounts that are not loans follow.
     */
    private final ArrayList<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Set from the account spinner; a null value or the placeholder's id 0 makes validate fail.
     */
    private AccountDetail selectedAccount;
    private Uri uri;


    private static final int PICK_CONTACT = 1;
    private static final String SERVICE = "service";

    private BiometricHelper biometricHelper;
    private static final int REQUEST_CONTACT_PERMISSION = 7654;

    private String customerId;
    private String pin;
    private String decrypteddd;
    String date;

    private EditText editTextEnterPin;
    private ImageView fingerprintImage;
    private TextView fingerprintText, fingerprintTitle, fingerprintUsePin, useFingerprint,
            usePinConfirm, cancelButtonEnterPin, cancelBtn;

    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private String decryptedPin2;


    TextView lastLogin;

    /**
     * Copied from the service in initViews. True means the user picks from fixed amounts (chips
     * and spinner); false means a free amount field checked against min and max.
     */
    Boolean priceInput;
    /**
     * Written by validate and by a chip tap, then read when building the ConfirmActivity intent,
     * the payment call, the cashback arithmetic and the success response.
     */
    private String amount;
    /**
     * Set by validate only while the phone field is visible, and passed to the payment call.
     */
    private String number;
    AppCompatSpinner spinnerAmount;
    public Dialog dialogConfirm;
    public Dialog dialogmPin;
    private String mPin;
    private CustomProgressDialogFragment progressDialog;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    /**
     * One AmountModel per entry in range, in the same order; a chip tap updates the checked flags
     * in place.
     */
    ArrayList<AmountModel> amountModelArrayList = new ArrayList<>();
    RecyclerView recyclerSelectAmount;
    private EditText etSelectAmount;

    AmountListAdapter amountListAdapter;

    /**
     * The most recently added recent-transaction fragment. A non-null value tells
     * fetchRecentTransaction to remove the copy tagged "recentTransaction" before adding a new
     * one.
     */
    RecentTransactionFragment recentTransactionFragment;
    private TextInputLayout tlselectamount;

    /**
     * Preference key for the last-login text, read from the "mypref" file in onCreateView.
     */
    public static final String DateNTime = "dateNtime";
    public static final String mypreference = "mypref";

    Button btnSavePayments;
    SlidingUpPanelLayout slidingLayout;
    ImageView ivSlider;
    FrameLayout savePaymentContainer;

    /**
     * Amount left after cashback, as text, written by setUpCashBack.
     */
    private String payingAmount;
    private final boolean isCancelClicked = false;


    public TopUpFragment1() {


    }

    /**
     * Wraps the service with Parceler under the SERVICE key, which onCreate unwraps with the same
     * key.
     */
    public static TopUpFragment1 getInstance(ServiceDetail serviceDetail) {
        TopUpFragment1 fragment = new TopUpFragment1();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SERVICE, Parcels.wrap(serviceDetail));
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Order matters: the service is unwrapped first, then the DAO session and preferences the
     * presenter needs, and only then the presenter, so the presenter exists before onCreateView
     * uses it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle;
        bundle = getArguments();
        if (bundle != null) {
            // A failed unwrap is only logged, which leaves serviceDetail null.
            try {
                serviceDetail = Parcels.unwrap(bundle.getParcelable(SERVICE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Requires the application object to be a MoboScanApplication; any other class makes this
        // cast throw.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        new TopUpPresenter(this, daoSession, tmkSharedPreferences, getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_top_up_normal1, container, false);

        // The save-payments panel is added only when a service is known, because its request
        // carries the service id.
        if (serviceDetail != null) {
            replaceSavePaymentFragment(serviceDetail);
        }

        imageButtonShowInstructions = v.findViewById(R.id.imageButtonShowInstructions);
        cbFavourite = v.findViewById(R.id.cbFavourite);
        txnLogoIV = v.findViewById(R.id.txnLogoIV);
        spinnerAccount = v.findViewById(R.id.spinnerAccount);
        tilPhoneNumber = v.findViewById(R.id.tilPhoneNumber);
        etPhone = v.findViewById(R.id.etPhone);
        buttonContacts = v.findViewById(R.id.buttonContacts);
        mLvContacts = v.findViewById(R.id.lv_contacts);
        tilCustomerId = v.findViewById(R.id.tilCustomerId);
        tv_phone = v.findViewById(R.id.tv_phone);
        mLvCustomerId = v.findViewById(R.id.lv_customer_id);
        etCustomerId = v.findViewById(R.id.etCustomerId);
        tv_customer_id = v.findViewById(R.id.tv_customer_id);
        transferAmountET = v.findViewById(R.id.transferAmountET);
        etAmount = v.findViewById(R.id.etAmount);
        mLvAmount1 = v.findViewById(R.id.lv_amount1);
        transferPINET = v.findViewById(R.id.transferPINET);
        topUpButton = v.findViewById(R.id.topUpButton);
        cancelButton = v.findViewById(R.id.cancelButton);
        tvCategoryname = v.findViewById(R.id.tvcategoryname);
        lastLogin = v.findViewById(R.id.lastLogin);
        cardCashBack =v.findViewById(R.id.cashbackCard);
        transAmount =v.findViewById(R.id.transAmt);
        cashBackAmount =v.findViewById(R.id.cashBackAmt);
        afterCashBackAmount =v.findViewById(R.id.afterCashBackAmt);
        imageButtonShowInstructions = v.findViewById(R.id.imageButtonShowInstructions);
        cbFavourite = v.findViewById(R.id.cbFavourite);
        txnLogoIV = v.findViewById(R.id.txnLogoIV);
        spinnerAmount = v.findViewById(R.id.spinnerAmount);
        mLvAmount = v.findViewById(R.id.lv_amount);
        transferPINET = v.findViewById(R.id.transferPINET);
        topUpButton = v.findViewById(R.id.topUpButton);
        cancelButton = v.findViewById(R.id.cancelButton);
        tvCategoryname = v.findViewById(R.id.tvcategoryname);
        lastLogin = v.findViewById(R.id.lastLogin);
        recyclerSelectAmount = v.findViewById(R.id.rv_select_amount);
        etSelectAmount = v.findViewById(R.id.etSelectAmount);
        tlselectamount = v.findViewById(R.id.tlselectamount);
        cashContainer = v.findViewById(R.id.cashContainer);
        btnSavePayments = v.findViewById(R.id.btn_save_payments);
        slidingLayout = v.findViewById(R.id.sliding_layout);
        ivSlider = v.findViewById(R.id.iv_slider);
        savePaymentContainer = v.findViewById(R.id.savePaymentContainer);

        // Amount chips scroll horizontally.
        recyclerSelectAmount.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // The last-login text is shown only when a "text" entry exists; the date itself comes from
        // the DateNTime key, with "data" as the fallback value.
        if (sharedPreferences.getString("text", null) != null) {
            date = sharedPreferences.getString(DateNTime, "data");
            lastLogin.setText(date);


        } else {
            lastLogin.setText(null);
        }




        // Each contact map carries "Name" and "Phone" keys, which fill the two TextViews of each
        // suggestion row.
        ArrayList<Map<String, String>> contactDetails = Utility.getContactList(getContext());
        SimpleAdapter adapter = new SimpleAdapter(getContext(),contactDetails, R.layout.row_autocomplete_view,
                new String[] {"Name","Phone" },
                new int[] {R.id.ccontName, R.id.ccontNo });
        etPhone.setAdapter(adapter);

        etPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // A picked suggestion has its spaces removed and passes through
                // Utility.deleteCountry before it replaces the field text.
                Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                String phone = item.get("Phone").replace(" ","");
                String name = item.get("Name");
                etPhone.setText(Utility.deleteCountry(phone));

            }


        });

        // Position 0 hides the cashback preview, and any later position previews cashback for that
        // amount. If initViews runs with priceInput true, it sets the fragment itself as this
        // spinner's listener and replaces this one; the fragment's own onItemSelected only handles
        // the account spinner.
        spinnerAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinnerAmount.getSelectedItemPosition() >0) {
                    String amount = adapterView.getSelectedItem().toString();
                    if (serviceDetail != null) {
                        replaceFragment(amount, serviceDetail.getId());
                    }
                } else {
                    cashContainer.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The save-payments button only collapses the sliding panel.
        btnSavePayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // The close icon appears only once the panel is more than 80% open: an offset of 0.85
        // shows the cross, and 0.5 hides it. Recoloring is limited to API 21 and above, and its
        // errors are logged rather than thrown.
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Utility.changeDrawableColor(getActivity(), ivSlider, R.color.iconColor);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if(slideOffset > 0.8) {
                    ivSlider.setVisibility(View.VISIBLE);
                    ivSlider.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross));
                }
                else
                {
                    ivSlider.setVisibility(View.INVISIBLE);

                }

            }

            // State changes are only logged.
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("TAG", "onPanelStateChanged " + newState);
            }
        });


        if (serviceDetail != null) {
            tvCategoryname.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));

        }
        biometricHelper = new BiometricHelper();

        // presenter.validate decides whether anything happens. The non-matching branch reads
        // selectedAccount.getAccountNumber, so it depends on validation having rejected a null
        // account first.
        topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter.validate()) {

                    if (serviceDetail != null) {
                        // Subisu is paid here after PIN or fingerprint; other services go to ConfirmActivity
                        if(serviceDetail.getUniqueIdentifier().contains(Constant.Service.subisu_online_topup.toString())) {
                            showUsePinOrFingerprint(getActivity());
                        }else {
                            // ConfirmActivity gets the service and account as Parceler extras,
                            // plus the raw phone text, the amount cached by validation and the
                            // account number.
                            Intent intent = new Intent(getActivity(), ConfirmActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("service", org.parceler.Parcels.wrap(serviceDetail));
                            bundle.putParcelable("account", org.parceler.Parcels.wrap(selectedAccount));

                            intent.putExtra("EDIT_MOBILE", etPhone.getText().toString());
                            intent.putExtra("EDIT_AMOUNT", amount);
                            intent.putExtra("EDIT_ACCOUNTNUM", selectedAccount.getAccountNumber());

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                }


            }
        });




        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any earlier phone error.
                tilPhoneNumber.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Every change to the free amount rebuilds the cashback preview for the new text, and an
        // empty field hides the preview. afterTextChanged repeats the hide, so clearing the field
        // by any route leaves the container gone.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                transferAmountET.setError("");
                if(!TextUtils.isEmpty(s.toString())){

                    if(serviceDetail != null){
                        replaceFragment(s.toString(), serviceDetail.getId());

                    }
                }else{
                    cashContainer.setVisibility(View.GONE);

                }


            }
            @Override public void afterTextChanged(Editable s) {


                if(TextUtils.isEmpty(etAmount.getText().toString()))
                {
                    cashContainer.setVisibility(View.GONE);

                }

            }
        });

        // Cancel finishes the whole host activity, not only this fragment.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // Shows the service's instruction text in an info dialog.
        imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showInfoDialog(getContext(),
                        getString(R.string.instruction), serviceDetail.getInstructions())
                        .show();
            }
        });

        // Passes the new checked state to the presenter straight away; no validation is involved.
        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = cbFavourite.isChecked();
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });

        // The contacts button and the wider contacts row both open the system contact picker.
        buttonContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickContactRequest();
            }
        });

        mLvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPickContactRequest();
            }
        });

        // Builds a reminder named "<service> Payment Reminder" with the service's identifier and
        // id, passes it to SetReminderFragment as JSON, and shows it as a child dialog. Submit and
        // cancel both just dismiss it.
        v.findViewById(R.id.lv_setReminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (serviceDetail != null) {

                    RemimderModel remimderModel = new RemimderModel();
                    remimderModel.setService (serviceDetail.getService() +" Payment Reminder");
                    remimderModel.setUniqueIdentifier(serviceDetail.getUniqueIdentifier());
                    remimderModel.setService_id(serviceDetail.getId());


                    SetReminderFragment setReminderFragment = SetReminderFragment.newInstance(new Gson().toJson(remimderModel));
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
            }
        });

        // The recent list is added before the presenter loads accounts and sets up the views.
        // onResume calls fetchRecentTransaction again, and the removal by tag there keeps a single
        // list instance.
        fetchRecentTransaction();

        presenter.getAccounts();
        presenter.initViews();
        return v;
    }



    /**
     * Sends the service id and the type "SERVICE" to SavePaymentFragment as JSON; choosing a saved
     * payment comes back through plotPaymentDetails.
     */
    private void replaceSavePaymentFragment(ServiceDetail serviceDetail) {
        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setSeriveId(serviceDetail.getId());
        savePaymentDetails.setServiceInfoType("SERVICE");
        SavePaymentFragment savePaymentFragment = new SavePaymentFragment();
                savePaymentFragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));
        savePaymentFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails paymentDetails) {
                plotPaymentDetails(paymentDetails);


            }
        });
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.savePaymentContainer, savePaymentFragment).commit();

    }

    /**
     * Writing the amount here fires the amount TextWatcher, so a saved payment also refreshes the
     * cashback preview. Collapsing the panel brings the form back into view.
     */
    private void plotPaymentDetails(GetPaymentDetails paymentDetails) {

        etPhone.setText("" +paymentDetails.getData().getServiceTo());
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        etAmount.setText(paymentDetails.getData().getmAmount());
    }

    /**
     * Swaps the recent-transaction list for a new instance for this service with the type
     * "SERVICE". commitAllowingStateLoss lets this run from onResume even when state was already
     * saved.
     */
    void fetchRecentTransaction(){
        if(recentTransactionFragment!=null){
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();

        }
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId(),"SERVICE",true, false,0L));
        recentTransactionFragment.onItemSelectedListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.frameContainer, recentTransactionFragment, "recentTransaction").commitAllowingStateLoss();
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The permission is requested from the host activity; only a grant under
        // REQUEST_CONTACT_PERMISSION that reaches onRequestPermissionsResult calls setUpContacts.
        super.onViewCreated(view, savedInstanceState);
        //Checks Contact Permission
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSION);
        }
    }

    /**
     * Rebuilds the recent-transaction list each time the fragment resumes, including the first
     * resume right after onCreateView added one.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchRecentTransaction();

    }



    /**
     * The first call creates the dialog through Utility.showCustomDialog and caches it; later
     * calls show the cached instance again as a child dialog.
     */
    @Override
    public void showProgress(String title, String message) {
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        } else {
            progressDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Does nothing until showProgress has created a dialog.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(TopUpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getContext(), title, message);
    }

    /**
     * Shows a fixed confirmation text; the dialog has only an OK button.
     */
    @Override
    public void showSuccessSms(String message) {
        new MaterialDialog
                .Builder(getContext())
                .title("Top up request sent")
                .content("" +
                        "An SMS with top up request has been sent. You'll soon receive an SMS informing about your request.")
                .neutralText(R.string.ok)
                .show();
    }

    /**
     * The icon URI is built as BASE_URL + "mbank/serviceIcon/" + the icon name and is kept in uri,
     * because showSuccessMsg sends it on with the response.
     */
    @Override
    public void initViews() {
        uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());
        txnLogoIV.setImageURI(uri);


        String label = null;
        if (serviceDetail.getLabelName() != null) {
            label = serviceDetail.getLabelName();
        }
        try {
            // Enum.valueOf throws IllegalArgumentException for an identifier with no matching
            // constant; the catch below only logs it, so such services keep the layout's default
            // fields with no label applied.
            Constant.Service service = Constant.Service.valueOf(serviceDetail.getUniqueIdentifier());
            switch (service) {
                // This service uses a customer id: the customer-id field is shown, the label goes
                // on it, and typing removes its error.
                case subisu_online_topup:
                    tilCustomerId.setVisibility(View.VISIBLE);
                    mLvCustomerId.setVisibility(View.VISIBLE);
                    if (label != null) {
                        tv_customer_id.setText(label);
                        etCustomerId.setHint(label);
                    }
                    etCustomerId.addTextChangedListener(new TextWatcher() {
                        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                            tilCustomerId.setErrorEnabled(false);
                        }
                        @Override public void afterTextChanged(Editable s) {}
                    });
                    break;

                // Services whose identifier is a phone number: the label goes on the phone field
                // and a phone keyboard is used.
                case ntc_postpaid_topup:
                case ncell_prepaid_topup:
                case ntc_prepaid_topup:
                case smartcell_online_payment:
                case utl_online_topup:
                case adslu_online_topup:
                case adslv_online_topup:
                    if (label != null) {
                        tv_phone.setText(label);
                        etPhone.setHint(label);
                    }
                    etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;

                // Services identified by free text: the text variation input type is used and both
                // contact pickers are hidden, since a contact number does not apply.
                case nettv_online_payment:
                case dishhome_online_payment:
                case dishhome_online_topup:
                case prabhutv_topup:
                case simtv_online_topup:
                case royalnetwork_topup:
                case virtualnetwork_topup:
                case webnetwork_topup:
                case pokharainternet_topup:
                case eastlink_topup:
                case alisha_topup:
                case infonet_topup:
                case metrolink_topup:
                case nt_wimax_internet_topup:
                case nt_ftth_internet_topup:
                    if (label != null) {
                        tv_phone.setText(label);
                        etPhone.setHint(label);
                    }
                    etPhone.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                    tilPhoneNumber.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                    buttonContacts.setVisibility(View.GONE);
                    mLvContacts.setVisibility(View.GONE);
                    break;

                // For every other known service the label and input type change only when a label
                // exists.
                default:
                    if (label != null) {
                        tv_phone.setText(label);
                        etPhone.setHint(label);
                         etPhone.setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);

                    }
                    break;

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        priceInput = serviceDetail.getPriceInput();
        cbFavourite.setChecked(serviceDetail.isFavourite());

        // On focus, the caption shows the label name, or "Phone Number" for the customer-id
        // service. On blur, the field hint becomes the label name when text is present and the
        // label sample when it is empty.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String subisu = Constant.Service.subisu_online_topup.toString();
                boolean isSubisu = serviceDetail.getUniqueIdentifier().contains(subisu);
                if (b) {
                    tv_phone.setHint(!isSubisu ? serviceDetail.getLabelName() : "Phone Number");
                } else {
                    if (etPhone == null) {
                        return;
                    }
                    if (etPhone != null) {
                        if (!etPhone.getText().toString().isEmpty())
                            etPhone.setHint(!isSubisu ? serviceDetail.getLabelName() : "Phone Number");
                        else
                            etPhone.setHint(!isSubisu ? serviceDetail.getLabelSample() : "Phone Number");
                    }

                }
            }
        });


        // Fixed-price services show only the chip area (mLvAmount) and hide the free amount field;
        // free-amount services do the opposite.
        transferAmountET.setVisibility(priceInput ? View.GONE : View.VISIBLE);
        mLvAmount1.setVisibility(priceInput ? View.GONE : View.VISIBLE);
        mLvAmount.setVisibility(priceInput ? View.VISIBLE : View.GONE);
        if (priceInput) {
            // A range of "100,200,500" gives three unchecked chips, 100, 200 and 500, in that
            // order.
            range = serviceDetail.getPriceRange().split(",");
            for (int i = 0; i < range.length; i++) {
                amountModelArrayList.add(new AmountModel(range[i], false));
            }

            amountListAdapter = new AmountListAdapter(getContext());
            amountListAdapter.updatePrice(amountModelArrayList);
            recyclerSelectAmount.setAdapter(amountListAdapter);


            // A tap stores the amount and writes it to etSelectAmount, which starts the cashback
            // preview. The list is then rebuilt so that only matching amounts are checked: tapping
            // 200 unchecks 100 and 500, and the tapped model takes the 200 slot. Matching ignores
            // case, and if the range lists an amount twice, both slots receive the tapped model.
            amountListAdapter.setOnAmountSelectedListener(new AmountListAdapter.OnAmountSelectedListener() {
                @Override
                public void onClick(AmountModel amountModel) {

                    amount = amountModel.getAmount();
                    etSelectAmount.setText(amount);
                    ArrayList<AmountModel> amountModels = new ArrayList<>();
                    for (int j = 0; j < amountModelArrayList.size(); j++) {
                        if (amountModelArrayList.get(j).getAmount().equalsIgnoreCase(amountModel.getAmount())) {
                            amountModel.setChecked(true);
                            amountModels.add(amountModel);
                        } else {
                            amountModelArrayList.get(j).setChecked(false);
                            amountModels.add(amountModelArrayList.get(j));
                        }

                    }

                    amountListAdapter.updatePrice(amountModels);
                }
            });


            // The amount spinner holds the same range values. Its listener is now the fragment,
            // which handles only the account spinner.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_spinner_item, range);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerAmount.setAdapter(adapter);
            spinnerAmount.setOnItemSelectedListener(this);
        }

        // With the permission already granted, the phone error-clearing watcher is added now;
        // otherwise it is added on the permission result.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
           setUpContacts();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSION);
        }

        // Every change to the selected amount clears its error and rebuilds the cashback preview,
        // and an empty value hides the preview.
        etSelectAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                tlselectamount.setError(null);
                if (!TextUtils.isEmpty(s.toString())) {
                    replaceFragment(s.toString(), serviceDetail.getId());
                } else {
                    cashContainer.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }



    private void clearCashBack() {
        cashBackAmount.setText("");
    }

    /**
     * Marks the token as expired in preferences and shows a session dialog; dismissing that dialog
     * opens the host BaseActivity's lock screen.
     */
    @Override
    public void accessTokenFailed(boolean tokenFailed) {
        if (tokenFailed) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getContext());
            tmkSharedPreferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(),
                    "Session Expired",
                    "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                        }
                    });
        }
    }


    /**
     * Adds a watcher that turns off the phone error while typing. It runs from initViews and from
     * the permission result, and each call adds one more watcher that does the same thing.
     */
    private void setUpContacts() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilPhoneNumber.setErrorEnabled(false);
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Rebuilds the list with the placeholder at index 0 and then only accounts whose mode is not
     * "loan", ignoring case. The spinner therefore starts on the placeholder, and validate rejects
     * it by its id 0.
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        this.accountDetails.clear();
        AccountDetail accountDetail = new AccountDetail();
        accountDetail.setAccountNumber("Select Account");
        accountDetail.setId(0L);
        this.accountDetails.add(accountDetail);
        for (AccountDetail account : accountDetails) {
            if (!account.getAccountMode().equalsIgnoreCase("loan")) this.accountDetails.add(account);
        }
        AccountSpinnerAdapter adapter = new AccountSpinnerAdapter(getContext(), this.accountDetails);
        spinnerAccount.setOnItemSelectedListener(this);

        spinnerAccount.setAdapter(adapter);
    }

    /**
     * Subtracts the commission from the cached amount: an amount of "500" and a commission of 12.5
     * give "487.5". amount must already hold a number, so this depends on validate or a chip tap
     * having run.
     */
    @Override
    public void setUpCashBack(double commission) {
        double newAmount = Double.parseDouble(amount)-commission;
                afterCashBackAmount.setText(Double.toString(newAmount));
                payingAmount = afterCashBackAmount.getText().toString();

    }

    /**
     * Every check runs and sets its own error instead of stopping at the first failure, so all
     * invalid fields are marked at once; the result is true only if none failed.
     */
    @Override
    public boolean validate() {
        boolean valid = true;
        if (selectedAccount == null || selectedAccount.getId() == 0) {
            valid = false;
            Toast.makeText(getContext(), "Please select account", Toast.LENGTH_SHORT).show();
        }
        // A free amount must lie within min and max inclusive when both are set: with min 10 and
        // max 5000, 5000 passes and 5001 fails. With either bound missing, any non-empty amount
        // passes.
        if (!priceInput) {
            amount = transferAmountET.getEditText().getText().toString();
            if (amount.isEmpty()) {
                valid = false;
                transferAmountET.setError("Please enter amount");
            } else if ((serviceDetail.getMaxValue() != null && serviceDetail.getMinValue() != null)
                    && (Double.valueOf(serviceDetail.getMaxValue()) < (Double.valueOf(amount)) || (Double.valueOf(serviceDetail.getMinValue()) > Double.valueOf(amount)))) {
                valid = false;
                transferAmountET.setError(String.format("amount must be between %1$s and %2$s", serviceDetail.getMinValue(), serviceDetail.getMaxValue()));
            }
        } else {
            // A fixed amount only needs to be non-empty, since it comes from the chip list.
            amount = etSelectAmount.getText().toString();
            if (!amount.isEmpty()) {
                amount = etSelectAmount.getText().toString();
            } else {
                valid = false;
                tlselectamount.setError("Please Select amount");

            }
        }
        // The phone checks form an else-if chain: a configured prefix list replaces the length
        // check. With prefixes "98,97", "9841…" passes and "9612…" fails, and that error goes on
        // the EditText itself. The length rule (for example min 10 and max 10, where a length of 9
        // fails) applies only when no prefix is configured.
        if (tilPhoneNumber.getVisibility() == View.VISIBLE) {
            number = etPhone.getText().toString();
            if (number.isEmpty()) {
                valid = false;
                if ((serviceDetail.getLabelName() != null) && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                    tilPhoneNumber.setError(serviceDetail.getLabelName() +" must not be empty");
                } else {
                tilPhoneNumber.setError("number must not be empty");
            }
            }
            else if (serviceDetail.getLabelPrefix() != null) {
                String[] expectedPrefixes = serviceDetail.getLabelPrefix().split(",");
                boolean isValid = false;
                for (String prefix : expectedPrefixes) {
                    if (number.startsWith(prefix)) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    valid = false;
                    etPhone.setError(String.format(serviceDetail.getLabelName() + " must begin from %1$s", Arrays.toString(expectedPrefixes)));
                }
            }
            else if ((serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null)
                    && (Double.valueOf(serviceDetail.getLabelMaxLength()) < number.length() || (Double.valueOf(serviceDetail.getLabelMinLength()) > number.length()))) {
                valid = false;
                tilPhoneNumber.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));

            }
        }
        // Loan accounts are rejected here as well, even though setUpAccounts already leaves them
        // out of the spinner.
        if (selectedAccount != null && selectedAccount.getAccountMode() != null && selectedAccount.getAccountMode().equalsIgnoreCase("loan")) {
            valid = false;
            Toast.makeText(getContext(), "Unavailable for loan account", Toast.LENGTH_LONG).show();
        }

        // The customer id is checked, and cached for the payment call, only for the customer-id
        // service.
        if (serviceDetail.getUniqueIdentifier().contains(Constant.Service.subisu_online_topup.toString())) {
            customerId = etCustomerId.getText().toString();
            if (customerId.isEmpty()) {
                valid = false;
                tilCustomerId.setError("Customer id must no be empty");
            }
        }

        return valid;
    }
    /**
     * Combines the server's message, status and transaction identifier with the form values and
     * the icon URI from initViews, and shows them in a ResponsesFragment dialog tagged "RESPONSE".
     */
    @Override
    public void showSuccessMsg(TopUpResponse topUpResponse) {
        CommonResponseDetails commonResponseDetails  = new CommonResponseDetails();

        commonResponseDetails.setMessage(topUpResponse.getMessage());
        commonResponseDetails.setStatus(topUpResponse.getStatus());
        commonResponseDetails.setmAmount(amount);
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceInfoType("SERVICE");
        commonResponseDetails.setServiceTo(etPhone.getText().toString());
        commonResponseDetails.setTransactionIdentifier(topUpResponse.getTransactionIdentifier());
        commonResponseDetails.setServiceIcon(uri);
        commonResponseDetails.setServiceName(serviceDetail.getService());


        ResponsesFragment responsesFragment = ResponsesFragment.getInstance(commonResponseDetails);
        responsesFragment.show(getFragmentManager(), "RESPONSE");
    }

    /**
     * Only the account spinner is handled. The position indexes accountDetails directly, so
     * position 0 gives the placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.spinnerAccount) {
            if (i >= 0) {
                selectedAccount = accountDetails.get(i);
            } else {
                selectedAccount = null;
            }
        }

    }

    /**
     * Each call puts a new CashBackFragment for this service id and amount into cashContainer. The
     * container becomes visible only when that fragment reports a result through show, and its
     * hide callback hides it again.
     */
    private void replaceFragment(String amount, long id) {
        CashBackFragment cashBackFragment = new CashBackFragment();
        cashBackFragment = CashBackFragment.newInstance(new CashBackParam(id,amount));
        cashBackFragment.setListener(new CashBackFragment.onCashBackListener() {
            @Override
            public void show(CashbackResponse cashbackResponse) {

                cashContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {
                cashContainer.setVisibility(View.GONE);
            }
        });
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.cashContainer, cashBackFragment).commit();


    }

    /**
     * With nothing selected, the account falls back to the placeholder, which validate rejects.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (adapterView.getId() == R.id.spinnerAccount) {
            selectedAccount = accountDetails.get(0);
        } else if (adapterView.getId() == R.id.spinnerAmount) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a grant for the contact request code adds the watcher; a denial leaves the contact
        // features as they are.
        if ((requestCode == REQUEST_CONTACT_PERMISSION) && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            setUpContacts();
        }
    }

    /**
     * Resets the account to the placeholder and clears the phone and customer-id fields; the
     * amount fields are left unchanged.
     */
    @Override
    public void clearFields() {
        spinnerAccount.setSelection(0);
        tilPhoneNumber.setErrorEnabled(false);
        etPhone.setText("");
        etCustomerId.setText("");

    }

    /**
     * Opens the system phone picker and marks the host BaseActivity as waiting for a result;
     * onActivityResult clears that mark and matches the request code 7777.
     */
    public void onPickContactRequest() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((BaseActivity) getActivity()).setGettingResult(true);
        startActivityForResult(intent, 7777);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseActivity) getActivity()).setGettingResult(false);

        if (resultCode == Activity.RESULT_OK && requestCode==7777) {
           String num = Utility.contactPicked(data,getActivity());

            // The two identifiers compared here strip the country part with the landline helper;
            // every other service uses deleteCountry.
            if (serviceDetail.getUniqueIdentifier().equalsIgnoreCase("adslu_online_topup")|| serviceDetail.getUniqueIdentifier().equalsIgnoreCase("adslv_online_topup")) {
                etPhone.setText(Utility.deleteCountryforLandline(num));
            }else{
                etPhone.setText(Utility.deleteCountry(num));
            }
        }
    }

    /**
     * Reads the NUMBER column from the first row of the picked contact URI. Any exception, for
     * example from missing data or an empty result, is logged and gives null.
     */
    private String onContactPicked(Intent data) {
        try {
            String number = null;
            Uri contactData = data.getData();
            Cursor cursor = getContext().getContentResolver().query(contactData, null, null, null, null);
            cursor.moveToFirst();
            int indexOfNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            number = cursor.getString(indexOfNumber);
            return number;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows only account numbers. getItem returns null and getItemId returns -1, so the spinner's
     * selected item is always null; the fragment reads the account from its own list by position
     * instead.
     */
    public static class AccountSpinnerAdapter extends BaseAdapter implements ThemedSpinnerAdapter {
        List<AccountDetail> accountDetails = new ArrayList<>();
        private final ThemedSpinnerAdapter.Helper mDropDownHelper;

        /**
         * Keeps the caller's list, not a copy, so it shares the fragment's accountDetails.
         */
        public AccountSpinnerAdapter(Context context, List<AccountDetail> accountDetails) {
            this.accountDetails = accountDetails;
            mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
        }

        @Override
        public int getCount() {
            return accountDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = getSpinnerView(position, convertView, parent);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = getSpinnerView(position, convertView, parent);
            return view;
        }

        /**
         * The closed spinner and its drop-down use the same row layout. The inflater comes from
         * the themed helper so that drop-down rows follow the popup theme, and recycled rows reuse
         * the ViewHolder kept in the tag.
         */
        private View getSpinnerView(int position, View convertView, ViewGroup parent) {
            AccountDetail accountDetail = accountDetails.get(position);

            View view;
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = mDropDownHelper.getDropDownViewInflater();
                view = inflater.inflate(R.layout.row_spinner_text, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            String accountNumber = accountDetail.getAccountNumber();
            holder.textView.setText(accountNumber);
            return view;
        }

        /**
         * Both theme methods pass straight through to the helper, which applies the theme to later
         * inflations.
         */
        @Override
        public Resources.Theme getDropDownViewTheme() {
            return mDropDownHelper.getDropDownViewTheme();
        }

        @Override
        public void setDropDownViewTheme(Resources.Theme theme) {
            mDropDownHelper.setDropDownViewTheme(theme);
        }

        class ViewHolder {

            TextView textView;

            public ViewHolder(View v) {
                textView = (TextView) v.findViewById(R.id.spinnerTextView);
            }
        }
    }


    /**
     * The fingerprint dialog is used only when the device supports fingerprints and fingerprint
     * payments are enabled in preferences; otherwise the fingerprint-dialog flag is set and the
     * PIN dialog opens.
     */
    public void showUsePinOrFingerprint() {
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

    /**
     * Success dismisses the dialog and pays with the PIN it returns, using the account, customer
     * id, number and amount cached by validate. Failure shows the message as a toast, and choosing
     * the mPIN option switches to the PIN dialog.
     */
    public void showAuthenticateDialog() {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");

        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                if (serviceDetail.getUniqueIdentifier().contains(Constant.Service.subisu_online_topup.toString())) {

                    presenter.subisuPay(serviceDetail, selectedAccount, customerId, number, amount, pin);

                }


            }

            @Override
            public void onPinAccessFaild(String msg) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showToastMessage(msg);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showMPinDialog();


            }
        });

        fingerPrintDialogFragment.show(getChildFragmentManager(), "");

    }
    private void showToastMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The PIN dialog is built and shown 200 ms later through a Handler on the calling thread's
     * looper. An entered PIN dismisses it and pays only for the customer-id service; cancelling
     * just dismisses it.
     */
    private void showMPinDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
                enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                    @Override
                    public void onPinFetched(String pin) {
                        enterPinDialogFragment.dismissAllowingStateLoss();

                        if (serviceDetail.getUniqueIdentifier().contains(Constant.Service.subisu_online_topup.toString())) {
                            presenter.subisuPay(serviceDetail, selectedAccount, customerId, number, amount, pin);
                        }

                    }

                    @Override
                    public void onCancelClicked() {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                    }
                });
                enterPinDialogFragment.show(getChildFragmentManager(), "");
            }
        }, 200);


    }

    /**
     * Makes the same choice between the fingerprint and PIN dialogs as the version without
     * arguments; the top-up button calls this one.
     */
    public void showUsePinOrFingerprint(Activity activity) {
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


    /**
     * Fills the form from a past transaction. The amount is rounded to a whole number, so 99.6
     * becomes "100". Service id 12 clears the phone field, and other services copy the destination
     * there. The customer-id field always receives the destination.
     */
    @Override
    public void onItemSelected(RecentTransactionDetails recentTransactionDetails) {
        etAmount.setText(String.valueOf(Math.round(recentTransactionDetails.getAmount())));
        if (serviceDetail.getId() == 12) {
            etPhone.setText("");
        } else {
            etPhone.setText(recentTransactionDetails.getDestination());
        }
        etCustomerId.setText(recentTransactionDetails.getDestination());
    }

    @Override
    public void initToolbar() {

    }


}
