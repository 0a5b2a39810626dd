/*
 * Gives typed access to the image and text of item_row_insurance_list and creates instances for
 * it. Each inflate overload inflates the layout through ViewDataBinding.inflateInternal, and bind
 * wraps a view that was already inflated from it. The concrete object returned is chosen from the
 * layout id. Overloads without a component pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones that take one.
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
 * Binding for item_row_insurance_list; every field is a view of that layout with an id.
 */
public abstract class ItemRowInsuranceListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivInsurance;

    @NonNull
    public final android.widget.TextView tvInsurance;

    /**
     * Takes the views the subclass has already found by id; _localFieldCount is the number of
     * observed fields the base class tracks.
     */
    protected ItemRowInsuranceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivInsurance, android.widget.TextView tvInsurance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivInsurance = ivInsurance;
        this.tvInsurance = tvInsurance;
    }

    /**
     * With attachToRoot false, a non-null root only supplies layout params, and the caller
     * attaches the view later.
     */
    @NonNull
    public static ItemRowInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRowInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ItemRowInsuranceListBinding>inflateInternal(inflater, R.layout.item_row_insurance_list, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the root element are ignored.
     */
    @NonNull
    public static ItemRowInsuranceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRowInsuranceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemRowInsuranceListBinding>inflateInternal(inflater, R.layout.item_row_insurance_list, null, false, component);
    }

    public static ItemRowInsuranceListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRowInsuranceListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemRowInsuranceListBinding) bind(component, view, R.layout.item_row_insurance_list);
    }
}
