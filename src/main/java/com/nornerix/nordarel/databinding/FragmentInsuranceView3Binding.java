/*
 * Gives typed, final references to the views of the fragment_insurance_view3 layout, so calling
 * code reaches them without looking each one up by id. The static inflate methods build the view
 * tree from that layout through ViewDataBinding.inflateInternal. The bind methods wrap a tree that
 * was inflated elsewhere. Either way, the concrete subclass's constructor fills every field
 * through this class's constructor. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the Deprecated overloads, so every path
 * ends in one library call keyed by R.layout.fragment_insurance_view3.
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
 * Binding for fragment_insurance_view3; every field is a view of that layout with an id.
 */
public abstract class FragmentInsuranceView3Binding extends ViewDataBinding {
    /**
     * Each field is final and is assigned once in the constructor from the value the subclass
     * passes. It therefore points at the same view instance for the whole life of the binding, and
     * code holding the binding can read it repeatedly without another lookup.
     */
    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final android.widget.Button btnConfirm;

    @NonNull
    public final android.widget.Button btnproceed;

    @NonNull
    public final android.widget.FrameLayout cashContainer;

    @NonNull
    public final android.widget.CheckBox cbFavourite;

    @NonNull
    public final android.widget.TextView className;

    @NonNull
    public final android.widget.TextView customerName;

    @NonNull
    public final android.widget.LinearLayout detailsPart;

    @NonNull
    public final android.widget.LinearLayout editPart;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etAmount;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etPolicyNumber;

    @NonNull
    public final android.widget.TextView expiryDate;

    @NonNull
    public final android.widget.FrameLayout frameContainer;

    @NonNull
    public final android.widget.TextView imageButtonShowInstructions;

    @NonNull
    public final android.widget.LinearLayout inqueryPart;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivImage;

    @NonNull
    public final android.widget.TextView ivTitle;

    @NonNull
    public final android.widget.TextView ivTitle1;

    @NonNull
    public final android.widget.LinearLayout layoutBottom;

    @NonNull
    public final android.widget.LinearLayout layoutClassName;

    @NonNull
    public final android.widget.LinearLayout layoutCustomerName;

    @NonNull
    public final android.widget.LinearLayout layoutExpiryDate;

    @NonNull
    public final android.widget.LinearLayout layoutPolicyNumber;

    @NonNull
    public final android.widget.LinearLayout layoutProformaNo;

    @NonNull
    public final android.widget.LinearLayout layoutSumInsuredAmount;

    @NonNull
    public final android.widget.LinearLayout layoutTotalPremium;

    @NonNull
    public final android.widget.LinearLayout lvSetReminder;

    @NonNull
    public final android.widget.LinearLayout paymentPart;

    @NonNull
    public final android.widget.TextView proformaNo;

    /**
     * The root view of the layout. In the concrete subclass it comes from slot 0 of the mapped
     * views, not from an entry in the id table, so it is filled even though no id lookup names it.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    @NonNull
    public final android.widget.FrameLayout savePaymentContainer;

    @NonNull
    public final android.widget.LinearLayout selectTypeTootle;

    @NonNull
    public final android.widget.Spinner spinnerAccount;

    @NonNull
    public final android.widget.Spinner spinnerAccountNew;

    @NonNull
    public final android.widget.Spinner spinnerTypeStatus;

    @NonNull
    public final android.widget.TextView sumInsuredAmount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPolicyNo;

    @NonNull
    public final android.widget.LinearLayout tootlePart;

    @NonNull
    public final android.widget.TextView totalPremium;

    @NonNull
    public final android.widget.TextView tvAccountnumber;

    @NonNull
    public final android.widget.TextView tvAmount;

    @NonNull
    public final android.widget.TextView tvPolicyNumber;

    @NonNull
    public final android.widget.TextView tvcustomerName;

    @NonNull
    public final android.widget.TextView tvmobilenumber;

    @NonNull
    public final android.widget.TextView tvpolicynum1;

    /**
     * The parameters come in the same order as the fields are declared, and each is assigned to
     * the field of the same name. A subclass that passes its views in another order puts a view
     * into the wrong field. Many such swaps would still compile, because most neighbours share a
     * type such as TextView or LinearLayout.
     */
    protected FragmentInsuranceView3Binding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnCancel, android.widget.Button btnConfirm, android.widget.Button btnproceed, android.widget.FrameLayout cashContainer, android.widget.CheckBox cbFavourite, android.widget.TextView className, android.widget.TextView customerName, android.widget.LinearLayout detailsPart, android.widget.LinearLayout editPart, com.google.android.material.textfield.TextInputEditText etAmount, com.google.android.material.textfield.TextInputEditText etPolicyNumber, android.widget.TextView expiryDate, android.widget.FrameLayout frameContainer, android.widget.TextView imageButtonShowInstructions, android.widget.LinearLayout inqueryPart, com.facebook.drawee.view.SimpleDraweeView ivImage, android.widget.TextView ivTitle, android.widget.TextView ivTitle1, android.widget.LinearLayout layoutBottom, android.widget.LinearLayout layoutClassName, android.widget.LinearLayout layoutCustomerName, android.widget.LinearLayout layoutExpiryDate, android.widget.LinearLayout layoutPolicyNumber, android.widget.LinearLayout layoutProformaNo, android.widget.LinearLayout layoutSumInsuredAmount, android.widget.LinearLayout layoutTotalPremium, android.widget.LinearLayout lvSetReminder, android.widget.LinearLayout paymentPart, android.widget.TextView proformaNo, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, android.widget.FrameLayout savePaymentContainer, android.widget.LinearLayout selectTypeTootle, android.widget.Spinner spinnerAccount, android.widget.Spinner spinnerAccountNew, android.widget.Spinner spinnerTypeStatus, android.widget.TextView sumInsuredAmount, com.google.android.material.textfield.TextInputLayout tilPolicyNo, android.widget.LinearLayout tootlePart, android.widget.TextView totalPremium, android.widget.TextView tvAccountnumber, android.widget.TextView tvAmount, android.widget.TextView tvPolicyNumber, android.widget.TextView tvcustomerName, android.widget.TextView tvmobilenumber, android.widget.TextView tvpolicynum1) {
        // Hands the component, root and count of observed local fields to ViewDataBinding first.
        // The fields below are assigned only after this returns, so nothing run by the base
        // constructor can rely on them.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnproceed = btnproceed;
        this.cashContainer = cashContainer;
        this.cbFavourite = cbFavourite;
        this.className = className;
        this.customerName = customerName;
        this.detailsPart = detailsPart;
        this.editPart = editPart;
        this.etAmount = etAmount;
        this.etPolicyNumber = etPolicyNumber;
        this.expiryDate = expiryDate;
        this.frameContainer = frameContainer;
        this.imageButtonShowInstructions = imageButtonShowInstructions;
        this.inqueryPart = inqueryPart;
        this.ivImage = ivImage;
        this.ivTitle = ivTitle;
        this.ivTitle1 = ivTitle1;
        this.layoutBottom = layoutBottom;
        this.layoutClassName = layoutClassName;
        this.layoutCustomerName = layoutCustomerName;
        this.layoutExpiryDate = layoutExpiryDate;
        this.layoutPolicyNumber = layoutPolicyNumber;
        this.layoutProformaNo = layoutProformaNo;
        this.layoutSumInsuredAmount = layoutSumInsuredAmount;
        this.layoutTotalPremium = layoutTotalPremium;
        this.lvSetReminder = lvSetReminder;
        this.paymentPart = paymentPart;
        this.proformaNo = proformaNo;
        this.rootLayout = rootLayout;
        this.savePaymentContainer = savePaymentContainer;
        this.selectTypeTootle = selectTypeTootle;
        this.spinnerAccount = spinnerAccount;
        this.spinnerAccountNew = spinnerAccountNew;
        this.spinnerTypeStatus = spinnerTypeStatus;
        this.sumInsuredAmount = sumInsuredAmount;
        this.tilPolicyNo = tilPolicyNo;
        this.tootlePart = tootlePart;
        this.totalPremium = totalPremium;
        this.tvAccountnumber = tvAccountnumber;
        this.tvAmount = tvAmount;
        this.tvPolicyNumber = tvPolicyNumber;
        this.tvcustomerName = tvcustomerName;
        this.tvmobilenumber = tvmobilenumber;
        this.tvpolicynum1 = tvpolicynum1;
    }

    /**
     * Inflates with the default component. With a non-null root and attachToRoot false, the parent
     * only supplies layout parameters, and the caller must add the returned root view itself.
     */
    @NonNull
    public static FragmentInsuranceView3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every three-argument inflation ends here. inflateInternal inflates
     * R.layout.fragment_insurance_view3 under the given parent, and the type argument gives the
     * result as this binding type.
     */
    @NonNull
    @Deprecated
    public static FragmentInsuranceView3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentInsuranceView3Binding>inflateInternal(inflater, R.layout.fragment_insurance_view3, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container and is
     * not attached anywhere. The caller places it.
     */
    @NonNull
    public static FragmentInsuranceView3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceView3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false here is what makes the one-argument inflate produce a detached
        // tree.
        return ViewDataBinding.<FragmentInsuranceView3Binding>inflateInternal(inflater, R.layout.fragment_insurance_view3, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from this layout, using the default component.
     */
    public static FragmentInsuranceView3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInsuranceView3Binding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind resolves the binding for this view and layout id. The cast narrows
        // the library's ViewDataBinding result to this type.
        return (FragmentInsuranceView3Binding) bind(component, view, R.layout.fragment_insurance_view3);
    }
}
