/*
 * Gives typed, final references to the RecyclerView and EditText of activity_service_list so
 * callers need no view lookups. The static factories pass the layout id and DataBindingUtil's
 * default component to ViewDataBinding, which builds the concrete subclass and fills both fields
 * through the protected constructor.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;

/**
 * Binding of activity_service_list: the searchable grid of a category's services.
 */
public abstract class ActivityServiceListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvServices;

    @NonNull
    public final EditText searchViewPayments;

    /**
     * Argument order is the contract with the concrete subclass, which passes its looked-up views
     * in this same order.
     */
    protected ActivityServiceListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvServices, EditText searchViewPayments) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvServices = rvServices;
        this.searchViewPayments = searchViewPayments;
    }

    @NonNull
    public static ActivityServiceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityServiceListBinding>inflateInternal(inflater, R.layout.activity_service_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityServiceListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved and the caller must attach the
        // view itself.
        return inflate(inflater, null, false);
    }

    public static ActivityServiceListBinding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_service_list hierarchy for the cast to
        // hold.
        return (ActivityServiceListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_service_list);
    }
}
