/*
 * Android fragment that collects a flight search form (one-way or round trip, departure and
 * arrival dates, from and to sectors, adult and child counts, nationality) for the ServiceDetail
 * passed in its arguments, and sends it to a presenter as a FlightAvailabilityRequest. onCreate
 * unwraps the service and builds the presenter, onCreateView binds the views and preselects
 * tomorrow as departure, and onViewCreated asks the presenter to set up views and load form data.
 * Click, picker and spinner listeners write the chosen values into fields that doOnProceed reads,
 * checks and copies into the request. Login prompts and search results go to the host activity
 * through AirlinesTicketingListener.
 */
package com.nornerix.nordarel.airlines.availabilityCheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.AirlinesNationality;
import com.nornerix.nordarel.model.airlines.AirlinesSector;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as the View side of AirlinesTicketingContract, so the presenter drives it only through the
 * overridden contract methods below.
 */
public class AirlinesTicketingFragment extends Fragment implements AirlinesTicketingContract.View {

    private static final String SERVICE = "service";
    private static final String TAG = "AirlinesTicketing";
    private static AirlinesTicketingFragment instance = null;
    LinearLayout compoundDepartureDate;
    LinearLayout compoundArrivalDate;
    Spinner compoundSpinnerFromCity;
    Spinner compoundSpinnerToCity;
    Spinner compoundSpinnerAdults;
    Spinner compoundSpinnerChildren;
    Spinner compoundSpinnerNationality;
    private AppCompatRadioButton radioButtonOneWay;
    private AppCompatRadioButton radioButtonRoundTrip;
    SimpleDraweeView txnLogoIV;
    AppCompatCheckBox cbFavourite;
    ImageButton ibInfo;
    RadioGroup radioGroupFlightMode;
    TextView tvCategoryname;
    Button buttonProceed;
    TextView etDeparture;
    TextView etArrival;
    LinearLayout arrivalContainer;
    LinearLayout departureContainer;
    private AirlinesTicketingContract.Presenter presenter;
    private ProgressDialog progressDialog;
    private CustomProgressDialogFragment customProgressDialogFragment;
    private ServiceDetail service;
    /**
     * Today's date as captured in onCreateView, with mMonth zero-based as Calendar gives it; the
     * round-trip default arrival is built from these values.
     */
    private int mYear, mMonth, mDay;
    /**
     * Set to tomorrow in onCreateView and replaced by the departure picker, so it is normally
     * non-null by the time doOnProceed runs.
     */
    private Date departureDate;
    /**
     * Null until round trip is chosen or the arrival picker is used.
     */
    private Date arrivalDate;
    /**
     * Both lists are final and are cleared and refilled in place, so the spinner adapters and item
     * listeners always index into the same list object.
     */
    private final List<AirlinesNationality> nationalityList = new ArrayList<>();
    private final List<AirlinesSector> airlinesSectorList = new ArrayList<>();
    private AirlinesNationality nationality;
    private AirlinesSector fromSector;
    private AirlinesSector toSector;
    /**
     * Raw strings from the count arrays, empty until a spinner reports a selection; they go into
     * the request unparsed.
     */
    private String adult = "";
    private String child = "";

    private AirlinesTicketingListener listener;
    private DaoSession daoSession;


    public AirlinesTicketingFragment() {
        // Required empty public constructor
    }

    /**
     * Callers should create the fragment here so the service is in the arguments under SERVICE,
     * where onCreate expects it for the title, icon and favourite state.
     */
    public static Fragment airlinesTicketingInstance(ServiceDetail service) {
        instance = new AirlinesTicketingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SERVICE, Parcels.wrap(service));
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Parceler wrapped the object in the factory, so it has to be unwrapped here rather
            // than read as a plain Parcelable.
            service = (ServiceDetail) Parcels.unwrap(bundle.getParcelable(SERVICE));
        }

        // Requires the application object to be a MoboScanApplication; the same session is handed
        // to the presenter.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext())
                .getDaoSession();
        // The presenter registers itself with this view through setPresenter
        new AirlinesTicketingPresenter(getContext(), this, daoSession);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_airlines_ticketing, container, false);


        /* Bind */
        txnLogoIV = (SimpleDraweeView) view.findViewById(R.id.txnLogoIV);
        cbFavourite = (AppCompatCheckBox) view.findViewById(R.id.cbFavourite);
        ibInfo = (ImageButton) view.findViewById(R.id.ibInfo);
        radioGroupFlightMode = (RadioGroup) view.findViewById(R.id.radioGroupFlightMode);
        radioButtonOneWay = (AppCompatRadioButton) view.findViewById(R.id.radioButtonOneWay);
        radioButtonRoundTrip = (AppCompatRadioButton) view.findViewById(R.id.radioButtonRoundTrip);
        compoundDepartureDate = (LinearLayout) view.findViewById(R.id.compoundDepartureDate);
        compoundArrivalDate = (LinearLayout) view.findViewById(R.id.compoundArrivalDate);
        compoundSpinnerFromCity = (Spinner) view.findViewById(R.id.compoundSpinnerFromCity);
        compoundSpinnerToCity = (Spinner) view.findViewById(R.id.compoundSpinnerToCity);
        compoundSpinnerAdults = (Spinner) view.findViewById(R.id.compoundSpinnerAdults);
        compoundSpinnerChildren = (Spinner) view.findViewById(R.id.compoundSpinnerChildren);
        compoundSpinnerNationality = (Spinner) view.findViewById(R.id.compoundSpinnerNationality);
        buttonProceed = (Button) view.findViewById(R.id.buttonProceed);
        tvCategoryname = (TextView) view.findViewById(R.id.tvcategoryname);
        etDeparture = view.findViewById(R.id.et_departure);
        etArrival = view.findViewById(R.id.et_arrival);
        departureContainer = view.findViewById(R.id.departure_container);
        arrivalContainer = view.findViewById(R.id.arrival_container);

        tvCategoryname.setText(String.format(getString(R.string.hello_1_s), service.getService()));

        // Calendar months are zero-based, which is why every displayed date adds 1 to MONTH (MONTH
        // 0 shows as 1).
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Default departure is tomorrow
        c.add(Calendar.DAY_OF_YEAR, 1);
        // Adding one DAY_OF_YEAR rolls month and year over, so the last day of a month becomes day
        // 1 of the next month here.
        etDeparture.setText(c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH));
        // The date keeps the current time of day, as do picker dates, since both start from
        // Calendar.getInstance().
        departureDate = c.getTime();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter must already be set, which happens during the presenter constructor called in
        // onCreate.
        presenter.initViews();

        radioGroupFlightMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButtonOneWay) {
                    compoundArrivalDate.setEnabled(false);
                    arrivalContainer.setVisibility(View.GONE);
                } else if (checkedId == R.id.radioButtonRoundTrip) {
                    compoundArrivalDate.setEnabled(true);
                    arrivalContainer.setVisibility(View.VISIBLE);
                    Calendar arrival = Calendar.getInstance();
                    // The default arrival is today plus two days, taken from mYear/mMonth/mDay
                    // rather than from the chosen departure; if departure was picked five days
                    // ahead, this default is before it and doOnProceed rejects it.
                    arrival.set(mYear, mMonth, mDay);
                    arrival.add(Calendar.DAY_OF_YEAR, 2);
                    // This fills the text and stores the same date in arrivalDate, so
                    // doOnProceed sees the date that is shown.
                    arrivalDate = arrival.getTime();
                    etArrival.setText(arrival.get(Calendar.YEAR) + "/" + (arrival.get(Calendar.MONTH) + 1) + "/" + arrival.get(Calendar.DAY_OF_MONTH));
                }
            }
        });
        // Sector and nationality spinners get adapters only in onARSSectorCodeListRetrieved and
        // onARSNationalityListRetrieved, so fromSector, toSector and nationality stay null until
        // those run.
        presenter.onListARSFormData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the interface, listener stays null; accessTokenFailed
        // checks for that before calling it.
        if (context instanceof AirlinesTicketingListener) {
            listener = (AirlinesTicketingListener) context;
        } else {
            Log.i(TAG, " implement listener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (service != null) {
            getActivity().setTitle(service.getService());
        }
    }

    /**
     * Only dates are checked here; sectors, counts and nationality go into the request as they
     * are, even if null or empty.
     */
    private void doOnProceed() {

        if (departureDate == null) {
            etDeparture.setError("Select Departure date");
            return;
        }

        // Arrival is validated only for round trips; one-way requests still carry whatever
        // arrivalDate holds.
        if (radioGroupFlightMode.getCheckedRadioButtonId() == R.id.radioButtonRoundTrip) {

            if (arrivalDate == null) {
                etArrival.setError(getString(R.string.arrival_date_err));
                return;
            } else if (!arrivalDate.after(departureDate)) {
                etArrival.setError("Arrival date is before Departure date");
                return;
            }
        }


        FlightAvailabilityRequest request = new FlightAvailabilityRequest();
        request.setPaymentService(service);
        // Flight type is "O" when the checked button is the group's first child and "R" otherwise,
        // so it depends on the one-way button being first in the layout.
        request.setFlightType(radioGroupFlightMode.getCheckedRadioButtonId() == radioGroupFlightMode.getChildAt(0).getId() ? "O" : "R");
        request.setDepartureDate(departureDate);
        request.setArrivalDate(arrivalDate);
        request.setFrom(fromSector);
        request.setTo(toSector);
        request.setAdultCount(adult);
        request.setChildCount(child);
        request.setNationality(nationality);

        // The outcome comes back to this view through onAvailableFlightsRetrieved or the error and
        // progress callbacks.
        presenter.checkAvailableFlights(request);

    }

    @Override
    public void setPresenter(AirlinesTicketingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Needs the views bound in onCreateView and a non-null service, since the icon and favourite
     * lines read it without a check.
     */
    @Override
    public void initViews() {
        cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when the click arrives, so its state is the new
                // favourite flag.
                boolean _fav = cbFavourite.isChecked();
                presenter.setFavourite(service, _fav);
            }
        });

        ibInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (service != null) {
                    String msg = service.getInstructions();
                    // For example, a service named "Flights" gives the title "flights
                    // Instructions".
                    String title = service.getService().toLowerCase() + " Instructions";
                    Utility.showInfoDialog(getContext(), title, msg);
                }
            }
        });

        etDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker tag gets its own callback; the chosen day keeps the current time of
                // day, and the month arrives zero-based, so 1 is added only for display.
                Utility.showDatePickerDialog(getFragmentManager(), "DepartureDate", new Utility.DatePickerFragment.DateSelectionCallback() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, day);
                        departureDate = calendar.getTime();
                        etDeparture.setText(year + "/" + (month + 1) + "/" + day);
                    }
                });
            }
        });

        etArrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePickerDialog(getFragmentManager(), "ArrivalDate", new Utility.DatePickerFragment.DateSelectionCallback() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, day);
                        arrivalDate = calendar.getTime();
                        etArrival.setText(year + "/" + (month + 1) + "/" + day);
                    }
                });
            }
        });

        buttonProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnProceed();
            }
        });

        // BASE_URL is joined directly to the path with no separator, so it must already end with
        // one.
        Uri imageUri = Uri.parse(String.format("%smbank/serviceIcon/%s", NetworkUtil.BASE_URL, service.getIcon()));
        txnLogoIV.setImageURI(imageUri);
        // setChecked does not fire the OnClickListener above, so showing the stored state does not
        // call setFavourite.
        cbFavourite.setChecked(service.isFavourite());

        // list adult range
        final List<String> adultList = Arrays.asList(getResources().getStringArray(R.array.adultNumberArray));
        ArrayAdapter<String> adultAdapter = new ArrayAdapter<>(getContext(),
                R.layout.row_spinner_text, adultList);
        compoundSpinnerAdults.setAdapter(adultAdapter);
        // adult stays empty until the spinner delivers this first selection through
        // onItemSelected.
        compoundSpinnerAdults.setSelection(0);
        compoundSpinnerAdults.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against AdapterView.INVALID_POSITION, which is -1.
                if (position >= 0) {
                    adult = adultList.get(position);
                } else {
                    adult = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter and childList wrap the same array, so a spinner position maps straight to
        // the matching string.
        final String[] childNumberArray = getResources().getStringArray(R.array.childNumberArray);
        final List<String> childList = Arrays.asList(childNumberArray);
        ArrayAdapter<String> childAdapter = new ArrayAdapter<>(getContext(),
                R.layout.row_spinner_text, childNumberArray);
        compoundSpinnerChildren.setAdapter(childAdapter);
        compoundSpinnerChildren.setSelection(0);
        compoundSpinnerChildren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    child = childList.get(position);
                } else {
                    child = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts disabled to match the one-way default; the radio listener in onViewCreated
        // toggles it.
        compoundArrivalDate.setEnabled(false);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {
        if (listener != null) {
            listener.loginRequired();
        }
    }

    @Override
    public void showProgress(String title, String msg) {
        // title and msg are ignored; the returned dialog is kept so hideProgress can dismiss it.
        customProgressDialogFragment = Utility.showCustomDialog(((AppCompatActivity) getActivity()));
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(getContext(), title, msg);
    }

    @Override
    public void hideProgress() {
        if (customProgressDialogFragment != null) {
            // dismissAllowingStateLoss lets the dialog close even if the activity has already
            // saved its state.
            customProgressDialogFragment.dismissAllowingStateLoss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onARSNationalityListRetrieved(List<AirlinesNationality> list) {
        // Clearing happens before the null check, so a null list empties nationalityList but
        // leaves any earlier adapter on the spinner.
        nationalityList.clear();
        if (list != null) {
            nationalityList.addAll(list);
            // The adapter shares nationalityList, so the position passed to onItemSelected indexes
            // the same element.
            ARSNationalitySpinnerAdapter adapter = new ARSNationalitySpinnerAdapter(getContext(), R.layout.row_spinner_text, nationalityList);
            compoundSpinnerNationality.setAdapter(adapter);
            compoundSpinnerNationality.setSelection(0);
            compoundSpinnerNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0) {
                        nationality = nationalityList.get(position);
                    } else {
                        nationality = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }


    @Override
    public void onARSSectorCodeListRetrieved(List<AirlinesSector> list) {
        airlinesSectorList.clear();
        if (list != null) {
            airlinesSectorList.addAll(list);

            ARSSectorSpinnerAdapter adapter = new ARSSectorSpinnerAdapter(getContext(), R.layout.row_spinner_text, airlinesSectorList);
            compoundSpinnerFromCity.setAdapter(adapter);
            // Both spinners share one adapter over airlinesSectorList and start at fixed
            // positions, so the list must be long enough for these indices.
            compoundSpinnerFromCity.setSelection(7);
            compoundSpinnerFromCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0) {
                        fromSector = airlinesSectorList.get(position);
                    } else {
                        fromSector = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            compoundSpinnerToCity.setAdapter(adapter);
            compoundSpinnerToCity.setSelection(11);
            compoundSpinnerToCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= 0) {
                        toSector = airlinesSectorList.get(position);
                    } else {
                        toSector = null;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    public void onAvailableFlightsRetrieved(FlightAvailabilityRequest request, FlightAvailability response) {
        // The host also gets the service so it can carry the search forward; this call relies on
        // listener having been set in onAttach.
        listener.onAvailableFlightsRetrieved(service, request, response);
    }

    @Override
    public void showNationalityFailure(String title, String message) {

        // title and message from the presenter are not shown; Retry reloads the form data and
        // Cancel dismisses and leaves the screen through the back action.
        Utility.showAirlineDialog(getActivity(), "Alert", "Unable to get form data. Please try again.", "Retry", "Cancel", new Utility.DialogInteractionListener() {
            @Override
            public void onPositiveButtonClicked(MaterialDialog dialog) {
                presenter.onListARSFormData();
            }

            @Override
            public void onNegativeButtonClicked(MaterialDialog dialog) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void initToolbar() {

    }

    /**
     * Implemented by the hosting activity and picked up in onAttach.
     */
    public interface AirlinesTicketingListener {
        void loginRequired();

        void onAvailableFlightsRetrieved(ServiceDetail service, FlightAvailabilityRequest request, FlightAvailability response);
    }
}
