/*
 * Collects the contact person and one form for each adult and child for a flight request, then
 * passes them to the host activity. onCreate reads the request from the arguments, builds the
 * presenter and loads the nationality list. The view step adds the passenger forms and asks the
 * presenter for the user's saved details to prefill the contact fields. Clicking Continue checks
 * the contact fields and gathers each form's passenger. The shared PassengerDetail reaches the
 * host only when the contact data is valid and no passenger entry is null.
 */
package com.nornerix.nordarel.airlines.passengerDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.airlines.AirlinesNationality;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.model.airlines.PassengerDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.profile.model.Details;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class PassengerDetailFragment extends Fragment implements PassengerDetailContract.View{

    private static PassengerDetailFragment instance;

    private TextInputEditText editTextFullName;
    private TextInputEditText editTextEmail;
    private TextInputEditText editTextMobile;
    private LinearLayout layoutPassengerForms;
    private Button buttonContinue;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private OnPassengerDetailAdd listener;
    private CustomProgressDialogFragment customProgressDialogFragment;

    /**
     * Created once in onCreate and filled again on each Continue click, so the host always
     * receives this same object.
     */
    private PassengerDetail passengerDetail;

    private FlightAvailabilityRequest flightRequest;

    /**
     * Counts adults, children and infants. Forms are only added for adults and children.
     */
    private int totalPassengerCount = 0;

    private List<AirlinesNationality> airlinesNationalityList;

    DaoSession daoSession;
    private PassengerDetailContract.Presenter presenter;
    TmkSharedPreferences tmkSharedPreferences;
    private TmkSharedPreferences sharedPreferences;

    public static Fragment getNewInstance(FlightAvailabilityRequest flightRequest) {

        instance = new PassengerDetailFragment();

        Bundle bundle = new Bundle();

        bundle.putParcelable("flightRequest", Parcels.wrap(flightRequest));

        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        sharedPreferences = new TmkSharedPreferences(getContext());

        if (bundle != null) {

            flightRequest = Parcels.unwrap(bundle.getParcelable("flightRequest"));
            // Example: 2 adults, 1 child and 1 infant give 4.
            totalPassengerCount = flightRequest.getAdultCount() + flightRequest.getChildCount() + flightRequest.getInfantCount();
        }

        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // The presenter is built here with the DAO session and preferences; setPresenter can later
        // replace it.
        presenter = new PassrngerDetailPresenter(this, daoSession, tmkSharedPreferences);

        passengerDetail = new PassengerDetail();

        // The nationality list is loaded once here and shared by every passenger form's
        // nationality spinner.
        airlinesNationalityList = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession().getAirlinesNationalityDao().loadAll();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_passenger_detail, container, false);

        // initView runs before getUsetDetails, so the contact fields are already bound when
        // setUpUserDetails writes to them.
        initView(view);

        presenter.getUsetDetails();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addPassengerForms();

    }

    /**
     * Adds the adult forms first, then the child forms. Numbering restarts at 1 for each group.
     * For example, 2 adults and 1 child give forms numbered 1 and 2 for adults and 1 for the
     * child.
     */
    private void addPassengerForms() {

        int i, index;

        // first add adult forms.
        for (i = 0; i < flightRequest.getAdultCount(); i++) {

            layoutPassengerForms.addView(passengerFormFor(FlightSeatType.ADULT, i));

        }

        // now add children forms.
        for (i = 0; i < flightRequest.getChildCount(); i++) {

            index = i;
            layoutPassengerForms.addView(passengerFormFor(FlightSeatType.CHILD, index));

        }

    }

    /**
     * Each form gets its seat type with the 1-based number i + 1, its title spinner, the shared
     * nationality list and a visible form number.
     */
    private View passengerFormFor(FlightSeatType seatType, int i) {

        PassengerForm passengerForm = new PassengerForm(getContext());

        passengerForm.setFormType(seatType, (i + 1));
        passengerForm.setupTitleSpinner();
        passengerForm.setupNationalitySpinner(airlinesNationalityList);
        passengerForm.addFormNumber(i + 1);


        return passengerForm;
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.passenger_details));

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof OnPassengerDetailAdd) {

            listener = (OnPassengerDetailAdd) context;

        } else {
            throw new IllegalStateException("Implement listener first.");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    /**
     * Returns true as soon as any entry is null. An empty list returns false.
     */
    private Boolean isPassengerNull(List<PassengerDetail.Passenger> passengerDetails) {
        // to check if a passenger detail's index is null
        for (PassengerDetail.Passenger passengerDetail : passengerDetails) {
            if (passengerDetail == null)
                return true;
        }
        return false;
    }

    /**
     * Reads the forms in layout order, which is adults and then children, and skips any child view
     * that is not a PassengerForm. An entry can be null, which isPassengerNull checks.
     */
    private List<PassengerDetail.Passenger> addPassengerDetails() {

        int i = 0;
        int totalFormCount = layoutPassengerForms.getChildCount();

        List<PassengerDetail.Passenger> passengerList = new ArrayList<>();

        for (i = 0; i < totalFormCount; i++) {

            View view = layoutPassengerForms.getChildAt(i);

            if (view instanceof PassengerForm) {
                passengerList.add(((PassengerForm) view).getPassengerDetail());
            }

        }

        return passengerList;

    }

    /**
     * All three checks run even after one fails, so every empty field shows its error at once.
     * Returns null if any check fails.
     */
    private PassengerDetail.ContactPerson addContactPerson() {

        String fullName = editTextFullName.getText().toString();
        String email = editTextEmail.getText().toString();
        String mobile = editTextMobile.getText().toString();

        Boolean isValid = true;

        if (fullName.isEmpty()) {

            editTextFullName.setError("Please enter full name to continue.");
            isValid = false;
        }

        if (email.isEmpty()) {
            editTextEmail.setError("Please enter email to continue.");
            isValid = false;
        }

        if (mobile.isEmpty()) {
            editTextMobile.setError("Please enter contact number to continue.");
            isValid = false;
        } else {
            // The length rule applies only to numbers starting with "9": "9812" fails, and a
            // number starting with another digit passes with any length.
            if (mobile.startsWith("9") && mobile.length() != 10) {
                editTextMobile.setError("Please enter valid number to continue.");
                isValid = false;
            }
        }

        if (isValid) {

            PassengerDetail.ContactPerson contactPerson = new PassengerDetail.ContactPerson();

            contactPerson.setFullName(fullName);
            contactPerson.setEmail(email);
            contactPerson.setMobile(mobile);

            return contactPerson;

        } else {
            return null;
        }

    }

    private void initView(View view) {

        editTextFullName = view.findViewById(R.id.editTextFullName);
        editTextEmail = view.findViewById(R.id.editTextEmail);
        editTextMobile = view.findViewById(R.id.editTextMobile);
        layoutPassengerForms = view.findViewById(R.id.layoutPassengerForms);
        buttonContinue = view.findViewById(R.id.buttonContinue);

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the contact data and the passenger forms are read before either result is
                // checked.
                PassengerDetail.ContactPerson contactPerson = addContactPerson();
                List<PassengerDetail.Passenger> passengerList = addPassengerDetails();

                if (contactPerson != null) {

                    // The contact person is stored even when a passenger entry then turns out null
                    // and the host is not called.
                    passengerDetail.setContactPerson(contactPerson);

                    if(!isPassengerNull(passengerList)) {
                        passengerDetail.setPassengerList(passengerList);
                        listener.onAddPassengerDetail(passengerDetail);
                    }

                }
            }

        });
    }

    @Override
    public void setUpUserDetails(Details details) {
        editTextFullName.setText(details.getFullName());
        editTextMobile.setText(details.getMobileNumber());
        editTextEmail.setText(details.getEmail());
    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void setPresenter(PassengerDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String header_msg, String message) {
        // The header and message arguments are not used; only the activity is passed to the shared
        // progress dialog helper.
        customProgressDialogFragment = Utility.showCustomDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void hideProgress() {
        try {
            if (customProgressDialogFragment != null) {
                // dismissAllowingStateLoss lets the dialog close even after the activity has saved
                // its state. Any exception is only printed.
                customProgressDialogFragment.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessTokenFailed(boolean b) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showErrorMsg(String title, String errorMessage) {
        // Shows the title and message in the shared info dialog.
        Utility.showInfoDialog(getContext(), title, errorMessage);
    }

    @Override
    public void clearFields() {

    }

    /**
     * Implemented by the host activity; onAttach throws if it is missing.
     */
    public interface OnPassengerDetailAdd {

        public void onAddPassengerDetail(PassengerDetail passengerDetail);

    }

}
