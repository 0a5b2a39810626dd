/*
 * Provides typed access to the search field, the RecyclerView and the toolbar of
 * activity_select_counter, and the static ways to get such a binding. Calls without a component
 * use DataBindingUtil.getDefaultComponent() and forward to the deprecated component overloads.
 * Only those reach ViewDataBinding.inflateInternal or ViewDataBinding.bind for
 * R.layout.activity_select_counter. Field values come only from the protected constructor, which
 * the concrete subclass calls.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Generated binding for activity_select_counter; every field is a view from that layout.
 */
public abstract class ActivitySelectCounterBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText etSearch;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCounter;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Views must arrive in field order: search field, list, toolbar.
     */
    protected ActivitySelectCounterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.EditText etSearch, androidx.recyclerview.widget.RecyclerView rvCounter, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.rvCounter = rvCounter;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivitySelectCounterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing attachToRoot true adds the inflated view to root when root is not null; the
        // binding, not the view, is returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySelectCounterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySelectCounterBinding>inflateInternal(inflater, R.layout.activity_select_counter, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySelectCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySelectCounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false leave the root detached, and its XML layout_ attributes are not
        // applied.
        return ViewDataBinding.<ActivitySelectCounterBinding>inflateInternal(inflater, R.layout.activity_select_counter, null, false, component);
    }

    public static ActivitySelectCounterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySelectCounterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of activity_select_counter.
        return (ActivitySelectCounterBinding)bind(component, view, R.layout.activity_select_counter);
    }
}
