/*
 * Gives typed access to the Toolbar of layout_bus_toolbar and its title TextView, and creates
 * instances for it. Every inflate overload ends in ViewDataBinding.inflateInternal, and bind wraps
 * a view already inflated from the layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take one.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Generated binding for layout_bus_toolbar: the toolbar that bus screens include, with its title.
 */
public abstract class LayoutBusToolbarBinding extends ViewDataBinding {
    /**
     * The Toolbar is the layout's root view, since the subclass passes slot 0 here.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    protected LayoutBusToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * With attachToRoot false, a non-null root only supplies layout params; with true, the toolbar
     * is added to it.
     */
    @NonNull
    public static LayoutBusToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBusToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<LayoutBusToolbarBinding>inflateInternal(inflater, R.layout.layout_bus_toolbar, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the toolbar's layout_ attributes are dropped.
     */
    @NonNull
    public static LayoutBusToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutBusToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutBusToolbarBinding>inflateInternal(inflater, R.layout.layout_bus_toolbar, null, false, component);
    }

    /**
     * The view must be the toolbar inflated from layout_bus_toolbar, because the layout id picks
     * the binding class.
     */
    public static LayoutBusToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutBusToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutBusToolbarBinding) bind(component, view, R.layout.layout_bus_toolbar);
    }
}
