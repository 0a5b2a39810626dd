/*
 * Shows a bottom sheet with one flight's details and a per-passenger fare breakdown, and hands the
 * flight back through a callback when the user proceeds. A factory packs the flight and a
 * trip-type code into the fragment arguments. onCreate unpacks them and builds the fare rows.
 * onViewCreated then binds views, fills the list and grand total, and wires the proceed and close
 * buttons. The fare list is built once in onCreate and shared by reference with the adapter
 * created later, and the caller must register the proceed callback through
 * OnProceedSelectedListener before the user taps proceed.
 */
package com.nornerix.nordarel.airlines.flightSelection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.airlines.Flight;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FlightDetailsDialogue extends BottomSheetDialogFragment {

    private static FlightDetailsDialogue instance;
    private ImageView newdetailsPlaneImg,close;
    private Button Proceed;
    private TextView newdetailsPlaneTxt,destination,FlightNo,departureTime,departureDate,BaggageLimit,Class;

    private static final String FLIGHT = "flight";

    private static final String BREAK_DOWN_TYPE = "breakDownType";

    private static final String FLIGHT_TYPE = "flightType";

    private static final int FARE = 0;

    private Flight flight;

    private List<FlightFareDescription> fareDescriptionList;

    private TextView textViewFareType, textViewIndividualCost, textViewTotalCost;

    RecyclerView recyclerCostBreakdown;

    TextView textViewGrandTotal;

    FlightFareAdapter flightFareAdapter;

    ProceedSelected proceedSelected;

    String flightType;

    /**
     * Public entry point that always requests the FARE breakdown type, so callers choose only the
     * flight and the trip-type code that onViewCreated compares with "O" and "R".
     */
    public static FlightDetailsDialogue getFareBreakdownForFlight(Flight flight,String flightType) {
        return FlightDetailsDialogue.getNewInstance(flight, FARE,flightType);
    }

    /**
     * The flight is stored through Parceler's wrapper so it can live in the arguments Bundle,
     * which the framework keeps when it recreates the fragment; the newest dialog is also kept in
     * the static instance field.
     */
    private static FlightDetailsDialogue getNewInstance(Flight flight, int breakDownType,String flightType) {
        instance = new FlightDetailsDialogue();

        Bundle arguments = new Bundle();
        arguments.putParcelable(FLIGHT, Parcels.wrap(flight));
        arguments.putInt(BREAK_DOWN_TYPE, breakDownType);
        arguments.putString(FLIGHT_TYPE, flightType);
        instance.setArguments(arguments);
        return instance;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // asked for here on the freshly built dialog rather than in the later view callbacks.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, flight stays null, and breakdownCost below reads flight directly, so
        // this dialog must be built through the factory.
        if (arguments != null) {
            flight = Parcels.unwrap(arguments.getParcelable(FLIGHT));
            flightType = arguments.getString(FLIGHT_TYPE);
        }

        // The list is filled here, before any view exists, so the adapter built in onViewCreated
        // sees every row on its first layout.
        fareDescriptionList = new ArrayList<>();
        breakdownCost();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_flight_fare_description, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        textViewFareType = view.findViewById(R.id.textViewFareType);
        textViewIndividualCost = view.findViewById(R.id.textViewIndividualCost);
        textViewTotalCost = view.findViewById(R.id.textViewTotalCost);
        recyclerCostBreakdown = view.findViewById(R.id.recyclerCostBreakdown);
        textViewGrandTotal = view.findViewById(R.id.textViewGrandTotal);
        Proceed = view.findViewById(R.id.detailsProceed);
        destination = view.findViewById(R.id.detailsDestination);
        FlightNo = view.findViewById(R.id.detailsAirliance);
        departureTime = view.findViewById(R.id.detailsTime);
        departureDate = view.findViewById(R.id.detailsDate);
        BaggageLimit = view.findViewById(R.id.detailsbaggage);
        Class = view.findViewById(R.id.detailsClass);
        close = view.findViewById(R.id.iv_close_details);
        newdetailsPlaneImg = view.findViewById(R.id.detailsPlaneImg);
        newdetailsPlaneTxt = view.findViewById(R.id.detailsPlaneTxt);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only "O" and "R", in any letter case, change the header; any other code leaves the
        // layout's default image and text.
        if(flightType.equalsIgnoreCase("O")){
            newdetailsPlaneImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_one_way_plane));
            newdetailsPlaneTxt.setText("One Way Trip");
        }else if(flightType.equalsIgnoreCase("R")){
            newdetailsPlaneImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_two_way_plane));
            newdetailsPlaneTxt.setText("Round trip");
        }
        recyclerCostBreakdown.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        flightFareAdapter = new FlightFareAdapter(getContext(), fareDescriptionList);
        recyclerCostBreakdown.setAdapter(flightFareAdapter);

        // Shows the currency text, a space, then the Double sum; for example, row totals of 300.0
        // and 45.5 show the currency followed by 345.5.
        textViewGrandTotal.setText(flight.getCurrency() + " " + getGrandTotal());
        Proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shown flight to the registered callback and then closes the sheet;
                // the callback must already have been set through OnProceedSelectedListener.
                proceedSelected.onProceedSelected(flight);
                getDialog().dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireDialog throws instead of returning null if the fragment has no dialog.
                requireDialog().dismiss();

            }
        });


            // R.string.flight_time takes two arguments, the departure time first and the arrival
            // time second.
            departureTime.setText(String.format(getString(R.string.flight_time),
                    flight.getDepartureTime(), flight.getArrivalTime()));
            destination.setText(flight.getDeparture() + " - " + flight.getArrival());
            departureDate.setText(flight.getFlightDate());
            FlightNo.setText(flight.getFlightNo());
            Class.setText(flight.getFlightClassCode());
            BaggageLimit.setText(flight.getFreeBaggage());



    }

    /**
     * Adds each row's getTotalCost, including the surcharge and tax rows, to a start value of 0.0,
     * so an empty list gives 0.0.
     */
    private Double getGrandTotal() {
        Double grandTotal = 0.0;
        for (FlightFareDescription flightFareDescription : fareDescriptionList) {
            grandTotal += flightFareDescription.getTotalCost();
        }
        return grandTotal;
    }

    /**
     * Parses the passenger counts and fares from the flight's strings, and a non-numeric value
     * throws NumberFormatException. A passenger row is added, and its fare parsed, only when that
     * count is above zero. The fuel surcharge and fee-and-tax rows are always added with the total
     * head count. Example: adult "2", child "1" and infant "0" give four rows: adult with quantity
     * 2, child with 1, fuel surcharge with 3 and fee-and-tax with 3.
     */
    private void breakdownCost() {
        int adult = Integer.parseInt(flight.getAdult());
        int child = Integer.parseInt(flight.getChild());
        int infant = Integer.parseInt(flight.getInfant());
        int total = (adult + child + infant);
        if (adult > 0) {
            FlightFareDescription flightFareDescription = new FlightFareDescription();
            flightFareDescription.setDescriptions(getString(R.string.adult_fare));
            flightFareDescription.setRate(Double.parseDouble(flight.getAdultFare()));
            flightFareDescription.setQuantity(adult);
            fareDescriptionList.add(flightFareDescription);
        }
        if (child > 0) {
            FlightFareDescription flightFareDescription = new FlightFareDescription();
            flightFareDescription.setDescriptions(getString(R.string.child_fare));
            flightFareDescription.setRate(Double.parseDouble(flight.getChildFare()));
            flightFareDescription.setQuantity(child);
            fareDescriptionList.add(flightFareDescription);
        }
        if (infant > 0) {
            FlightFareDescription flightFareDescription = new FlightFareDescription();
            flightFareDescription.setDescriptions(getString(R.string.infant_fare));
            flightFareDescription.setRate(Double.parseDouble(flight.getInfantFare()));
            flightFareDescription.setQuantity(infant);
            fareDescriptionList.add(flightFareDescription);
        }
        FlightFareDescription flightFareDescription = new FlightFareDescription();
        flightFareDescription.setDescriptions(getString(R.string.fuel_surcharge));
        flightFareDescription.setRate(Double.parseDouble(flight.getFuelSurcharge()));
        flightFareDescription.setQuantity(total);
        fareDescriptionList.add(flightFareDescription);

        FlightFareDescription flightFareDescription2 = new FlightFareDescription();
        flightFareDescription2.setDescriptions(getString(R.string.fee_n_tax));
        flightFareDescription2.setRate(Double.parseDouble(flight.getTax()));
        flightFareDescription2.setQuantity(total);
        fareDescriptionList.add(flightFareDescription2);
    }

    /**
     * Sets the callback that the proceed button calls; a later call replaces the earlier one.
     */
    public void OnProceedSelectedListener(ProceedSelected proceedSelected) {
        this.proceedSelected = proceedSelected;
    }

    /**
     * Receives the flight shown in the sheet when the user taps proceed.
     */
    public interface ProceedSelected{
        void onProceedSelected(Flight flight);
    }

}
