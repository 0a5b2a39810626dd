/*
 * Gives typed access to the button, radio group, toolbar and text views of
 * activity_payment_succesful. It also exposes the root LinearLayout, which has an id of its own
 * and so gets a field. Callers obtain the binding through inflate or bind; overloads lacking a
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated ones,
 * which call ViewDataBinding.inflateInternal or bind with R.layout.activity_payment_succesful. The
 * subclass supplies every view through the protected constructor.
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
 * Generated binding for activity_payment_succesful; every field is a view from that layout.
 */
public abstract class ActivityPaymentSuccesfulBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button btnFinish;

    /**
     * Filled from slot 0, so it is the same view that getRoot() returns.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @NonNull
    public final android.widget.RadioGroup toggle;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvBranchName;

    @NonNull
    public final android.widget.TextView tvCustomerId;

    @NonNull
    public final android.widget.TextView tvCustomerName;

    @NonNull
    public final android.widget.TextView tvScNo;

    @NonNull
    public final android.widget.TextView tvTransactionmessage;

    /**
     * Six of the nine views are TextViews passed in a row, in field-name order. Swapping two of
     * them would compile but wire the wrong text view.
     */
    protected ActivityPaymentSuccesfulBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnFinish, android.widget.LinearLayout rootLayout, android.widget.RadioGroup toggle, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvBranchName, android.widget.TextView tvCustomerId, android.widget.TextView tvCustomerName, android.widget.TextView tvScNo, android.widget.TextView tvTransactionmessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFinish = btnFinish;
        this.rootLayout = rootLayout;
        this.toggle = toggle;
        this.toolbar = toolbar;
        this.tvBranchName = tvBranchName;
        this.tvCustomerId = tvCustomerId;
        this.tvCustomerName = tvCustomerName;
        this.tvScNo = tvScNo;
        this.tvTransactionmessage = tvTransactionmessage;
    }

    @NonNull
    public static ActivityPaymentSuccesfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is read on each call, so a later
        // DataBindingUtil.setDefaultComponent affects subsequent inflations.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPaymentSuccesfulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPaymentSuccesfulBinding>inflateInternal(inflater, R.layout.activity_payment_succesful, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPaymentSuccesfulBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent is null and attachToRoot is false through the component overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPaymentSuccesfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the inflater does not apply the layout params from the root element's
        // XML.
        return ViewDataBinding.<ActivityPaymentSuccesfulBinding>inflateInternal(inflater, R.layout.activity_payment_succesful, null, false, component);
    }

    public static ActivityPaymentSuccesfulBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPaymentSuccesfulBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is this layout's root.
        return (ActivityPaymentSuccesfulBinding)bind(component, view, R.layout.activity_payment_succesful);
    }
}
