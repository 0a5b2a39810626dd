/*
 * Drives a bus search screen. The user picks a departure and destination from a route list fetched
 * by the presenter, then a travel date and a shift, and searches; matching buses then replace the
 * form with a list. The fragment is the view half of a presenter pair: it calls getRoutes and
 * getBuses, and the presenter answers through setUpRoutes, onBusListFetched, the error callbacks
 * and the progress methods. A single BusBookingParams object gathers the icon path, route,
 * confirmed date, shift and chosen bus, and is handed to the seat selection screen when a bus is
 * tapped. Dates travel as yyyy-MM-dd strings.
 */
package com.nornerix.nordarel.topup.BusPayment.busView;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.FragmentBusPaymentBinding;
import com.nornerix.nordarel.market.bottomDialog.BottomDialogData;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.recentTransaction.RecentTransactionFragment;
import com.nornerix.nordarel.selectState.SelectStateActivity;
import com.nornerix.nordarel.selectState.pojo.StateResponseDetail;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentResponse;
import com.nornerix.nordarel.topup.BusPayment.busView.mvp.BusInterface;
import com.nornerix.nordarel.topup.BusPayment.busView.mvp.BusPresenter;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusBookingParams;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.BusSelectSeatActivity;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.DateTimeUtils;
import com.nornerix.nordarel.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class BusViewFragment extends Fragment implements BusInterface.View {
    /**
     * Argument key under which newInstance stores the wrapped service detail and onCreate reads it
     * back.
     */
    private static final String SERVICE_DETAIL = "service_detail";

    private ServiceDetail serviceDetail;
    FragmentBusPaymentBinding binding;

    List<BottomDialogData> bottomDialogData = new ArrayList<>();
    BusInterface.Presenter presenter;
    BusListAdapter busListAdapter;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    CustomProgressDialogFragment customProgressDialogFragment;
    private int mYear, mMonth, mDay;
    /**
     * selectedDate is the date for the next search. finalSelectedDate is the date of the last
     * search that returned a list. todayDate is fixed when the view is built.
     */
    String selectedDate, todayDate, fromDeparture, toDestiny, finalSelectedDate, selectedShift;

    /**
     * Route names from the presenter. While this list is empty, the departure and destination
     * fields show a toast instead of opening the picker.
     */
    List<String> routes;
    BusBookingParams busBookingParams;
    RecentTransactionFragment recentTransactionFragment;

    public static BusViewFragment newInstance(ServiceDetail serviceDetail) {
        BusViewFragment fragment = new BusViewFragment();
        Bundle args = new Bundle();
        // Parceler wraps the service detail so it fits in the argument Bundle, which the framework
        // keeps when it recreates the fragment.
        args.putParcelable(SERVICE_DETAIL, Parcels.wrap(serviceDetail));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceDetail = Parcels.unwrap(getArguments().getParcelable(SERVICE_DETAIL));
        }
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The presenter is built here, before onCreateView calls getRoutes on it.
        presenter = new BusPresenter(this, daoSession, tmkSharedPreferences);
        busBookingParams = new BusBookingParams();
        // The icon path is stored without a host; the Glide load in onCreateView prefixes
        // Constant.BaseURL to the same path.
        String url = "mbank/serviceIcon/" + serviceDetail.getIcon();
        busBookingParams.setImageUrl(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bus_payment, container, false);
        // The screen opens on the search form; onBusListFetched later hides it and shows the bus
        // list.
        binding.inquirypart.setVisibility(View.VISIBLE);
        binding.selectBus.setVisibility(View.GONE);
        presenter.getRoutes();
        binding.recyclerSelectBus.setLayoutManager(new LinearLayoutManager(getContext()));
        busListAdapter = new BusListAdapter(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Utility.changeDrawableColor(getContext(), binding.showarrow, R.color.colorPrimary);
        }

        // Today's date is formatted once and used as the start value of all three date fields. The
        // first search therefore asks for today unless a quick-date button or the picker changes
        // selectedDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = Calendar.getInstance().getTime();

        todayDate = dateFormat.format(date);
        selectedDate = dateFormat.format(date);
        finalSelectedDate = dateFormat.format(date);
        binding.tvBusDate.setHint(dateFormat.format(date));
        // Fixed default route, shown as hints and used by any search made before a picker result
        // arrives.
        fromDeparture = "Kathmandu";
        toDestiny = "Pokhara";
        binding.asFromEtDate.setHint(fromDeparture);
        binding.asToEtDate.setHint(toDestiny);

        // A failure while setting up the image load is only logged, so the screen still opens.
        try {
            Glide.with(getContext()).load(Constant.BaseURL + "mbank/serviceIcon/" + serviceDetail.getIcon()).
                    placeholder(R.drawable.bus).into(binding.busDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }


        routes = new ArrayList<>();

        binding.tvBusDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("");
            }
        });
        binding.asFromEtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (routes.size() != 0) {
                    Intent stateIntent = new Intent(getActivity(),
                            SelectStateActivity.class);
                    stateIntent.putExtra("title", "Select Departure");
                    stateIntent.putStringArrayListExtra("STRING_DATA_LIST", new ArrayList(routes));
                    // Request code 101 marks a departure pick; onActivityResult uses it to decide
                    // which field the result fills.
                    startActivityForResult(stateIntent, 101);
                } else {
                    Toast.makeText(getContext(), "Cannot fetch trip right now", Toast.LENGTH_SHORT).show();
                }

            }
        });
        binding.asToEtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (routes.size() != 0) {
                    Intent stateIntent = new Intent(getActivity(),
                            SelectStateActivity.class);
                    stateIntent.putExtra("title", "Select Destination");
                    stateIntent.putStringArrayListExtra("STRING_DATA_LIST", new ArrayList(routes));
                    // Request code 102 marks a destination pick.
                    startActivityForResult(stateIntent, 102);
                } else {
                    Toast.makeText(getContext(), "Cannot fetch trip right now", Toast.LENGTH_SHORT).show();
                }

            }
        });
        binding.btnSearchBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromDeparture != null && toDestiny != null && selectedDate != null) {
                    // The checked shift's label is sent to the presenter and kept in
                    // selectedShift, so searches from the date step buttons reuse it.
                    RadioButton selectedButton = binding.getRoot().findViewById(binding.rgShift.getCheckedRadioButtonId());
                    presenter.getBuses(fromDeparture, toDestiny, selectedDate, selectedButton.getText().toString());
                    selectedShift = selectedButton.getText().toString();
                }

            }
        });
        binding.tvTomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick-date buttons count from todayDate, not from the current selection, so
                // pressing "tomorrow" twice still gives today plus one.
                selectedDate = DateTimeUtils.getDateByAdding(todayDate, 1);
                binding.tvBusDate.setText(selectedDate);
            }
        });

        binding.tvDayAfterTommorow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDate = DateTimeUtils.getDateByAdding(todayDate, 2);
                binding.tvBusDate.setText(selectedDate);

            }
        });

        busListAdapter.setBusSelectListener(new BusListAdapter.BusSelected() {
            @Override
            public void onBusSelected(BusDetails busDetail) {
                // The tapped bus is stored in the shared params before they are wrapped, so the
                // seat screen receives route, date, shift and bus together.
                busBookingParams.setSelectedBusDetails(busDetail);


                try {
                    Intent intent = new Intent(getActivity(), BusSelectSeatActivity.class);
                    // SINGLE_TOP reuses the seat screen if it is already on top of the task,
                    // instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", Parcels.wrap(busBookingParams));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Unable to proceed. Please try again.", Toast.LENGTH_LONG).show();
                }

            }

        });


        binding.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFav = binding.cbFavourite.isChecked();
                // The checkbox state after the tap is passed on; the toast reflects only the
                // boolean the utility returns.
                boolean result = Utility.setFavouriteService(serviceDetail, isFav, daoSession);
                if (result) {
                    Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current departure and destination unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 101) {
            if (data != null) {
                if (data.getStringExtra("states") != null) {

                    // The picker returns the chosen entry as JSON under the "states" extra; only
                    // its name is used.
                    StateResponseDetail stateResponseDetail = new Gson().fromJson(data.getStringExtra("states"), StateResponseDetail.class);
                    if (stateResponseDetail != null) {
                        fromDeparture = stateResponseDetail.getName();
                        binding.asFromEtDate.setText(stateResponseDetail.getName());
                    }
                }
            }
        } else if (requestCode == 102) {
            if (data != null) {
                if (data.getStringExtra("states") != null) {

                    StateResponseDetail stateResponseDetail = new Gson().fromJson(data.getStringExtra("states"), StateResponseDetail.class);
                    if (stateResponseDetail != null) {
                        toDestiny = stateResponseDetail.getName();
                        binding.asToEtDate.setText(stateResponseDetail.getName());
                    }
                }
            }
        }
    }

    private void showDatePicker(String pickerTag) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.datepicker, onDateSetFromListener, mYear,
                mMonth, mDay);
        // A minimum date of now stops the user from choosing past days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.getDatePicker().setTag(pickerTag);

        datePickerDialog.show();
    }

    private final DatePickerDialog.OnDateSetListener onDateSetFromListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year,
                              int month, int dayOfMonth) {
            // DatePicker months count from zero, hence month + 1.
            selectedDate = getFormattedDate(dayOfMonth, month + 1, year).toString();
            binding.tvBusDate.setText(getFormattedDate(dayOfMonth, month + 1, year));


        }

    };
    /**
     * Pads month and day to two digits to match the yyyy-MM-dd form used elsewhere. Day 5 of month
     * 3 ends in "-03-05"; day 12 of month 11 ends in "-11-12".
     */
    private StringBuilder getFormattedDate(int mDayOfMonth, int mMonthOfYear, int mYear) {
        return new StringBuilder()
                .append(mYear).append("-").append(mMonthOfYear > 9 ? mMonthOfYear : "0" + mMonthOfYear).append("-")
                .append(mDayOfMonth > 9 ? mDayOfMonth : "0" + mDayOfMonth);
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetail) {

    }

    @Override
    public void setUpRoutes(List<String> routeName) {
        // A null list keeps the current routes. Otherwise the presenter's list replaces them, and
        // each name is also appended to bottomDialogData, which is never cleared here.
        if (routeName != null) {
            routes = routeName;
            for (String value : routes) {
                bottomDialogData.add(new BottomDialogData(value, "", ""));
            }

        }

    }

    void refreshDate(){
        binding.tvSelectedDate.setText(finalSelectedDate);

    }

    @Override
    public void onBookSuccess(BusBookResponse data) {

    }

    @Override
    public void onBusListFetched(List<BusDetails> busDetails) {
        // Only a non-null list counts as success. The requested date becomes the confirmed date,
        // and the params take the route, date and shift that produced this list.
        if (busDetails != null) {
            finalSelectedDate= selectedDate;
            refreshDate();
            busBookingParams.setFrom(fromDeparture);
            busBookingParams.setTo(toDestiny);
            busBookingParams.setDate(finalSelectedDate);
            busBookingParams.setShift(selectedShift);

            // The previous-day button is hidden when the confirmed date is today, so stepping back
            // stops at today.
            if(finalSelectedDate.equalsIgnoreCase(todayDate)){
                binding.dateBefore.setVisibility(View.GONE);
            } else {
                binding.dateBefore.setVisibility(View.VISIBLE);
            }
            binding.inquirypart.setVisibility(View.GONE);
            binding.selectBus.setVisibility(View.VISIBLE);
            binding.tvSelectedDate.setText(selectedDate);
            // updateBusDetails has already replaced the adapter's rows; setting the adapter again
            // is harmless on later fetches.
            busListAdapter.updateBusDetails(busDetails);
            binding.recyclerSelectBus.setAdapter(busListAdapter);



            // The step buttons move selectedDate one day and search again with the same route and
            // shift. From a confirmed date D, "next" asks for D+1, which becomes confirmed only
            // when its list arrives.
            binding.dateAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedDate=DateTimeUtils.getDateByAdding(selectedDate,1);
                    presenter.getBuses(fromDeparture, toDestiny, selectedDate, selectedShift);
                }
            });

            binding.dateBefore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedDate=DateTimeUtils.getDateByAdding(selectedDate,-1);
                    presenter.getBuses(fromDeparture, toDestiny, selectedDate, selectedShift);
                }
            });


        }
    }

    @Override
    public void setPresenter(BusInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String progressCode, String msg) {
        try {
            // Each call creates a new dialog and keeps only the latest one in
            // customProgressDialogFragment, which is the one hideProgress dismisses.
            customProgressDialogFragment = Utility.showCustomDialog((AppCompatActivity) getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        if (customProgressDialogFragment != null)
            customProgressDialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showSuccessSms(String sms) {

    }

    @Override
    public void showErrorMessageWithDate(String errorCode, String msg,String date) {
        // When the error concerns the date just requested, selectedDate rolls back to the last
        // confirmed date. The next step search then starts from a date that had buses.
        if(date!="" && date.equalsIgnoreCase(selectedDate)){
         selectedDate=finalSelectedDate;
         refreshDate();
        }

        try {
            Utility.showInfoDialog(getContext(), errorCode, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void showErrorMsg(String errorCode, String msg) {


        try {
            Utility.showInfoDialog(getContext(), errorCode, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessTokenFailed(boolean loginExpired) {
        // Only an expired login is handled. The flag is saved and, once the info dialog closes,
        // the host activity shows its lock screen; this requires the host to be a BaseActivity.
        if (loginExpired) {
            tmkSharedPreferences.setTokenExpired(true);

            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.").setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });

        }
    }

    /**
     * Payment results are not acted on by this screen; the body is empty.
     */
    @Override
    public void onPaymentSuccess(BusSeatPaymentResponse data) {

    }
}
