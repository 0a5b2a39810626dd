/*
 * Collects a hotel search and hands it to the presenter: a city, check-in and check-out dates, and
 * adult, child and room counts. On success it opens the result list. onCreateView binds the
 * widgets, sets default dates of today and tomorrow, and creates the presenter, which registers
 * itself through setPresenter. It then asks the presenter to initViews, which calls back here to
 * set the counters and listeners. On search, the presenter checks isValid here, fetches through
 * the model, and answers through showProgress, hideProgress, showErrorMsg, accessTokenFailed or
 * setUpHotelList. The Date fields drive validation and the request; the labels only display them,
 * while the counter text views are themselves the counter state.
 */
package com.nornerix.nordarel.topup.hotelbooking;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.custom.MahalaxmiClickToSelectView;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.oyo.HotelListDetails;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.hotelbooking.availablehotellist.AvailableHotelListActivity;
import com.nornerix.nordarel.utility.Utility;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HotelBokkingFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class HotelBokkingFragment extends Fragment implements HotelBookingContract.View {
    /**
     * Argument key under which getInstance stores the ServiceDetail wrapped with Parceler.
     */
    private static final String SERVICE = "service";
    TextView tvadult, tvchild, tvroom, tvdayofweek,tvdayofweekCheckout, dateofmnth,dateofmnthCheckout, errormsg, tvcountdays, dateCheckIn, dateCheckOut;
    ImageButton adultsub, adultadd, childsub, childadd, roomsub, roomadd;
    Button btnsearch;
    LinearLayout checkinlayout, checkoutlayout;
    MahalaxmiClickToSelectView compoundCheckInDate, compoundCheckOutDate;
    RadioGroup radioGroupcity;
    /**
     * Short month name for the check-in label, written both in onCreateView and in the check-in
     * picker callback.
     */
    String monthName;
    private String checkindayLongName, checkoutdayLongName;
    private int checkinmDay, checkoutmDay;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    private HotelBookingContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private AppCompatRadioButton radioKathmandu, radioPokhara;
    /**
     * Selected stay dates; only these are compared in isValid and sent in requests, and the day
     * and month text views are derived from them.
     */
    private Date checkInDate, checkOutDate;
    /**
     * Year and month at view creation; mYear feeds only the initial check-in label.
     */
    private int mYear, mMonth;

    public HotelBokkingFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the Parceler-wrapped service into the fragment's arguments, which the framework keeps
     * when it recreates the fragment.
     */
    public static Fragment getInstance(ServiceDetail service) {
        HotelBokkingFragment fragment = new HotelBokkingFragment();
        Bundle args = new Bundle();
        args.putParcelable(SERVICE, Parcels.wrap(service));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_hotel_bokking, container, false);
        // The buttons held as radioKathmandu and radioPokhara sit in this group; the checked one's
        // label is sent as the city.
        radioGroupcity = (RadioGroup) fragmentView.findViewById(R.id.radioGroupFlightMode);
        radioKathmandu = (AppCompatRadioButton) fragmentView.findViewById(R.id.radioButtonOneWay);
        radioPokhara = (AppCompatRadioButton) fragmentView.findViewById(R.id.radioButtonRoundTrip);
        compoundCheckInDate = (MahalaxmiClickToSelectView) fragmentView.findViewById(R.id.compoundCheckInDate);
        compoundCheckOutDate = (MahalaxmiClickToSelectView) fragmentView.findViewById(R.id.compoundCheckOutDate);

        adultsub = (ImageButton) fragmentView.findViewById(R.id.adultsub);
        adultadd = (ImageButton) fragmentView.findViewById(R.id.adultadd);
        tvadult = (TextView) fragmentView.findViewById(R.id.tvadult);

        childsub = (ImageButton) fragmentView.findViewById(R.id.childsub);
        childadd = (ImageButton) fragmentView.findViewById(R.id.childadd);
        tvchild = (TextView) fragmentView.findViewById(R.id.tvchild);

        roomsub = (ImageButton) fragmentView.findViewById(R.id.roomsub);
        roomadd = (ImageButton) fragmentView.findViewById(R.id.roomadd);
        tvroom = (TextView) fragmentView.findViewById(R.id.tvroom);

        btnsearch = (Button) fragmentView.findViewById(R.id.btnsearch);

        dateofmnth = (TextView) fragmentView.findViewById(R.id.dateofmnth);
        tvdayofweek = (TextView) fragmentView.findViewById(R.id.tvdayofweek);
        dateCheckIn = (TextView) fragmentView.findViewById(R.id.dateCheckIn);

        dateofmnthCheckout = (TextView) fragmentView.findViewById(R.id.dateofmnthCheckout);
        tvdayofweekCheckout = (TextView) fragmentView.findViewById(R.id.tvdayofweekCheckout);
        dateCheckOut = (TextView) fragmentView.findViewById(R.id.dateCheckOut);

        checkinlayout = (LinearLayout) fragmentView.findViewById(R.id.checkinlayout);
        checkoutlayout = (LinearLayout) fragmentView.findViewById(R.id.checkoutlayout);

        errormsg = (TextView) fragmentView.findViewById(R.id.errormsg);

        tvcountdays = (TextView) fragmentView.findViewById(R.id.tvcountdays);
        // The error text stays hidden until isValid finds check-out before check-in.
        errormsg.setVisibility(View.GONE);

        // One Calendar yields both defaults: its current state gives check-in, then it is moved
        // forward a day for check-out.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);

        checkinmDay = c.get(Calendar.DAY_OF_MONTH);
        // Formatted from a fresh Date rather than c; both hold the current moment, giving the
        // month abbreviation in the device locale.
        monthName = (String) DateFormat.format("MMM", new Date()); // Jun
        checkindayLongName = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        tvdayofweek.setText(checkindayLongName);
        dateofmnth.setText(String.valueOf(checkinmDay));
        // The label is the month abbreviation, a dot, then the year.
        dateCheckIn.setText(String.valueOf(monthName + "." + mYear));

        // Captured before c is advanced, so it keeps today's date and the current time of day.
        checkInDate = c.getTime();

        // Adding to DAY_OF_YEAR carries into the next month or year, so on a month's last day
        // check-out shows day 1 of the next month.
        c.add(Calendar.DAY_OF_YEAR, 1);
        checkoutdayLongName = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
        tvdayofweekCheckout.setText(checkoutdayLongName);

        checkoutmDay = c.get(Calendar.DAY_OF_MONTH);
        dateofmnthCheckout.setText(String.valueOf(checkoutmDay));
        // Unlike the check-in label, month and year come from the advanced calendar, so a tomorrow
        // that falls in a new year shows that new year.
        dateCheckOut.setText(String.valueOf(DateFormat.format("MMM", c) + "." + c.get(Calendar.YEAR)));

        checkOutDate = c.getTime();

        //setUp presenter
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter's constructor calls setPresenter on this fragment, which is how the
        // presenter field gets set; the instance need not be kept here.
        new HotelBookingPresenter(this, daoSession, preferences, getContext());

        // Must follow presenter creation. It routes back to initViews below, which sets the
        // counters to 1 adult, 0 children and 1 room and wires every counter and date listener.
        presenter.initViews();


        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through the presenter back to this fragment's isValid, which also shows or
                // hides errormsg.
                if (presenter.isValid()) {

                    // Relies on one city button being checked; its label text, not its id, becomes
                    // the city value.
                    int radioButtonIDcity = radioGroupcity.getCheckedRadioButtonId();
                    View radiocityButton = radioGroupcity.findViewById(radioButtonIDcity);
                    int idxcity = radioGroupcity.indexOfChild(radiocityButton);

                    AppCompatRadioButton rbcity = (AppCompatRadioButton) radioGroupcity.getChildAt(idxcity);
                    String selectedCity = rbcity.getText().toString();

                    String numOfRoom = tvroom.getText().toString();
                    // %tF renders the Date as year-month-day joined by hyphens, the form sent to
                    // the service.
                    String checkIn = String.format("%tF", checkInDate);
                    String checkOut = String.format("%tF", checkOutDate);
                    String numOfAdult = tvadult.getText().toString();
                    String numOfChild = tvchild.getText().toString();

                    // Counts are sent as the displayed text; for example, one tap on adultadd from
                    // the default gives "2" adults.
                    presenter.getHotelList(numOfRoom, checkIn, checkOut, numOfAdult, numOfChild, selectedCity);
                }
            }
        });

        return fragmentView;
    }

    public void onButtonPressed(Uri uri) {

    }

    /**
     * Called by the presenter on success. It passes the fetched details under hotel_list, the
     * dates recomputed from the Date fields, and the current counter texts, then starts the list
     * screen for result with request code 1122.
     */
    @Override
    public void setUpHotelList(HotelListDetails hotelListDetails) {
        Intent listIntent = new Intent(getActivity(), AvailableHotelListActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("hotel_list", Parcels.wrap(hotelListDetails));
        listIntent.putExtra("CHECK_IN_DATE", String.format("%tF", checkInDate));
        listIntent.putExtra("CHECK_OUT_DATE", String.format("%tF", checkOutDate));
        listIntent.putExtra("ADULT_NUM", tvadult.getText().toString());
        listIntent.putExtra("CHILD_NUM", tvchild.getText().toString());
        listIntent.putExtra("ROOM_NUM", tvroom.getText().toString());
        listIntent.putExtras(args);
        startActivityForResult(listIntent, 1122);

    }

    @Override
    public void showSuccessSms(String msg) {

    }


    @Override
    public boolean isValid() {

        boolean result = false;
        // Compares full timestamps, each carrying the time of day at which it was created or
        // picked. Only a check-out strictly earlier than check-in fails, and the error text is
        // shown or cleared to match.
        if (checkOutDate.before(checkInDate)) {

            //handles error view for succeeding datehere
            errormsg.setVisibility(View.VISIBLE);
            errormsg.setText("Check-Out date is before Check-In date");
        } else {
            errormsg.setVisibility(View.GONE);
            result = true;
        }
        return result;
    }

    @Override
    public void setPresenter(HotelBookingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        // Each call replaces the stored dialog, so hideProgress dismisses only the most recently
        // shown one.
        progressDialog = Utility.showProgressDialog(getContext(), title, message);

    }

    @Override
    public void hideProgress() {
        // The field is null until showProgress has run once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(getContext(), title, msg);
    }

    @Override
    public void initViews() {

        // These texts double as counter state; every button handler parses and rewrites them.
        tvadult.setText("1");
        tvchild.setText("0");
        tvroom.setText("1");

        adultadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Additions have no upper bound; each tap adds one to the parsed text.
                int count = Integer.valueOf(tvadult.getText().toString()) + 1;
                tvadult.setText(String.valueOf(count));

            }
        });

        adultsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(tvadult.getText().toString());
                // Adults stop at 1: a press at 1 rewrites 1, and a press at 3 gives 2.
                if (count != 1) {
                    count = count - 1;
                }
                tvadult.setText(String.valueOf(count));
            }
        });

        childadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(tvchild.getText().toString()) + 1;
                tvchild.setText(String.valueOf(count));
            }
        });

        childsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(tvchild.getText().toString());
                // Children stop at 0 in the same way.
                if (count != 0) {
                    count = count - 1;
                }
                tvchild.setText(String.valueOf(count));
            }
        });

        checkinlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.showDatePickerDialog(getFragmentManager(), "CheckInDate", new Utility.DatePickerFragment.DateSelectionCallback() {
                    @Override
                    public void onDateSet(int year, int month, int day) {

                        // The calendar starts at the current moment, so set() replaces only the
                        // date and keeps the current time of day; Calendar months are zero-based,
                        // so month must be in that form.
                        final Calendar d = Calendar.getInstance();
                        d.set(year, month, day);
                        // Only check-in and its labels change; a check-in moved past check-out is
                        // caught by isValid at search time.
                        checkInDate = d.getTime();
                        checkinmDay = d.get(Calendar.DAY_OF_MONTH);
                        monthName = (String) DateFormat.format("MMM", d.getTime()); // Jun

                        checkindayLongName = d.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                        tvdayofweek.setText(checkindayLongName);
                        dateofmnth.setText(String.valueOf(checkinmDay));
                        // The label uses the picked year argument.
                        dateCheckIn.setText(String.valueOf(monthName + "." + year));

                    }
                });
            }
        });

        checkoutlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utility.showDatePickerDialog(getFragmentManager(), "CheckOutDate", new Utility.DatePickerFragment.DateSelectionCallback() {
                    @Override
                    public void onDateSet(int year, int month, int day) {

                        // Built the same way as check-in: the picked date plus the time of day at
                        // which it was picked.
                        final Calendar e = Calendar.getInstance();
                        e.set(year, month, day);
                        checkOutDate = e.getTime();

                        checkoutdayLongName = e.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                        tvdayofweekCheckout.setText(checkoutdayLongName);

                        checkoutmDay = e.get(Calendar.DAY_OF_MONTH);
                        dateofmnthCheckout.setText(String.valueOf(checkoutmDay));
                        // The month abbreviation comes from calendar e and the year from the
                        // picked value.
                        dateCheckOut.setText(String.valueOf(DateFormat.format("MMM", e) + "." + year));
                    }
                });

            }
        });


        roomsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(tvroom.getText().toString());
                // Rooms stop at 1, as adults do.
                if (count != 1) {
                    count = count - 1;
                }
                tvroom.setText(String.valueOf(count));
            }
        });

        roomadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(tvroom.getText().toString()) + 1;
                tvroom.setText(String.valueOf(count));
            }
        });


    }

    @Override
    public void clearFields() {

    }

    @Override
    public void accessTokenFailed(boolean isTokenExpired) {
        // Acts only when the token is reported expired. It marks the token expired in preferences,
        // shows a dialog, and on dismissal asks the host activity to show its lock screen; the
        // host must be a BaseActivity.
        if (isTokenExpired) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. " +
                    "Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void initToolbar() {

    }
}
