/*
 * Shows a dialog without a title that holds only the fare breakdown of one flight: a list of fare
 * rows and their grand total. The factory puts the flight into the arguments, and onCreate unpacks
 * it and builds the rows. onViewCreated then hands that same list to a FlightFareAdapter and
 * writes the total. Unlike the bottom sheet in this package, it carries no trip type, no flight
 * details and no buttons.
 */
package com.nornerix.nordarel.airlines.flightSelection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.airlines.Flight;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FlightFareBreakDownDialog extends DialogFragment {

    private static Fragment instance;

    private static final String FLIGHT = "flight";

    private static final String BREAK_DOWN_TYPE = "breakDownType";

    private static final int FARE = 0;

    private Flight flight;

    private List<FlightFareDescription> fareDescriptionList;

    private TextView textViewFareType, textViewIndividualCost, textViewTotalCost;

    RecyclerView recyclerCostBreakdown;

    TextView textViewGrandTotal;

    FlightFareAdapter flightFareAdapter;

    /**
     * Always asks for the FARE breakdown type, and the result is typed as a plain Fragment, so a
     * caller that shows it as a dialog must cast it.
     */
    public static Fragment getFareBreakdownForFlight(Flight flight) {
        return FlightFareBreakDownDialog.getNewInstance(flight, FARE);
    }

    /**
     * The flight goes in through Parceler's wrapper so the arguments Bundle can hold it across
     * fragment recreation.
     */
    private static Fragment getNewInstance(Flight flight, int breakDownType) {
        instance = new FlightFareBreakDownDialog();

        Bundle arguments = new Bundle();
        arguments.putParcelable(FLIGHT, Parcels.wrap(flight));
        arguments.putInt(BREAK_DOWN_TYPE, breakDownType);
        instance.setArguments(arguments);
        return instance;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature must be requested before content is set, which is why it is
        // requested on the dialog the superclass has just built.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, flight stays null, and breakdownCost below dereferences it, so only
        // the factory should create this dialog.
        if (arguments != null) {
            flight = Parcels.unwrap(arguments.getParcelable(FLIGHT));
        }

        // Rows are built before the view exists so the adapter gets the full list at once.
        fareDescriptionList = new ArrayList<>();
        breakdownCost();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_flight_fare_breakdown, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerCostBreakdown.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        flightFareAdapter = new FlightFareAdapter(getContext(), fareDescriptionList);
        recyclerCostBreakdown.setAdapter(flightFareAdapter);

        // Displays the currency, a space and the Double sum; for example, rows totalling 300.0 and
        // 45.5 show 345.5 after the currency.
        textViewGrandTotal.setText(flight.getCurrency() + " " + getGrandTotal());
    }

    /**
     * Sums getTotalCost over every row, starting from 0.0, so an empty list yields 0.0.
     */
    private Double getGrandTotal() {
        Double grandTotal = 0.0;
        for (FlightFareDescription flightFareDescription : fareDescriptionList) {
            grandTotal += flightFareDescription.getTotalCost();
        }
        return grandTotal;
    }

    /**
     * Adult, child and infant rows are added only for counts above zero, each with its own parsed
     * fare. The fuel surcharge and fee-and-tax rows are always added, with a quantity equal to all
     * passengers. Counts and fares are parsed from strings and throw NumberFormatException if they
     * are not numeric. Example: adult "1", child "0" and infant "2" give an adult row with
     * quantity 1 and an infant row with 2, then fuel and tax rows with 3.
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
     * Looks up the list and grand-total views that onViewCreated fills, plus three fare text views
     * from the dialog's own layout.
     */
    private void initView(View view) {
        textViewFareType = view.findViewById(R.id.textViewFareType);
        textViewIndividualCost = view.findViewById(R.id.textViewIndividualCost);
        textViewTotalCost = view.findViewById(R.id.textViewTotalCost);
        recyclerCostBreakdown = view.findViewById(R.id.recyclerCostBreakdown);
        textViewGrandTotal = view.findViewById(R.id.textViewGrandTotal);
    }

}
