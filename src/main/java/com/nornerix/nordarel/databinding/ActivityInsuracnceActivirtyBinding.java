/*
 * Holds typed references to the toolbar and the FrameLayout container of
 * activity_insuracnce_activirty and provides ways to obtain one. The two-argument and one-argument
 * inflate overloads and bind(View) fill in DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads that take an explicit component. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The fields are
 * final and are set once in the protected constructor.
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
 * Binding for activity_insuracnce_activirty; every field is a view of that layout with an id.
 */
public abstract class ActivityInsuracnceActivirtyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flContainer;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The views arrive already looked up by the subclass, and the argument order is fixed:
     * container first, then toolbar.
     */
    protected ActivityInsuracnceActivirtyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flContainer, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityInsuracnceActivirtyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInsuracnceActivirtyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityInsuracnceActivirtyBinding>inflateInternal(inflater, R.layout.activity_insuracnce_activirty, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInsuracnceActivirtyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInsuracnceActivirtyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false for attachToRoot mean the returned root is detached and gets no
        // layout params from a parent.
        return ViewDataBinding.<ActivityInsuracnceActivirtyBinding>inflateInternal(inflater, R.layout.activity_insuracnce_activirty, null, false, component);
    }

    public static ActivityInsuracnceActivirtyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInsuracnceActivirtyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view was inflated from activity_insuracnce_activirty.
        return (ActivityInsuracnceActivirtyBinding) bind(component, view, R.layout.activity_insuracnce_activirty);
    }
}
