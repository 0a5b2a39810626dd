/*
 * Runs a two-stage payment screen for one service, passed in as a Parceler-wrapped ServiceDetail.
 * In the first stage the user enters an identifier, which isValid checks before Proceed asks the
 * presenter for a lookup: tootlePay for "tootle_topup", getInsurancePolicy1 otherwise. When
 * setUpTootleDetail receives the lookup result, isPackagesReceived becomes true and the screen
 * switches to amount entry, account choice and a confirm summary. From then on Proceed opens a
 * fingerprint or PIN dialog, and only a matching PIN or fingerprint success sends the final
 * payment through the presenter. Child fragments for saved payments, cashback and recent
 * transactions fill the identifier or the side panels, and a successful payment reloads the recent
 * list and opens a response dialog.
 */
package com.nornerix.nordarel.topup.ride.tootle;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.cashback.CashBackFragment;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.databinding.FragmentTootlePaymentBinding;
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
import com.nornerix.nordarel.topup.insurancePay.InsurancePayResponse;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyDetails;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.mvp.InsurancePaymentContract;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.mvp.InsurancePaymentPresenter;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleDetails;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootlePayment;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Serves as the view side of InsurancePaymentContract, as the item listener for both account
 * spinners, and as the receiver of picks from the recent-transactions child.
 */
public class TootleFragment extends Fragment implements InsurancePaymentContract.View, AdapterView.OnItemSelectedListener, RecentTransactionFragment.OnSelectedListener {
    /**
     * Bundle key for the wrapped ServiceDetail; newInstance writes it, and both onCreate and
     * onViewCreated read it back.
     */
    private static final String SERVICE_DETAIL = "service_detail";
    FragmentTootlePaymentBinding binding;
    private InsurancePaymentContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    private CustomProgressDialogFragment progressDialog;
    Map<Long, String> accountMap = new LinkedHashMap<>();
    Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Stays false until setUpTootleDetail runs. It decides whether Proceed sends a lookup or
     * starts payment, and whether isValid checks the identifier field or an account spinner.
     */
    private boolean isPackagesReceived = false;
    /**
     * Written by onItemSelected from either spinner, then read for the account number on the
     * confirm summary and in the final payment call.
     */
    private AccountDetail selectedAccount;
    private final String amount = "0";
    private String totalPremium = "0";
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;
    private AccountDetail selectedAccountNew;
    private String policyNumber;
    private HashMap<String, String> hashResponse;
    /**
     * Backing list shared by both account spinners. Index 0 always holds the "Select Account"
     * placeholder, so a spinner position indexes this list directly.
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();
    /**
     * Becomes true once Confirm is pressed. After that, Cancel returns to the edit stage instead
     * of finishing the host activity.
     */
    Boolean isCancelConfirm = false;
    /**
     * Lookup result from setUpTootleDetail; its product identity and number form the JSON body of
     * the final "tootle_topup" payment.
     */
    private TootleDetails tootleDetail;
    /**
     * Current recent-transactions child. fetchRecentTransaction replaces it, and its presence
     * tells that method that an older instance tagged "recentTransaction" must be removed first.
     */
    RecentTransactionFragment recentTransactionFragment;

    /**
     * The framework recreates fragments through this no-argument constructor, so all input comes
     * in through arguments set by newInstance.
     */
    public TootleFragment() {
        // Required empty public constructor
    }

    /**
     * Wraps the ServiceDetail with Parceler into the arguments bundle, so it is restored whenever
     * the fragment is recreated.
     */
    public static TootleFragment newInstance(ServiceDetail serviceDetail) {
        TootleFragment fragment = new TootleFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            serviceDetail = Parcels.unwrap(args.getParcelable(SERVICE_DETAIL));
        }
        // The DAO session comes from the application object; it is handed to the presenter
        // together with the preferences built on the next line.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // No reference to the new presenter is kept here; the presenter field is set only through
        // setPresenter.
        new InsurancePaymentPresenter(this, daoSession, preferences, getContext());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tootle_payment, container, false);
        View view = binding.getRoot();
        // Only before a lookup result has arrived are the inquiry part and bottom bar forced
        // visible and the details part hidden; after that, the layout's own visibility applies.
        if (!isPackagesReceived) {
            binding.inqueryPart.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.detailsPart.setVisibility(View.GONE);
        }
        // Mounts the saved-payments child for this service's category before any listeners are
        // wired.
        replaceFragment(serviceDetail);
        binding.etPolicyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clears any validation error left by isValid as soon as the identifier text
                // changes.
                binding.tilPolicyNo.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.lvSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reminder is built from the service name plus " Payment Reminder", its unique
                // identifier and id, then passed as JSON; submit and cancel both just dismiss the
                // dialog.
                RemimderModel remimderModel = new RemimderModel();
                remimderModel.setService(serviceDetail.getService() + " Payment Reminder");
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
        });
        // Only the "tootle_topup" service shows the type selector; its selected item is sent with
        // the lookup request.
        if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
            view.findViewById(R.id.select_type_tootle).setVisibility(View.VISIBLE);

        }


        binding.btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press validates first, so an empty identifier or an unchosen account stops
                // here with an error shown by isValid.
                if (presenter.isValid()) {
                    binding.frameContainer.setVisibility(View.GONE);
                    if (!isPackagesReceived) {
                        // The lookup call depends on the service: "tootle_topup" sends identifier
                        // and selected type through tootlePay, any other service goes to
                        // getInsurancePolicy1.
                        if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {

                            presenter.tootlePay(serviceDetail.getUniqueIdentifier(),
                                    binding.etPolicyNumber.getText().toString(),
                                    binding.spinnerTypeStatus.getSelectedItem().toString());
                        } else
                            presenter.getInsurancePolicy1(binding.etPolicyNumber.getText().toString(), serviceDetail.getUniqueIdentifier());
                    } else {

                        if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                            // The minimum is checked with "< 50", so "49" is rejected while "50"
                            // passes, both on Confirm and on Pay.
                            if (TextUtils.isEmpty(binding.etAmount.getText())) {
                                showSnackBarMessage("Amount Should not be empty");
                                return;
                            } else if (Integer.parseInt(binding.etAmount.getText().toString()) < 50) {
                                showSnackBarMessage("Amount should be greater than 50");
                                return;
                            }
                        }
                        // If fingerprint payment is enabled in preferences, the fingerprint dialog
                        // opens (it can still fall back to PIN). Otherwise the fingerprint-dialog
                        // flag is set and the PIN dialog opens directly.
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
                // Before Confirm has been pressed, Cancel closes the whole activity. After that,
                // it hides the payment summary and both buttons and shows the edit part again.
                if (!isCancelConfirm)
                    getActivity().finish();
                else {
                    binding.editPart.setVisibility(View.VISIBLE);
                    binding.paymentPart.setVisibility(View.GONE);
                    binding.btnproceed.setVisibility(View.GONE);
                    binding.btnCancel.setVisibility(View.GONE);
                }
            }
        });
        binding.imageButtonShowInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the service's instructions text in an info dialog titled with the
                // instruction string.
                Utility.showInfoDialog(getContext(), getString(R.string.instruction), serviceDetail.getInstructions()).show();
            }
        });

        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final boolean isChecked = binding.cbFavourite.isChecked();
                // Reads the checkbox state right after the click and passes it with the service to
                // the presenter.
                presenter.setFavourite(serviceDetail, isChecked);
            }
        });

        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change to the amount rebuilds the cashback child with the current text and
                // the service id; typing "120" replaces it three times, for "1", "12" and "120".
                replaceFragment(charSequence.toString(), serviceDetail.getId());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mounts the recent-transactions child last, once the binding and frameContainer exist.
        fetchRecentTransaction();
        recentTransactionFragment.onItemSelectedListener(this);

        return view;
    }

    /**
     * Builds the saved-payments child filtered by this service's category with info type
     * "SERVICE". Picking a saved entry goes through plotPaymentDetails.
     */
    private void replaceFragment(ServiceDetail serviceDetail) {

        SavePaymentDetails savePaymentDetails = new SavePaymentDetails();
        savePaymentDetails.setCategoryId(serviceDetail.getCategoryId());
        savePaymentDetails.setServiceInfoType("SERVICE");

        SavePaymentFragment savePaymentFragment = new SavePaymentFragment();
        savePaymentFragment = SavePaymentFragment.newInstance(new Gson().toJson(savePaymentDetails));

        savePaymentFragment.setOnSetSaveFragmentListener(new SavePaymentFragment.OnSetSaveFragmentListener() {
            @Override
            public void setPaymentDetails(GetPaymentDetails getPaymentDetails) {
                plotPaymentDetails(getPaymentDetails);
            }
        });

        // Uses replace rather than add, so the savePaymentContainer holds at most one
        // saved-payments child.
        getChildFragmentManager().beginTransaction().replace(R.id.savePaymentContainer, savePaymentFragment).commit();
    }

    private void plotPaymentDetails(GetPaymentDetails getPaymentDetails) {
        // Copies the saved entry's serviceTo into the identifier field and collapses the sliding
        // panel so the form is visible again.
        binding.etPolicyNumber.setText(getPaymentDetails.getData().getServiceTo());
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Called at view creation and after each successful payment, so the list is rebuilt and shows
     * the new transaction.
     */
    private void fetchRecentTransaction() {

        if(recentTransactionFragment != null){
            // The earlier child is found by the "recentTransaction" tag used in the add below, so
            // the old and new instances never share the container.
            getChildFragmentManager().beginTransaction().remove(getChildFragmentManager().findFragmentByTag("recentTransaction")).commitAllowingStateLoss();
        }
        // The query is built from this service's id and the "SERVICE" type; the other constructor
        // values are passed as they are.
        recentTransactionFragment = RecentTransactionFragment.newInstance(new RecentTransactionDatas(serviceDetail.getId() , "SERVICE" , true , false , 0L));
        recentTransactionFragment.onItemSelectedListener(this);
        // commitAllowingStateLoss lets this refresh run even if it comes after the fragment state
        // has been saved, such as a payment callback arriving late.
        getChildFragmentManager().beginTransaction()
                .add(binding.frameContainer.getId(), recentTransactionFragment,"recentTransaction")
                .commitAllowingStateLoss();
    }

    /**
     * All short errors on this screen go through this long-duration snackbar anchored on the root
     * layout.
     */
    private void showSnackBarMessage(String msg) {
        Snackbar.make(binding.rootLayout, msg, BaseTransientBottomBar.LENGTH_LONG).show();
    }





    /**
     * Creates a cashback child for the given amount text and service id. Its listener shows
     * cashContainer when a cashback response arrives and hides it otherwise.
     */
    private void replaceFragment(String amount, long associatedId) {
        CashBackFragment cashBackFragment = new CashBackFragment();
        cashBackFragment = CashBackFragment.newInstance(new CashBackParam(associatedId, amount));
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
        // replace keeps at most one cashback child in cashContainer, however often the amount
        // changes.
        getChildFragmentManager().beginTransaction().replace(R.id.cashContainer, cashBackFragment).commit();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The service is unwrapped again from the arguments before the presenter works with the
        // views.
        Bundle args = getArguments();

        if (args != null) {
            serviceDetail = Parcels.unwrap(args.getParcelable(SERVICE_DETAIL));
        }
        // Starts the presenter's view setup, then asks it for accounts; setUpAccounts is the view
        // callback that fills the spinners.
        presenter.initViews();
        presenter.getAccounts();
    }

    /**
     * Puts both values into an org.json object, then parses its string form into a Gson
     * JsonObject. For example, ("A1", "555") gives
     * {"product_identity":"A1","mobile_number":"555"}. A JSONException is only printed, and the
     * result holds whatever keys were already added.
     */
    public JsonObject makeTootleObject(String product_identity, String mobile_number) {
        JsonObject dateObject = new JsonObject();
        JSONObject object = new JSONObject();
        try {

            object.put("product_identity", product_identity);
            object.put("mobile_number", mobile_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonParser parser = new JsonParser();
        dateObject = (JsonObject) parser.parse(object.toString());
        return dateObject;
    }

    /**
     * On success the dialog closes and payment is sent; on failure the dialog closes and the
     * message appears as a snackbar. Choosing PIN closes it and opens showEnterPinDialog.
     */
    public void showUsePinOrFingerprint(Activity context) {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                    binding.spinnerAccountNew.setSelected(true);
                    // The "tootle_topup" payment uses the product identity and number from the
                    // lookup, the amount text and the selected account's number.
                    JsonObject jsonObject = makeTootleObject(tootleDetail.getDetails().getProduct_identity(),
                            tootleDetail.getDetails().getNumber());
                    presenter.TootlePayFinal(serviceDetail.getUniqueIdentifier(),
                            binding.etAmount.getText().toString(), selectedAccount.getAccountNumber(), jsonObject);
                } else {
                    // Every other service pays through insurancePay1 with the identifier text,
                    // service, account, premium, the PIN from the dialog and the stored response
                    // map.
                    presenter.insurancePay1(binding.etPolicyNumber.getText().toString(), serviceDetail, selectedAccount, totalPremium, pin, hashResponse);

                }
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
     * The entered PIN is compared case-insensitively with the stored mPIN. A mismatch does
     * nothing, so the dialog stays open for another try; a match closes it and sends the same
     * payment calls as the fingerprint path.
     */
    private void showEnterPinDialog(Activity context) {
        EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                if (pin.equalsIgnoreCase(preferences.getMpin())) {
                    enterPinDialogFragment.dismissAllowingStateLoss();

                    if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                        JsonObject jsonObject = makeTootleObject(tootleDetail.getDetails().getProduct_identity(),
                                tootleDetail.getDetails().getNumber());
                        presenter.TootlePayFinal(serviceDetail.getUniqueIdentifier(),
                                binding.etAmount.getText().toString(), selectedAccount.getAccountNumber(), jsonObject);
                    } else {
                        presenter.insurancePay1(binding.etPolicyNumber.getText().toString(), serviceDetail, selectedAccount, totalPremium, pin, hashResponse);
                    }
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
     * Rebuilds the shared list: first the placeholder with id -1, then every account whose mode is
     * not "loan" (case-insensitive). Input [savings, loan, current] gives [placeholder, savings,
     * current].
     */
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        this.accountDetails.clear();
        this.accountDetails.add(new AccountDetail(-1L, "Select Account"));
        for (AccountDetail accountDetail : accountDetails) {
            if (!accountDetail.getAccountMode().equalsIgnoreCase("loan"))
                this.accountDetails.add(accountDetail);
        }
        // One adapter over the same list serves both spinners, so a position from either spinner
        // refers to the same account.
        TopUpFragment1.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), this.accountDetails);
        binding.spinnerAccount.setOnItemSelectedListener(this);
        binding.spinnerAccount.setAdapter(accountSpinnerAdapter);
        binding.spinnerAccountNew.setAdapter(accountSpinnerAdapter);
        binding.spinnerAccountNew.setOnItemSelectedListener(this);
    }


    @Override
    public void setUpInsurancuPolicy(InsurancePolicyDetails insurancePolicyDetails) {

    }

    @Override
    public void setUpTootleDetail(TootleDetails tootleDetails) {
        // Moves to the second stage. Setting the flag first makes later Proceed presses and
        // isValid take the payment branch.
        isPackagesReceived = true;
        this.tootleDetail = tootleDetails;
        binding.inqueryPart.setVisibility(View.GONE);
        binding.detailsPart.setVisibility(View.VISIBLE);
        binding.tootlePart.setVisibility(View.VISIBLE);
        binding.editPart.setVisibility(View.VISIBLE);
        binding.paymentPart.setVisibility(View.GONE);
        binding.btnproceed.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.GONE);
        // Fills the greeting and the customer's number and name shown in the details part from the
        // lookup result.
        binding.ivTitle1.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));
        binding.tvmobilenumber.setText(tootleDetails.getDetails().getNumber());
        binding.tvcustomerName.setText(tootleDetails.getDetails().getName());

        // Confirm needs a chosen account and an amount of at least 50. It then shows the payment
        // summary and turns Proceed into "Pay" with Cancel beside it.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValidConfirm()) {
                    // Set as soon as an account check passes, before the amount checks run.
                    isCancelConfirm = true;
                    if (TextUtils.isEmpty(binding.etAmount.getText())) {
                        showSnackBarMessage("Amount Should not be empty");
                        return;
                    } else if (Integer.parseInt(binding.etAmount.getText().toString()) < 50) {
                        showSnackBarMessage("Amount should be greater than 50");
                        return;
                    }

                    binding.editPart.setVisibility(View.GONE);
                    binding.paymentPart.setVisibility(View.VISIBLE);
                    binding.tvAccountnumber.setText(selectedAccount.getAccountNumber());
                    binding.tvAmount.setText(binding.etAmount.getText().toString());
                    binding.btnproceed.setVisibility(View.VISIBLE);
                    binding.btnproceed.setText("Pay");
                    binding.btnCancel.setVisibility(View.VISIBLE);
                }

            }
        });


    }

    /**
     * Position 0 is the "Select Account" placeholder, so only a real account passes.
     */
    private boolean isValidConfirm() {
        if (binding.spinnerAccountNew.getSelectedItemPosition() == 0) {
            showSnackBarMessage("please select Account Number");
            return false;
        }
        return true;
    }


    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void showTootleSuccess(TootlePayment successModel) {
        // The recent list is reloaded first, then the response details are built from the payment
        // reply and the current amount text.
        fetchRecentTransaction();
          CommonResponseDetails responseDetails = new CommonResponseDetails();
        responseDetails.setMessage(successModel.getMessage());
        responseDetails.setStatus(successModel.getStatus());
        responseDetails.setmAmount(binding.etAmount.getText().toString());
        responseDetails.setAssociatedId(serviceDetail.getId());
        responseDetails.setServiceInfoType("SERVICE");
        responseDetails.setServiceTo(successModel.getServiceTo());
        responseDetails.setTransactionIdentifier(successModel.getTransactionIdentifier());
        // The icon URL is the API base URL plus "mbank/serviceIcon/" plus the service's icon name,
        // the same pattern initViews uses.
        responseDetails.setServiceIcon(Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon()));
        responseDetails.setServiceName(serviceDetail.getService());

        // The result is shown as a child dialog tagged "RESPONSE".
        ResponsesFragment.getInstance(responseDetails).show(getChildFragmentManager(), "RESPONSE");
    }

    @Override
    public void showSuccess(InsurancePayResponse insurancePayResponse) {

    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel) {

    }

    /**
     * In the first stage it checks the identifier: an empty field shows an error using the
     * service's label name, or "policy number" if there is none. If both length bounds are set,
     * the length must lie within them; with min "10" and max "10", a five-character value fails.
     */
    @Override
    public boolean isValid() {
        if (!isPackagesReceived) {
            policyNumber = binding.etPolicyNumber.getText().toString();
            if (TextUtils.isEmpty(policyNumber)) {
                if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
                    binding.tilPolicyNo.setError(serviceDetail.getLabelName() + " must not be empty");
                    return false;
                } else {
                    binding.tilPolicyNo.setError("policy number must not be empty");
                    return false;
                }
            } else {
                if (serviceDetail.getLabelMaxLength() != null && serviceDetail.getLabelMinLength() != null) {
                    if (Double.valueOf(serviceDetail.getLabelMaxLength()) < policyNumber.length() || Double.valueOf(serviceDetail.getLabelMinLength()) > policyNumber.length()) {
                        binding.tilPolicyNo.setError(String.format(serviceDetail.getLabelName() + " must be at least %1$s and maximum %2$s characters long", serviceDetail.getLabelMinLength(), serviceDetail.getLabelMaxLength()));
                        return false;
                    }
                }
            }
        } else {
            // In the second stage, "tootle_topup" checks the new account spinner and other
            // services check the original one; position 0 means no account is chosen.
            if (serviceDetail.getUniqueIdentifier().equals("tootle_topup")) {
                if (binding.spinnerAccountNew.getSelectedItemPosition() == 0) {
                    showSnackBarMessage("please select Account Number");
                    return false;
                }
            } else if (binding.spinnerAccount.getSelectedItemPosition() == 0) {
                showSnackBarMessage("please select Account Number");
                return false;
            }

        }

        return true;
    }

    @Override
    public void setPresenter(InsurancePaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The first call only creates the dialog through Utility.showCustomDialog and keeps it. Later
     * calls show that same instance as a child dialog. Any exception is printed and ignored.
     */
    @Override
    public void showProgress(String title, String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = Utility.showCustomDialog(((AppCompatActivity) getActivity()));
            }else{
                progressDialog.show(getChildFragmentManager(),"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses the kept dialog but keeps the reference, so the next showProgress reuses it.
        try {
            if (null != progressDialog)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // Passes the title and message to Utility.showInfoDialog with the host activity as
        // context.
        Utility.showInfoDialog(getActivity(), title, msg);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // The service's label name, when present, becomes both the field title and the hint;
        // otherwise both fall back to "Policy Number*".
        if (serviceDetail.getLabelName() != null && !TextUtils.isEmpty(serviceDetail.getLabelName())) {
            binding.tvPolicyNumber.setText(serviceDetail.getLabelName());
            binding.etPolicyNumber.setHint(serviceDetail.getLabelName());
        } else {
            binding.tvPolicyNumber.setText("Policy Number*");
            binding.etPolicyNumber.setHint("Policy Number*");
        }
        binding.etPolicyNumber.addTextChangedListener(new TextWatcher() {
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
        // Loads the service icon from the same base-URL pattern and puts the service name into the
        // greeting string.
        Uri uri = Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon());

        binding.ivImage.setImageURI(uri);
        binding.ivTitle.setText(String.format(getString(R.string.hello_1_s), serviceDetail.getService()));

    }

    @Override
    public void accessTokenFailed(boolean isTokenExpired) {

        // Only an expired token is handled: the flag is stored in preferences and an info dialog
        // appears. Dismissing it asks the host BaseActivity to show its lock screen, passing this
        // class's simple name.
        if (isTokenExpired) {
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
        binding.spinnerAccount.setSelection(-1);
        showSnackBarMessage(null);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both spinners use the shared list, so either one sets selectedAccount to the entry at
        // its position. Position 0 yields the placeholder with id -1, not null.
        if (parent.getId() == R.id.spinner_Account) {
            if (position >= 0) {
                selectedAccount = accountDetails.get(position);
            } else {
                selectedAccount = null;
            }
        } else if (parent.getId() == R.id.spinner_Account_new) {
            if (position >= 0) {
                selectedAccount = accountDetails.get(position);
            } else {
                selectedAccount = null;
            }

        }

    }

    @Override
    public void onItemSelected(RecentTransactionDetails rec) {
        // Copies the "mobile_number" value from the picked transaction's request details into the
        // identifier field.
        binding.etPolicyNumber.setText((CharSequence) rec.getRequestDetail().get("mobile_number"));
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
