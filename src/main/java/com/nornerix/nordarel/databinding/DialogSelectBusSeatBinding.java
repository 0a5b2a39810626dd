/*
 * Exposes eight views of dialog_select_bus_seat as public final fields: TextViews, a Button, a
 * RecyclerView and a LinearLayout, but not the root. Two plain factories, with and without a
 * parent, pass DataBindingUtil's default component to deprecated twins that take it explicitly.
 * Those give ViewDataBinding the layout id so it builds the concrete subclass; bind does the same
 * for a view already inflated.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Generated binding for dialog_select_bus_seat: the seat map of one bus with the chosen seats and their worth.
 */
public abstract class DialogSelectBusSeatBinding extends ViewDataBinding {
    @NonNull
    public final TextView availableseats;

    @NonNull
    public final Button bookNow;

    @NonNull
    public final TextView busDesc;

    @NonNull
    public final TextView busTitle;

    @NonNull
    public final RecyclerView recyclerBusSeatSelect;

    @NonNull
    public final TextView selectedSeats;

    @NonNull
    public final LinearLayout selectSeat;

    @NonNull
    public final TextView totalWorth;

    /**
     * Matched by position to slots 1 to 8 of the concrete class; several parameters are TextViews,
     * so swapping two of them would still compile while filling the wrong fields.
     */
    protected DialogSelectBusSeatBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView availableseats, Button bookNow, TextView busDesc, TextView busTitle, RecyclerView recyclerBusSeatSelect, TextView selectedSeats, LinearLayout selectSeat, TextView totalWorth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableseats = availableseats;
        this.bookNow = bookNow;
        this.busDesc = busDesc;
        this.busTitle = busTitle;
        this.recyclerBusSeatSelect = recyclerBusSeatSelect;
        this.selectedSeats = selectedSeats;
        this.selectSeat = selectSeat;
        this.totalWorth = totalWorth;
    }

    @NonNull
    public static DialogSelectBusSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectBusSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // With attachToRoot true the inflated root is also added to root; the binding comes back
        // either way.
        return ViewDataBinding.<DialogSelectBusSeatBinding>inflateInternal(inflater, R.layout.dialog_select_bus_seat, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSelectBusSeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSelectBusSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the root's layout params from the file stay unresolved until the caller
        // places it.
        return ViewDataBinding.<DialogSelectBusSeatBinding>inflateInternal(inflater, R.layout.dialog_select_bus_seat, null, false, component);
    }

    public static DialogSelectBusSeatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSelectBusSeatBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the ScrollView root of an inflated dialog_select_bus_seat.
        return (DialogSelectBusSeatBinding) bind(component, view, R.layout.dialog_select_bus_seat);
    }
}
