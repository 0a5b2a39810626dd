/*
 * Holds the Toolbar of activity_ticket_list; the root view is not exposed as a field. Inflate and
 * bind overloads all route to deprecated variants that take a component, filling in
 * DataBindingUtil's default. Those hand the layout id to ViewDataBinding, which builds the
 * concrete subclass.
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
 * Binding of activity_ticket_list: its views by id.
 */
public abstract class ActivityTicketListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Only the toolbar is passed; the concrete class receives the root too but keeps no reference
     * to it.
     */
    protected ActivityTicketListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityTicketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTicketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTicketListBinding>inflateInternal(inflater, R.layout.activity_ticket_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTicketListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached: the caller must add the returned root to a container.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTicketListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTicketListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root inflated from activity_ticket_list for the cast to hold.
        return (ActivityTicketListBinding) bind(component, view, R.layout.activity_ticket_list);
    }
}
