/*
 * Declares the typed handle to the activity_full_view_graph_and_statement layout, which exposes
 * its TabLayout, along with the static factories that create one. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with the default component, and bind wraps a view that is
 * already inflated. The concrete subclass fills in tabLayout through the protected constructor.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.nornerix.nordarel.R;

/**
 * Binding of activity_full_view_graph_and_statement: the graph and activities tabs.
 */
public abstract class ActivityFullViewGraphAndStatementBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    /**
     * _localFieldCount is the number of observable fields the subclass watches, and the Impl
     * passes 0.
     */
    protected ActivityFullViewGraphAndStatementBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ActivityFullViewGraphAndStatementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityFullViewGraphAndStatementBinding>inflateInternal(inflater, R.layout.activity_full_view_graph_and_statement, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFullViewGraphAndStatementBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new root is not attached to any view group.
        return inflate(inflater, null, false);
    }

    public static ActivityFullViewGraphAndStatementBinding bind(@NonNull View view) {
        return (ActivityFullViewGraphAndStatementBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_full_view_graph_and_statement);
    }
}
