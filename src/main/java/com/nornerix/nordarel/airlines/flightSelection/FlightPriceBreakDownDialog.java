/*
 * Shows a dialog with no title bar that lists the price breakdown of one flight. getPriceBreakDown
 * wraps the flight with Parceler into the fragment arguments and onCreate unwraps it. onCreateView
 * binds the amount views and onViewCreated fills them from that flight, so the dialog must be
 * built through the factory before its view is created.
 */
package com.nornerix.nordarel.airlines.flightSelection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.airlines.Flight;

import org.parceler.Parcels;

public class FlightPriceBreakDownDialog extends DialogFragment {

    /**
     * Holds the dialog made by the latest getPriceBreakDown call; each call replaces it.
     */
    private static FlightPriceBreakDownDialog instance;
    private Flight flight;

    TextView textViewTransactionAmount;
    LinearLayout llCashBackHolder;
    TextView textViewCashBack;
    TextView textViewPayingAmount;

    public static Fragment getPriceBreakDown(Flight flight) {

        instance = new FlightPriceBreakDownDialog();

        Bundle bundle = new Bundle();

        // The "flight" key must match the one onCreate reads back.
        bundle.putParcelable("flight", Parcels.wrap(flight));

        instance.setArguments(bundle);

        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // remove the title bar from dialog
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {

            // flight is set only here, so a dialog created without the factory's arguments has no
            // flight when onViewCreated reads it.
            flight = Parcels.unwrap(bundle.getParcelable("flight"));

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_flight_price_break_down_dialog, container, false);

        textViewTransactionAmount = view.findViewById(R.id.textViewTransactionAmount);
        llCashBackHolder = view.findViewById(R.id.llCashBackHolder);
        textViewCashBack = view.findViewById(R.id.textViewCashBack);
        textViewPayingAmount = view.findViewById(R.id.textViewPayingAmount);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The transaction amount and the paying amount below both come from getTotalAmount, so the
        // two texts are always equal.
        textViewTransactionAmount.setText(String.valueOf(flight.getTotalAmount()));

        textViewCashBack.setText(String.valueOf(flight.getTotalCashBack()));

        textViewPayingAmount.setText(String.valueOf(flight.getTotalAmount()));

        // The cashback row is hidden after its text is set, so the user never sees the cashback
        // value.
        llCashBackHolder.setVisibility(View.GONE);
    }

}
