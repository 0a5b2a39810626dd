/*
 * Exposes the CoordinatorLayout root and the Toolbar of activity_ticket_dashboard as public final
 * fields. Every factory funnels into the two deprecated overloads that take a component, supplying
 * DataBindingUtil's default when none is given. These call ViewDataBinding with the layout id,
 * which builds the concrete subclass and fills the fields.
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
 * Binding of activity_ticket_dashboard: its views by id.
 */
public abstract class ActivityTicketDashboardBinding extends ViewDataBinding {
    /**
     * This is the root view itself, so the concrete class reads it from slot 0 rather than through
     * its id map.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ActivityTicketDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityTicketDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated, yet every other inflate overload ends here; component may be null.
     */
    @NonNull
    @Deprecated
    public static ActivityTicketDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTicketDashboardBinding>inflateInternal(inflater, R.layout.activity_ticket_dashboard, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTicketDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with attachToRoot false: the root's layout params stay
        // unresolved and the caller attaches the view.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTicketDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTicketDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTicketDashboardBinding) bind(component, view, R.layout.activity_ticket_dashboard);
    }
}
