/*
 * Gives typed access to three views of fragment_insurance_list: the search field, the list and the
 * root LinearLayout. The inflate overloads create the layout using the default component unless
 * one is given, and bind attaches to a tree that is already inflated. Every path ends in
 * inflateInternal or bind with the layout id fixed. A subclass then passes the found views to the
 * protected constructor, which stores them in the final fields.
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
 * Binding for fragment_insurance_list; every field is a view of that layout with an id.
 */
public abstract class FragmentInsuranceListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etSearch;

    /**
     * The subclass fills this from slot 0, which is the inflated root, so it is the outermost view
     * of the layout.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvInsurance;

    /**
     * The three parameters have distinct types, so a subclass that passes them in the wrong order
     * fails to compile rather than crossing views.
     */
    protected FragmentInsuranceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.EditText etSearch, android.widget.LinearLayout rootLayout, androidx.recyclerview.widget.RecyclerView rvInsurance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.rootLayout = rootLayout;
        this.rvInsurance = rvInsurance;
    }

    @NonNull
    public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentInsuranceListBinding>inflateInternal(inflater, R.layout.fragment_insurance_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument overload with the default component, which
        // inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the caller must add the returned root to a container.
        return ViewDataBinding.<FragmentInsuranceListBinding>inflateInternal(inflater, R.layout.fragment_insurance_list, null, false, component);
    }

    public static FragmentInsuranceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInsuranceListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the lookup for fragment_insurance_list returns this type, as
        // FragmentInsuranceListBindingImpl does.
        return (FragmentInsuranceListBinding) bind(component, view, R.layout.fragment_insurance_list);
    }
}
