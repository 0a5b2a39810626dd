/*
 * Gives the seven TextViews of an adapter_bus_select row as public final fields, so a caller can
 * fill a row without lookups. Factories come with a parent and attach flag or without a parent,
 * each with a deprecated twin that takes an explicit component. The plain ones supply
 * DataBindingUtil's default, and ViewDataBinding uses the layout id to build the concrete
 * subclass.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Generated binding for adapter_bus_select: one bus of a search result.
 */
public abstract class AdapterBusSelectBinding extends ViewDataBinding {
    @NonNull
    public final TextView busDesc;

    @NonNull
    public final TextView busProvisions;

    @NonNull
    public final TextView busTicketPrice;

    @NonNull
    public final TextView busTitle;

    @NonNull
    public final TextView departureTime;

    @NonNull
    public final TextView totalBusAvailable;

    @NonNull
    public final TextView totalBusSeat;

    /**
     * The concrete class passes slots 1 to 7 in exactly this parameter order, so adding or moving
     * a view means changing both.
     */
    protected AdapterBusSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView busDesc, TextView busProvisions, TextView busTicketPrice, TextView busTitle, TextView departureTime, TextView totalBusAvailable, TextView totalBusSeat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busDesc = busDesc;
        this.busProvisions = busProvisions;
        this.busTicketPrice = busTicketPrice;
        this.busTitle = busTitle;
        this.departureTime = departureTime;
        this.totalBusAvailable = totalBusAvailable;
        this.totalBusSeat = totalBusSeat;
    }

    @NonNull
    public static AdapterBusSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the row is also added to root; the binding is returned in
        // either case.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterBusSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<AdapterBusSelectBinding>inflateInternal(inflater, R.layout.adapter_bus_select, root, attachToRoot, component);
    }

    @NonNull
    public static AdapterBusSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdapterBusSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the row's layout params from the file are not applied against any
        // container.
        return ViewDataBinding.<AdapterBusSelectBinding>inflateInternal(inflater, R.layout.adapter_bus_select, null, false, component);
    }

    public static AdapterBusSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdapterBusSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated adapter_bus_select.
        return (AdapterBusSelectBinding) bind(component, view, R.layout.adapter_bus_select);
    }
}
