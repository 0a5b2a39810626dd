/*
 * Builds one passenger entry form as a self-contained view: it inflates a layout of text fields
 * and two spinners into itself, lets the host fill the spinners and the seat type, and later
 * gathers the entries into a passenger object. The spinner listeners keep the chosen title and
 * nationality in fields that getPassengerDetail reads, so setupTitleSpinner and
 * setupNationalitySpinner must run before the form is read, or validation fails on those two
 * fields. getPassengerDetail either marks the missing required fields with errors and returns
 * null, or returns a filled passenger.
 */
package com.nornerix.nordarel.airlines.passengerDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.airlines.availabilityCheck.ARSNationalitySpinnerAdapter;
import com.nornerix.nordarel.model.airlines.AirlinesNationality;
import com.nornerix.nordarel.model.airlines.PassengerDetail;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Arrays;
import java.util.List;

public class PassengerForm extends FrameLayout {
    private MaterialSpinner compoundSpinnerNationality;
    MaterialSpinner spinnerTitle;
    /**
     * Seat type last passed to setFormType; only its string value, shown in editTextAdult, reaches
     * the passenger object.
     */
    private FlightSeatType formType;
    private MaterialSpinner compoundSpinnerTitle;
    /**
     * Stays null until the title spinner reports a non-negative position, and a null here makes
     * getPassengerDetail fail.
     */
    private String selectedTitle = null;
    private AirlinesNationality selectedNationality = null;
    TextInputEditText editTextLastName;
    TextInputEditText editTextFirstName;
    TextInputEditText editTextAdult;
    TextInputEditText editTextRemarks;

    public PassengerForm(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PassengerForm(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PassengerForm(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PassengerForm(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflated with attachToRoot false and added by hand below, so the layout becomes a child
        // of this FrameLayout; every view field is looked up from this root before any public
        // method uses it.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_passenger_detail_form, this, false);

        editTextAdult = root.findViewById(R.id.editTextAdult);
        compoundSpinnerTitle = root.findViewById(R.id.compoundSpinnerTitle);
        editTextFirstName = root.findViewById(R.id.editTextFirstName);
        editTextLastName = root.findViewById(R.id.editTextLastName);
        compoundSpinnerNationality = root.findViewById(R.id.compoundSpinnerNationality);
        editTextRemarks = root.findViewById(R.id.editTextRemarks);

        addView(root);


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void addFormNumber(int formNumber) {

    }

    public void setFormType(FlightSeatType formType, int position) {
        this.formType = formType;
        // The seat type's text goes into editTextAdult, and getPassengerDetail later reads it back
        // from there as the seat-for value.
        editTextAdult.setText(formType.getStringValue());
    }

    public void setupTitleSpinner() {
        String[] titleArray = getContext().getResources().getStringArray(R.array.titles);
        // The list wraps the same array the adapter shows, so a spinner position indexes the
        // matching title.
        List<String> titleList = Arrays.asList(titleArray);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spinner_text, titleArray);
        compoundSpinnerTitle.setAdapter(adapter);
        compoundSpinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A negative position is treated as no title chosen, which clears any earlier
                // choice.
                if (position >= 0) {
                    selectedTitle = titleList.get(position);
                } else {
                    selectedTitle = null;
                }
                // Any "select title" error from an earlier getPassengerDetail call is removed as
                // soon as the user picks something.
                compoundSpinnerTitle.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The adapter is built from the same list the listener indexes, so position n in the spinner
     * must stand for airlinesNationalities.get(n).
     */
    public void setupNationalitySpinner(List<AirlinesNationality> airlinesNationalities) {
        ARSNationalitySpinnerAdapter airlinesNationalitySpinnerAdapter = new ARSNationalitySpinnerAdapter(getContext(), R.layout.row_spinner_text, airlinesNationalities);
        compoundSpinnerNationality.setAdapter(airlinesNationalitySpinnerAdapter);
        compoundSpinnerNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position >= 0) {
                    selectedNationality = airlinesNationalities.get(position);
                } else {
                    selectedNationality = null;
                }
                compoundSpinnerNationality.setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void initView(View v) {
        compoundSpinnerTitle = v.findViewById(R.id.compoundSpinnerTitle);
        compoundSpinnerNationality = v.findViewById(R.id.compoundSpinnerNationality);
    }

    /**
     * Checks every required field rather than stopping at the first failure, so all problems show
     * at once; for example, an empty first name and no nationality set two errors and return null.
     * Remarks are never checked and may be an empty string.
     */
    public PassengerDetail.Passenger getPassengerDetail() {
        PassengerDetail.Passenger passenger = new PassengerDetail.Passenger();
        String selectedSeatFor = editTextAdult.getText().toString();
        String firstName = editTextFirstName.getText().toString();
        String lastName = editTextLastName.getText().toString();
        String reworks = editTextRemarks.getText().toString();
        // Set by any failed check; the passenger is filled only when it is still false after all
        // four checks.
        Boolean isError = false;

        if (selectedTitle == null) {
            compoundSpinnerTitle.setError("Please select title to continue.");
            isError = true;
        }
        if (firstName.isEmpty()) {
            editTextFirstName.setError("Please enter first name to continue.");
            isError = true;
        }
        if (lastName.isEmpty()) {
            editTextLastName.setError("Please enter last name to continue.");
            isError = true;
        }
        if (selectedNationality == null) {
            compoundSpinnerNationality.setError(R.string.nationality_err);
            isError = true;
        }
        if (isError) {
            return null;
        }
        passenger.setSeatFor(selectedSeatFor);
        passenger.setTitle(selectedTitle);
        passenger.setFirstName(firstName);
        passenger.setLastName(lastName);
        passenger.setRemarks(reworks);
        passenger.setNationality(selectedNationality);

        return passenger;
    }
}
