/*
 * Offers typed references to the toolbar and the FrameLayout frameTopUpContainer of activity_ride,
 * with factories to create or attach the binding. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_ride. The
 * concrete subclass calls the protected constructor with the views it found.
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
 * Binding for activity_ride; every field is a view of that layout with an id.
 */
public abstract class ActivityRideBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameTopUpContainer;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Arguments follow the field order, container before toolbar; the types differ, so a swapped
     * pair fails to compile.
     */
    protected ActivityRideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout frameTopUpContainer, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameTopUpContainer = frameTopUpContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityRideBinding>inflateInternal(inflater, R.layout.activity_ride, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root element's layout_ attributes are not applied and the view
        // is not attached.
        return ViewDataBinding.<ActivityRideBinding>inflateInternal(inflater, R.layout.activity_ride, null, false, component);
    }

    public static ActivityRideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRideBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view came from activity_ride.
        return (ActivityRideBinding) bind(component, view, R.layout.activity_ride);
    }
}
