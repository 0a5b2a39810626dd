/*
 * Holds typed handles to the views of the layout fragment_insurance_view_prabhu_non_life, together
 * with the static inflate and bind entry points that build a binding for that layout. Every
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id.
 * Those calls return the concrete binding; FragmentInsuranceViewPrabhuNonLifeBindingImpl extends
 * this class. That subclass finds each view and passes it up through the protected constructor,
 * which stores it in a final field. Fields never change after construction, so callers read them
 * directly. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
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
 * Binding for fragment_insurance_view_prabhu_non_life; every field is a view of that layout with an id.
 */
public abstract class FragmentInsuranceViewPrabhuNonLifeBinding extends ViewDataBinding {
    /**
     * Each field below is final and non-null, assigned once in the constructor from the view the
     * subclass found for that id. The field type must match the class of the view in the layout,
     * or the subclass's cast fails while the binding is built.
     */
    @NonNull
    public final android.widget.TextView address;

    @NonNull
    public final android.widget.TextView branchName;

    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final android.widget.Button btnproceed;

    @NonNull
    public final android.widget.FrameLayout cashContainer;

    /**
     * A CheckBox, so callers read and set its checked state on the view itself; the binding holds
     * no state for it.
     */
    @NonNull
    public final android.widget.CheckBox cbFavourite;

    @NonNull
    public final android.widget.TextView className;

    @NonNull
    public final android.widget.TextView contact;

    @NonNull
    public final android.widget.TextView customerName;

    @NonNull
    public final android.widget.TextView departmentName;

    @NonNull
    public final android.widget.LinearLayout detailsPart;

    @NonNull
    public final android.widget.TextView documentNo;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etDocumentNo;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etPolicyNumber;

    @NonNull
    public final android.widget.FrameLayout frameContainer;

    /**
     * Typed as a TextView even though the name says image button, so only TextView methods are
     * available. The view with this id in the layout must be a TextView or a subclass of it.
     */
    @NonNull
    public final android.widget.TextView imageButtonShowInstructions;

    @NonNull
    public final android.widget.LinearLayout inqueryPart;

    /**
     * A SimpleDraweeView from Fresco, so its image is set through that view's own API; the binding
     * has no variables that feed it.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivImage;

    @NonNull
    public final android.widget.TextView ivTitle;

    @NonNull
    public final android.widget.TextView ivTitle1;

    @NonNull
    public final android.widget.LinearLayout layoutAddress;

    @NonNull
    public final android.widget.LinearLayout layoutBottom;

    @NonNull
    public final android.widget.LinearLayout layoutBranchName;

    @NonNull
    public final android.widget.LinearLayout layoutClassName;

    @NonNull
    public final android.widget.LinearLayout layoutContact;

    @NonNull
    public final android.widget.LinearLayout layoutCustomerName;

    @NonNull
    public final android.widget.LinearLayout layoutDepartmentName;

    @NonNull
    public final android.widget.LinearLayout layoutDocumentNo;

    @NonNull
    public final android.widget.LinearLayout layoutPolicyNumber;

    @NonNull
    public final android.widget.LinearLayout layoutSumInsuredAmount;

    @NonNull
    public final android.widget.LinearLayout layoutTotalPremium;

    @NonNull
    public final android.widget.LinearLayout lvSetReminder;

    /**
     * Root of the layout, a CoordinatorLayout. The subclass fills it from slot 0 of its bindings
     * array, the slot kept for the root view rather than for a mapped id.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    @NonNull
    public final android.widget.FrameLayout savePaymentContainer;

    /**
     * Filled from the view whose id is R.id.spinner_Account; the field name has no underscore, so
     * search by that id when editing the layout.
     */
    @NonNull
    public final android.widget.Spinner spinnerAccount;

    @NonNull
    public final android.widget.TextView sumInsuredAmount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilDocumentNo;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPolicyNo;

    @NonNull
    public final android.widget.TextView totalPremium;

    @NonNull
    public final android.widget.TextView tvPolicyNumber;

    @NonNull
    public final android.widget.TextView tvpolicynum1;

    /**
     * Arguments come in alphabetical order of field name, and that order must match both the
     * assignments below and the subclass's super call. Many arguments share a type (TextView,
     * LinearLayout), so a shifted argument would swap views silently with no cast error.
     */
    protected FragmentInsuranceViewPrabhuNonLifeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView address, android.widget.TextView branchName, android.widget.Button btnCancel, android.widget.Button btnproceed, android.widget.FrameLayout cashContainer, android.widget.CheckBox cbFavourite, android.widget.TextView className, android.widget.TextView contact, android.widget.TextView customerName, android.widget.TextView departmentName, android.widget.LinearLayout detailsPart, android.widget.TextView documentNo, com.google.android.material.textfield.TextInputEditText etDocumentNo, com.google.android.material.textfield.TextInputEditText etPolicyNumber, android.widget.FrameLayout frameContainer, android.widget.TextView imageButtonShowInstructions, android.widget.LinearLayout inqueryPart, com.facebook.drawee.view.SimpleDraweeView ivImage, android.widget.TextView ivTitle, android.widget.TextView ivTitle1, android.widget.LinearLayout layoutAddress, android.widget.LinearLayout layoutBottom, android.widget.LinearLayout layoutBranchName, android.widget.LinearLayout layoutClassName, android.widget.LinearLayout layoutContact, android.widget.LinearLayout layoutCustomerName, android.widget.LinearLayout layoutDepartmentName, android.widget.LinearLayout layoutDocumentNo, android.widget.LinearLayout layoutPolicyNumber, android.widget.LinearLayout layoutSumInsuredAmount, android.widget.LinearLayout layoutTotalPremium, android.widget.LinearLayout lvSetReminder, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, android.widget.FrameLayout savePaymentContainer, android.widget.Spinner spinnerAccount, android.widget.TextView sumInsuredAmount, com.google.android.material.textfield.TextInputLayout tilDocumentNo, com.google.android.material.textfield.TextInputLayout tilPolicyNo, android.widget.TextView totalPremium, android.widget.TextView tvPolicyNumber, android.widget.TextView tvpolicynum1) {
        // The base class gets the component, the root and the count of observed fields first, so
        // it is set up before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.branchName = branchName;
        this.btnCancel = btnCancel;
        this.btnproceed = btnproceed;
        this.cashContainer = cashContainer;
        this.cbFavourite = cbFavourite;
        this.className = className;
        this.contact = contact;
        this.customerName = customerName;
        this.departmentName = departmentName;
        this.detailsPart = detailsPart;
        this.documentNo = documentNo;
        this.etDocumentNo = etDocumentNo;
        this.etPolicyNumber = etPolicyNumber;
        this.frameContainer = frameContainer;
        this.imageButtonShowInstructions = imageButtonShowInstructions;
        this.inqueryPart = inqueryPart;
        this.ivImage = ivImage;
        this.ivTitle = ivTitle;
        this.ivTitle1 = ivTitle1;
        this.layoutAddress = layoutAddress;
        this.layoutBottom = layoutBottom;
        this.layoutBranchName = layoutBranchName;
        this.layoutClassName = layoutClassName;
        this.layoutContact = layoutContact;
        this.layoutCustomerName = layoutCustomerName;
        this.layoutDepartmentName = layoutDepartmentName;
        this.layoutDocumentNo = layoutDocumentNo;
        this.layoutPolicyNumber = layoutPolicyNumber;
        this.layoutSumInsuredAmount = layoutSumInsuredAmount;
        this.layoutTotalPremium = layoutTotalPremium;
        this.lvSetReminder = lvSetReminder;
        this.rootLayout = rootLayout;
        this.savePaymentContainer = savePaymentContainer;
        this.spinnerAccount = spinnerAccount;
        this.sumInsuredAmount = sumInsuredAmount;
        this.tilDocumentNo = tilDocumentNo;
        this.tilPolicyNo = tilPolicyNo;
        this.totalPremium = totalPremium;
        this.tvPolicyNumber = tvPolicyNumber;
        this.tvpolicynum1 = tvpolicynum1;
    }

    /**
     * Inflates a new view tree using the default component. With attachToRoot true and a non-null
     * root, the tree is added to root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentInsuranceViewPrabhuNonLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceViewPrabhuNonLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the layout id through DataBindingUtil and returns the binding
        // built for it, typed as this class. The component is handed on to that binding.
        return ViewDataBinding.<FragmentInsuranceViewPrabhuNonLifeBinding>inflateInternal(inflater, R.layout.fragment_insurance_view_prabhu_non_life, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the returned root has no parent layout
     * parameters until the caller adds it to a container.
     */
    @NonNull
    public static FragmentInsuranceViewPrabhuNonLifeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceViewPrabhuNonLifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentInsuranceViewPrabhuNonLifeBinding>inflateInternal(inflater, R.layout.fragment_insurance_view_prabhu_non_life, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of inflating a new one. The view must be the
     * root of this layout and still carry the layout tag that inflation set, because that tag is
     * how the binding for it is chosen.
     */
    public static FragmentInsuranceViewPrabhuNonLifeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInsuranceViewPrabhuNonLifeBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a plain ViewDataBinding, so the result is cast here; the layout id
        // tells it which binding to build for the view.
        return (FragmentInsuranceViewPrabhuNonLifeBinding) bind(component, view, R.layout.fragment_insurance_view_prabhu_non_life);
    }
}
