/*
 * Exposes the container frame, the notice button, the back button and the title text of
 * activity_insuracnge_payment_conatiner as final fields, plus factories that inflate or bind that
 * layout. Overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated component-taking versions. Only those versions call
 * ViewDataBinding.inflateInternal or bind with the layout id. The subclass hands the looked-up
 * views to the protected constructor.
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
 * Binding for activity_insuracnge_payment_conatiner; every field is a view of that layout with an id.
 */
public abstract class ActivityInsuracngePaymentConatinerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout flContainer;

    @NonNull
    public final android.widget.ImageButton imageButtonNotice;

    @NonNull
    public final android.widget.ImageButton topBarBack;

    @NonNull
    public final android.widget.TextView topBarText;

    /**
     * Parameter order follows the field names, not slot numbers. The two ImageButtons share a
     * type, so swapping topBarBack and imageButtonNotice would compile and wire the wrong button.
     */
    protected ActivityInsuracngePaymentConatinerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.FrameLayout flContainer, android.widget.ImageButton imageButtonNotice, android.widget.ImageButton topBarBack, android.widget.TextView topBarText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.imageButtonNotice = imageButtonNotice;
        this.topBarBack = topBarBack;
        this.topBarText = topBarText;
    }

    @NonNull
    public static ActivityInsuracngePaymentConatinerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true and a non-null root, the new view is added to root, but the
        // result is still this binding, not the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInsuracngePaymentConatinerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityInsuracngePaymentConatinerBinding>inflateInternal(inflater, R.layout.activity_insuracnge_payment_conatiner, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityInsuracngePaymentConatinerBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, so the result is detached from any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityInsuracngePaymentConatinerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityInsuracngePaymentConatinerBinding>inflateInternal(inflater, R.layout.activity_insuracnge_payment_conatiner, null, false, component);
    }

    public static ActivityInsuracngePaymentConatinerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityInsuracngePaymentConatinerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an inflated activity_insuracnge_payment_conatiner.
        return (ActivityInsuracngePaymentConatinerBinding) bind(component, view, R.layout.activity_insuracnge_payment_conatiner);
    }
}
