/*
 * Shows a flight booking summary and collects the payment account and PIN before handing the
 * booking to the presenter. A static factory packs the search request, passenger details, both
 * flights and the reserved-flight detail into arguments, and onCreate unwraps them. onViewCreated
 * then asks the presenter for accounts and fills the flight, contact, amount and passenger views.
 * Tapping confirm, once the presenter reports valid, opens a fingerprint dialog that can switch to
 * a PIN dialog, and either path calls confirmBooking with the selected account. Results come back
 * through the View callbacks and go to the host activity, which must implement
 * OnFlightBookListener.
 */
package com.nornerix.nordarel.airlines.bookingSummary;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.airlines.AirlinesActivity;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.model.airlines.PassengerDetail;
import com.nornerix.nordarel.model.airlines.ReservedFlightDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpFragment1;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class BookingSummaryFragment extends Fragment implements BookingSummaryContract.View {

    /**
     * Bundle keys shared by the factory and onCreate; renaming one side without the other leaves
     * that field null after unwrapping.
     */
    private static final String PASSENGER_DETAIL = "passengerDetail";
    private static final String DEPARTURE = "departure";
    private static final String ARRIVAL = "arrival";
    private static final String FLIGHT_REQUEST = "Flight_request";
    public static String RESERVED_FLIGHT = "reservedFlightDetail";
    /**
     * Host activity, set in onAttach and cleared in onDetach, so callbacks check it for null
     * before forwarding.
     */
    private OnFlightBookListener listener;
    private BookingSummaryContract.Presenter presenter;
    private BiometricHelper biometricHelper;

    public interface OnFlightBookListener {
        void onFlightBookingComplete(AirlineTickeIssueResponse airlineTickeIssueResponse);
        void onLoginRequired();
    }

    private PassengerDetail passengerDetail;
    private Flight departure;
    private Flight arrival;
    private FlightAvailabilityRequest flightRequest;
    private ReservedFlightDetail reservedFlightDetail;

    /**
     * Overwritten by every call to confirmBookingInstance, so it refers only to the most recently
     * created fragment.
     */
    private static BookingSummaryFragment instance;

    private FlightView returnFlight, departureFlight;
    private TextView textViewTransactionAmount, textViewCashBack, textViewTotalPayment;
    private LinearLayout llCashBackHolder;
    private LinearLayout layoutPassengerBlock;
    private PassengerAdapter passengerAdapter;
    private RecyclerView recyclerPassenger;
    private TextView textViewContactName, textViewContactNumber, textViewContactMail;
    private Spinner spinnerAccount;
    private TextInputLayout tilPIN;
    private EditText edittextPIN;
    private Button buttonConfirm;
    /**
     * Account currently chosen in the spinner; stays null until a selection is reported, and
     * isValid returns false while it is null.
     */
    private AccountDetail selectedAccount;
    /**
     * Accounts left after loan accounts are filtered out; spinner positions index straight into
     * this list.
     */
    private ArrayList<AccountDetail> accountDetails;


    /**
     * Wraps each model with Parceler so it can travel in the argument bundle; onCreate unwraps
     * them under the same keys.
     */
    public static Fragment confirmBookingInstance(FlightAvailabilityRequest flightAvailabilityRequest,PassengerDetail passengerDetail,
                                                  Flight departure,Flight arrival,ReservedFlightDetail detail) {
        instance = new BookingSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FLIGHT_REQUEST,Parcels.wrap(flightAvailabilityRequest));
        bundle.putParcelable(PASSENGER_DETAIL, Parcels.wrap(passengerDetail));
        bundle.putParcelable(DEPARTURE, Parcels.wrap(departure));
        bundle.putParcelable(ARRIVAL, Parcels.wrap(arrival));
        bundle.putParcelable(RESERVED_FLIGHT, Parcels.wrap(detail));

        instance.setArguments(bundle);
        return instance;
    }

    public BookingSummaryFragment() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every model field stays null and the passenger adapter below fails, so
        // the fragment must be created through confirmBookingInstance.
        if (getArguments() != null) {
            passengerDetail = Parcels.unwrap(getArguments().getParcelable(PASSENGER_DETAIL));
            departure = Parcels.unwrap(getArguments().getParcelable(DEPARTURE));
            arrival = Parcels.unwrap(getArguments().getParcelable(ARRIVAL));
            flightRequest = Parcels.unwrap(getArguments().getParcelable(FLIGHT_REQUEST));
            reservedFlightDetail = Parcels.unwrap(getArguments().getParcelable(RESERVED_FLIGHT));
        }
        sharedPreferences = new TmkSharedPreferences(getContext());

        // Casts the application context, so the app must run as MoboScanApplication to supply the
        // database session.
        DaoSession appSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        passengerAdapter = new PassengerAdapter(getContext(),passengerDetail.getPassengerList());

        // The fragment keeps no reference to this object; the presenter field is only assigned in
        // setPresenter, which must have run before onViewCreated uses it.
        BookingSummaryPresenter bookingSummaryPresenter = new BookingSummaryPresenter(getContext(),this,appSession);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_booking_summary, container, false);
        initView(v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because account setup and the PIN watcher need the
        // views found in onCreateView.
        presenter.getAccounts();
        presenter.initViews();

        departureFlight.setFlight(flightRequest,departure);

        // Amounts start from the departure flight, and any flight type other than "O" adds the
        // return flight's amounts. For example, 120.0 and 95.5 give a shown total of 215.5.
        Double cashBack = departure.getTotalCashBack();
        Double totalAmount = departure.getTotalAmount();
        if(flightRequest.getFlightType().equalsIgnoreCase("O"))
        {
            returnFlight.setVisibility(View.GONE);
        }
        else
        {
            returnFlight.setVisibility(View.VISIBLE);
            returnFlight.setReturnFlight(flightRequest,arrival);
            totalAmount = totalAmount + arrival.getTotalAmount();
            cashBack = cashBack + arrival.getTotalCashBack();
        }

        textViewContactName.setText(passengerDetail.getContactPerson().getFullName());
        textViewContactNumber.setText(passengerDetail.getContactPerson().getMobile());
        textViewContactMail.setText(passengerDetail.getContactPerson().getEmail());

        textViewTransactionAmount.setText(String.valueOf(totalAmount));
        textViewCashBack.setText(String.valueOf(cashBack));

        // Cash back is computed and written, but its row is hidden. The total payment shows the
        // same figure as the transaction amount, with no cash back taken off.
        llCashBackHolder.setVisibility(View.GONE);

        textViewTotalPayment.setText(String.valueOf(totalAmount));

        recyclerPassenger.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        recyclerPassenger.setAdapter(passengerAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive booking results or login requests.
        if (!(context instanceof OnFlightBookListener)) {
            throw new IllegalStateException(context.getClass().getSimpleName() + " must implement " + OnFlightBookListener.class.getSimpleName());
        }
        listener = (OnFlightBookListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void setPresenter(BookingSummaryContract.Presenter presenter) {
        // Only place the presenter is assigned; onViewCreated and the confirm button both
        // dereference it.
        this.presenter=presenter;
    }

    @Override
    public void initViews() {
        Utility.applyHintTypeFaceCorrection(tilPIN,getContext());
        edittextPIN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit turns off the PIN field error, so an earlier error message clears as
                // soon as the user types.
                tilPIN.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void accessTokenFailed(boolean cancellable) {
        // A token failure is handled like an explicit login request and forwarded to the host.
        if(listener!=null)
            listener.onLoginRequired();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showProgress(String title, String msg) {
        // Each call creates a new dialog and replaces the field, so hideProgress only dismisses
        // the last one shown.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void showErrorMsg(final String title, String msg) {
        Utility.showInfoDialog(getContext(), title, msg);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void onLoginRequired() {
        if(listener!=null)
            listener.onLoginRequired();
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void hideProgress() {
        // Covers hide being called before any show or after the dialog has already closed.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBookingConfirmed(AirlineTickeIssueResponse airlineTickeIssueResponse) {
        // Like the login callbacks, this checks for null so a result that arrives after detach
        // does not reach a dead activity.
        if(listener!=null)
            listener.onFlightBookingComplete(airlineTickeIssueResponse);
    }

    @Override
    public void onBookingFailed(String msg) {
        // Shows the failure in an info dialog; the account selection and PIN field are left
        // untouched, so the user can confirm again.
        showErrorMsg("Error",msg);
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> listOfAccounts) {
        // Rebuilds the list on each call, dropping accounts whose mode equals "loan" in any letter
        // case. For example, savings, loan and current become spinner positions 0 savings and 1
        // current.
        accountDetails = new ArrayList<>();
        for(AccountDetail accountDetail : listOfAccounts)
        {
            if(!accountDetail.getAccountMode().equalsIgnoreCase("loan")) {
                accountDetails.add(accountDetail);
            }
        }

        TopUpFragment1.AccountSpinnerAdapter accountSpinnerAdapter = new TopUpFragment1.AccountSpinnerAdapter(getContext(), accountDetails);
        spinnerAccount.setAdapter(accountSpinnerAdapter);
        spinnerAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter built on accountDetails, so it maps directly
                // into that list; a negative position clears the selection.
                if(position>=0)
                    selectedAccount = accountDetails.get(position);
                else
                    selectedAccount = null;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean isValid() {
        // True only once the spinner has reported a selection; with an empty filtered list it
        // stays false.
        return selectedAccount != null;
    }

    private void initView(View v) {
        departureFlight = (FlightView) v.findViewById(R.id.layoutDepartureFlight);
        returnFlight = (FlightView) v.findViewById(R.id.layoutArrivalFlight);
        textViewTransactionAmount = (TextView) v.findViewById(R.id.textViewTransactionAmount);
        llCashBackHolder= (LinearLayout) v.findViewById(R.id.llCashBackHolder);
        textViewCashBack = (TextView) v.findViewById(R.id.textViewCashBack);
        textViewTotalPayment = (TextView) v.findViewById(R.id.textViewTotalPayment);
        layoutPassengerBlock = (LinearLayout) v.findViewById(R.id.layoutPassengerBlock);
        recyclerPassenger = (RecyclerView) v.findViewById(R.id.recyclerPassenger);
        textViewContactName = (TextView) v.findViewById(R.id.textViewContactName);
        textViewContactNumber = (TextView) v.findViewById(R.id.textViewContactNumber);
        textViewContactMail = (TextView) v.findViewById(R.id.textViewContactMail);
        spinnerAccount = (Spinner) v.findViewById(R.id.spinnerAccount);
        tilPIN = (TextInputLayout) v.findViewById(R.id.tilPIN);
        edittextPIN = (EditText) v.findViewById(R.id.edittextPIN);
        buttonConfirm = (Button) v.findViewById(R.id.buttonConfirm);

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing happens on a tap while the presenter reports invalid, so no dialog opens
                // in that case.
                if(presenter.isValid())
                {
                    // Every branch ends in showUsePinOrFingerprint. They differ only in whether
                    // the fingerprint dialog flag is set to true. That step is skipped only on API
                    // 23 or later, with fingerprint available and fingerprint payment already
                    // enabled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(BiometricHelper.isFingerPrintAvaliable(getActivity())){
                            if (preferences.getFingerPrintPaymentEnableClicked()) {
                                showUsePinOrFingerprint(getActivity());
                            } else {
                                preferences.setFingerPrintDialog(true);
                                showUsePinOrFingerprint(getActivity());
                            }
                        }
                        else {
                            preferences.setFingerPrintDialog(true);
                            showUsePinOrFingerprint(getActivity());
                        }

                    }
                    else{
                        preferences.setFingerPrintDialog(true);
                        showUsePinOrFingerprint(getActivity());
                    }
                }
            }
        });
    }

    //show fingerprint dialog, which can switch to the enter pin dialog
    public void showUsePinOrFingerprint(Activity activity) {

        final FingerPrintDialogFragment fingerPrintFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String pin) {
                // Dismissing with state loss allowed keeps the call from failing if the activity
                // has already saved its state.
                fingerPrintFragment.dismissAllowingStateLoss();
                // Casts the host to AirlinesActivity for the payment service and reads
                // selectedAccount. That account is set whenever the confirm button reaches this
                // point through a valid presenter check.
                presenter.confirmBooking(((AirlinesActivity)getActivity()).getPaymentService(),
                                        flightRequest,passengerDetail,departure,arrival,reservedFlightDetail.getAirlineId(),
                                        selectedAccount.getAccountNumber(),pin);

            }

            @Override
            public void onPinAccessFaild(String message) {
                // A failed check closes the dialog and shows a toast; the user must tap confirm
                // again to retry.
                fingerPrintFragment.dismissAllowingStateLoss();
                showToastMessage(message);
            }

            @Override
            public void onUsemPin() {
                // Closes the fingerprint dialog before opening the PIN dialog, so only one is on
                // screen.
                fingerPrintFragment.dismissAllowingStateLoss();
                showUsePinDialogue(getActivity());//show enter pin dialog
            }
        });
        fingerPrintFragment.show(getActivity().getSupportFragmentManager(),"");
    }

    private void showToastMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //show enter pin dialog
    public void showUsePinDialogue(Activity activity) {
        final EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(final String pin) {
                enterPinDialogFragment.dismissAllowingStateLoss();
                // Same confirmBooking call as the fingerprint path, using the typed PIN instead.
                presenter.confirmBooking(((AirlinesActivity)getActivity()).getPaymentService(),
                        flightRequest,passengerDetail,departure,arrival,reservedFlightDetail.getAirlineId(),
                        selectedAccount.getAccountNumber(),pin);
            }

            @Override
            public void onCancelClicked() {
                // Cancelling only closes the dialog; no booking request is sent.
                enterPinDialogFragment.dismissAllowingStateLoss();
            }
        });
        enterPinDialogFragment.show(getActivity().getSupportFragmentManager(),"");

    }

    TmkSharedPreferences sharedPreferences;
    private final boolean isCancelClicked = false;
    private String decrypted;
    private String decrypted2;
    private Dialog dialogmPin;
    private TextView cancelButtonEnterPin;
    /**
     * Holds the fingerprint payment flags read and written by the confirm button; created in
     * onCreate next to sharedPreferences.
     */
    private TmkSharedPreferences preferences;
    private EditText editTextEnterPin;
    private String pin;
    private TextView useFingerprint;
    private TextView usePinConfirm;
    private ImageView fingerprintImage;
    private TextView fingerprintTitle;
    private TextView fingerprintText;
    private TextView fingerprintUsePin;
    private Dialog dialogConfirm;
    private TextView cancelBtn;
    /**
     * Kept so hideProgress can dismiss the dialog opened by showProgress.
     */
    private ProgressDialog progressDialog;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
}
