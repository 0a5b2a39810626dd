/*
 * Gives typed access to the title and value text of layout_customer_details and creates instances
 * for it. Every inflate overload ends in ViewDataBinding.inflateInternal, and bind wraps a view
 * already inflated from the layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one.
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
 * Binding for layout_customer_details, one title/value row of the customer details list.
 */
public abstract class LayoutCustomerDetailsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvValue;

    /**
     * Takes the views the subclass found by id; _localFieldCount is the number of observed fields
     * the base class tracks.
     */
    protected LayoutCustomerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvTitle,
            android.widget.TextView tvValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    /**
     * With attachToRoot false, a non-null root only supplies layout params, and the caller adds
     * the row itself.
     */
    @NonNull
    public static LayoutCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutCustomerDetailsBinding>inflateInternal(inflater, R.layout.layout_customer_details, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root's layout_ attributes are ignored.
     */
    @NonNull
    public static LayoutCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LayoutCustomerDetailsBinding>inflateInternal(inflater, R.layout.layout_customer_details, null, false, component);
    }

    /**
     * The view must be this layout's root, because the layout id chooses the binding class.
     */
    public static LayoutCustomerDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCustomerDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutCustomerDetailsBinding)bind(component, view, R.layout.layout_customer_details);
    }
}
