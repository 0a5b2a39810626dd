/*
 * Exposes sixteen views of fragment_bus_payment as public final fields: TextViews, ImageViews, a
 * Button, a CheckBox, a RadioGroup, two LinearLayouts and a RecyclerView; the root is not among
 * them. Two plain inflate overloads, with and without a parent, and one plain bind pass
 * DataBindingUtil's default component on to deprecated twins that accept it explicitly. Those give
 * ViewDataBinding the layout id, which builds the concrete subclass and fills the fields through
 * the protected constructor.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Generated binding for fragment_bus_payment: the bus search (route, date, shift) and its results.
 */
public abstract class FragmentBusPaymentBinding extends ViewDataBinding {
    @NonNull
    public final TextView asFromEtDate;

    @NonNull
    public final TextView asToEtDate;

    @NonNull
    public final Button btnSearchBus;

    /**
     * An ImageView here, while busDesc in the other bus bindings of this package is a TextView.
     */
    @NonNull
    public final ImageView busDesc;

    @NonNull
    public final CheckBox cbFavourite;

    @NonNull
    public final TextView dateAfter;

    @NonNull
    public final TextView dateBefore;

    @NonNull
    public final LinearLayout inquirypart;

    @NonNull
    public final RecyclerView recyclerSelectBus;

    @NonNull
    public final RadioGroup rgShift;

    @NonNull
    public final LinearLayout selectBus;

    @NonNull
    public final ImageView showarrow;

    @NonNull
    public final TextView tvBusDate;

    @NonNull
    public final TextView tvDayAfterTommorow;

    @NonNull
    public final TextView tvSelectedDate;

    @NonNull
    public final TextView tvTomorrow;

    /**
     * Callers must pass all sixteen views in exactly this order; many neighbours share a type, so
     * a swap would still compile while filling the wrong fields.
     */
    protected FragmentBusPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView asFromEtDate, TextView asToEtDate, Button btnSearchBus, ImageView busDesc, CheckBox cbFavourite, TextView dateAfter, TextView dateBefore, LinearLayout inquirypart, RecyclerView recyclerSelectBus, RadioGroup rgShift, LinearLayout selectBus, ImageView showarrow, TextView tvBusDate, TextView tvDayAfterTommorow, TextView tvSelectedDate, TextView tvTomorrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.asFromEtDate = asFromEtDate;
        this.asToEtDate = asToEtDate;
        this.btnSearchBus = btnSearchBus;
        this.busDesc = busDesc;
        this.cbFavourite = cbFavourite;
        this.dateAfter = dateAfter;
        this.dateBefore = dateBefore;
        this.inquirypart = inquirypart;
        this.recyclerSelectBus = recyclerSelectBus;
        this.rgShift = rgShift;
        this.selectBus = selectBus;
        this.showarrow = showarrow;
        this.tvBusDate = tvBusDate;
        this.tvDayAfterTommorow = tvDayAfterTommorow;
        this.tvSelectedDate = tvSelectedDate;
        this.tvTomorrow = tvTomorrow;
    }

    @NonNull
    public static FragmentBusPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root is also added to root; the binding is returned
        // either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBusPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentBusPaymentBinding>inflateInternal(inflater, R.layout.fragment_bus_payment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBusPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent with attachToRoot false, reached through the two-argument
        // deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBusPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent: the caller places the returned root, and its layout params stay unresolved
        // until then.
        return ViewDataBinding.<FragmentBusPaymentBinding>inflateInternal(inflater, R.layout.fragment_bus_payment, null, false, component);
    }

    public static FragmentBusPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBusPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_bus_payment for the cast to hold.
        return (FragmentBusPaymentBinding) bind(component, view, R.layout.fragment_bus_payment);
    }
}
