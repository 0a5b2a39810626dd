/*
 * Exposes ten views of fragment_broker_payment as public final fields, among them the
 * CoordinatorLayout root, text inputs, a Spinner and a Button. Plain inflate and bind overloads
 * pass DataBindingUtil's default component to deprecated variants that take one explicitly. Those
 * hand the layout id to ViewDataBinding, which picks the concrete subclass and fills these fields.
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
 * Binding of fragment_broker_payment: its views by id.
 */
public abstract class FragmentBrokerPaymentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnProceed;

    @NonNull
    public final android.widget.EditText etAmounts;

    @NonNull
    public final android.widget.EditText etClientId;

    @NonNull
    public final android.widget.EditText etClientName;

    /**
     * An AutoCompleteTextView, unlike the plain EditText fields beside it.
     */
    @NonNull
    public final android.widget.AutoCompleteTextView etMobileNumber;

    @NonNull
    public final android.widget.EditText etRemarks;

    @NonNull
    public final android.widget.LinearLayout lvSetReminder;

    /**
     * The layout's root, so the concrete class takes it from slot 0 even though it sits eighth in
     * the constructor.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    @NonNull
    public final android.widget.Spinner spinnerAccount;

    @NonNull
    public final android.widget.TextView tvBrokerName;

    /**
     * Parameters are matched by position to the concrete class's arguments: rootLayout comes from
     * slot 0, and the rest come from slots 1 to 9 in order.
     */
    protected FragmentBrokerPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnProceed, android.widget.EditText etAmounts, android.widget.EditText etClientId, android.widget.EditText etClientName, android.widget.AutoCompleteTextView etMobileNumber, android.widget.EditText etRemarks, android.widget.LinearLayout lvSetReminder, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, android.widget.Spinner spinnerAccount, android.widget.TextView tvBrokerName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnProceed = btnProceed;
        this.etAmounts = etAmounts;
        this.etClientId = etClientId;
        this.etClientName = etClientName;
        this.etMobileNumber = etMobileNumber;
        this.etRemarks = etRemarks;
        this.lvSetReminder = lvSetReminder;
        this.rootLayout = rootLayout;
        this.spinnerAccount = spinnerAccount;
        this.tvBrokerName = tvBrokerName;
    }

    @NonNull
    public static FragmentBrokerPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentBrokerPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Component may be null; with attachToRoot true the root is also added to root.
        return ViewDataBinding.<FragmentBrokerPaymentBinding>inflateInternal(inflater, R.layout.fragment_broker_payment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBrokerPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the caller must place the returned root, whose layout params
        // stay unresolved until then.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBrokerPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBrokerPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the CoordinatorLayout root of an inflated fragment_broker_payment.
        return (FragmentBrokerPaymentBinding) bind(component, view, R.layout.fragment_broker_payment);
    }
}
