/*
 * Holds the policy number and date-of-birth views of fragment_insurance_view1, including the
 * LinearLayout around the date. The fields are final and set once through the protected
 * constructor. The static inflate overloads build the layout, and bind wraps a tree that already
 * exists. Each path fixes the layout id before casting the result to this type, so the type and
 * layout always match.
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
 * Binding for fragment_insurance_view1; every field is a view of that layout with an id.
 */
public abstract class FragmentInsuranceView1Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout lvDateOfBirth;

    @NonNull
    public final android.widget.TextView tvDob;

    @NonNull
    public final android.widget.TextView tvPolicyNumber;

    /**
     * tvDob and tvPolicyNumber are both TextView, so their argument positions alone decide which
     * view each field gets. Swapping them still compiles.
     */
    protected FragmentInsuranceView1Binding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout lvDateOfBirth, android.widget.TextView tvDob, android.widget.TextView tvPolicyNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lvDateOfBirth = lvDateOfBirth;
        this.tvDob = tvDob;
        this.tvPolicyNumber = tvPolicyNumber;
    }

    @NonNull
    public static FragmentInsuranceView1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceView1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentInsuranceView1Binding>inflateInternal(inflater, R.layout.fragment_insurance_view1, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInsuranceView1Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates with no parent, leaving the caller to attach
        // getRoot().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceView1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentInsuranceView1Binding>inflateInternal(inflater, R.layout.fragment_insurance_view1, null, false, component);
    }

    public static FragmentInsuranceView1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInsuranceView1Binding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding by layout id, so the view is expected to be the root of
        // fragment_insurance_view1.
        return (FragmentInsuranceView1Binding) bind(component, view, R.layout.fragment_insurance_view1);
    }
}
