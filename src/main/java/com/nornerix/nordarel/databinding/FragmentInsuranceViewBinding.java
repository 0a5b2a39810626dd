/*
 * Gives typed, final references to the views of the fragment_insurance_view layout, so callers
 * reach them without looking each one up by id. The static inflate methods create the tree from
 * R.layout.fragment_insurance_view through ViewDataBinding.inflateInternal. The bind methods wrap
 * an existing tree. In both cases the concrete subclass fills every field through the protected
 * constructor. The overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * forward to the Deprecated ones, so the layout id appears in exactly two library calls.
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
 * Binding for fragment_insurance_view; every field is a view of that layout with an id.
 */
public abstract class FragmentInsuranceViewBinding extends ViewDataBinding {
    /**
     * Every field is final and is set once in the constructor from the view the subclass passes. A
     * reference read here therefore stays the same object for as long as the binding lives.
     */
    @NonNull
    public final android.widget.TextView activeDate;

    @NonNull
    public final android.widget.TextView agentCode;

    @NonNull
    public final android.widget.TextView amount;

    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final android.widget.Button btnproceed;

    @NonNull
    public final android.widget.FrameLayout cashContainer;

    @NonNull
    public final android.widget.CheckBox cbFavourite;

    @NonNull
    public final android.widget.TextView customerName;

    @NonNull
    public final android.widget.TextView datePicker;

    @NonNull
    public final android.widget.LinearLayout detailsPart;

    @NonNull
    public final android.widget.TextView dueDate;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etDob;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etDocumentNo;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etPolicyNumber;

    @NonNull
    public final android.widget.FrameLayout frameContainer;

    @NonNull
    public final android.widget.TextView imageButtonShowInstructions;

    @NonNull
    public final android.widget.LinearLayout inqueryPart;

    @NonNull
    public final android.widget.TextView installments;

    @NonNull
    public final android.widget.TextView insurancePremium;

    @NonNull
    public final android.widget.TextView interestAccrued;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivImage;

    @NonNull
    public final android.widget.TextView ivTitle;

    @NonNull
    public final android.widget.TextView ivTitle1;

    @NonNull
    public final android.widget.LinearLayout layoutActiveDate;

    @NonNull
    public final android.widget.LinearLayout layoutAgentCode;

    @NonNull
    public final android.widget.LinearLayout layoutAmount;

    @NonNull
    public final android.widget.LinearLayout layoutBottom;

    @NonNull
    public final android.widget.LinearLayout layoutCustomerName;

    @NonNull
    public final android.widget.LinearLayout layoutDueDate;

    @NonNull
    public final android.widget.LinearLayout layoutInstallment;

    @NonNull
    public final android.widget.LinearLayout layoutInsurancePremium;

    @NonNull
    public final android.widget.LinearLayout layoutIntAccrued;

    @NonNull
    public final android.widget.LinearLayout layoutPaymentMode;

    @NonNull
    public final android.widget.LinearLayout layoutPlan;

    @NonNull
    public final android.widget.LinearLayout layoutPolicyNumber;

    @NonNull
    public final android.widget.LinearLayout layoutTotalBalance;

    @NonNull
    public final android.widget.LinearLayout lvSetReminder;

    @NonNull
    public final android.widget.TextView paymentMode;

    @NonNull
    public final android.widget.TextView plan;

    /**
     * The layout's root view. In the concrete subclass it is taken from slot 0 of the mapped views
     * rather than from an id-table entry.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    @NonNull
    public final android.widget.FrameLayout savePaymentContainer;

    @NonNull
    public final android.widget.Spinner spinnerAccount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilDob;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilDocumentNo;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPolicyNo;

    @NonNull
    public final android.widget.TextView totalBalance;

    @NonNull
    public final android.widget.TextView tvPolicyNumber;

    @NonNull
    public final android.widget.TextView tvpolicynum1;

    /**
     * The views arrive in the same order the fields are declared, and each parameter is copied
     * into the field of the same name. The subclass must pass its views in exactly this order.
     * Many neighbouring parameters share a type, such as TextView or LinearLayout, so a swapped
     * pair would compile and silently put a view into the wrong field.
     */
    protected FragmentInsuranceViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView activeDate, android.widget.TextView agentCode, android.widget.TextView amount, android.widget.Button btnCancel, android.widget.Button btnproceed, android.widget.FrameLayout cashContainer, android.widget.CheckBox cbFavourite, android.widget.TextView customerName, android.widget.TextView datePicker, android.widget.LinearLayout detailsPart, android.widget.TextView dueDate, com.google.android.material.textfield.TextInputEditText etDob, com.google.android.material.textfield.TextInputEditText etDocumentNo, com.google.android.material.textfield.TextInputEditText etPolicyNumber, android.widget.FrameLayout frameContainer, android.widget.TextView imageButtonShowInstructions, android.widget.LinearLayout inqueryPart, android.widget.TextView installments, android.widget.TextView insurancePremium, android.widget.TextView interestAccrued, com.facebook.drawee.view.SimpleDraweeView ivImage, android.widget.TextView ivTitle, android.widget.TextView ivTitle1, android.widget.LinearLayout layoutActiveDate, android.widget.LinearLayout layoutAgentCode, android.widget.LinearLayout layoutAmount, android.widget.LinearLayout layoutBottom, android.widget.LinearLayout layoutCustomerName, android.widget.LinearLayout layoutDueDate, android.widget.LinearLayout layoutInstallment, android.widget.LinearLayout layoutInsurancePremium, android.widget.LinearLayout layoutIntAccrued, android.widget.LinearLayout layoutPaymentMode, android.widget.LinearLayout layoutPlan, android.widget.LinearLayout layoutPolicyNumber, android.widget.LinearLayout layoutTotalBalance, android.widget.LinearLayout lvSetReminder, android.widget.TextView paymentMode, android.widget.TextView plan, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, android.widget.FrameLayout savePaymentContainer, android.widget.Spinner spinnerAccount, com.google.android.material.textfield.TextInputLayout tilDob, com.google.android.material.textfield.TextInputLayout tilDocumentNo, com.google.android.material.textfield.TextInputLayout tilPolicyNo, android.widget.TextView totalBalance, android.widget.TextView tvPolicyNumber, android.widget.TextView tvpolicynum1) {
        // The base class is set up with the component, root and observed-field count before any
        // view field is assigned. Nothing in the base constructor can depend on the fields below.
        super(_bindingComponent, _root, _localFieldCount);
        this.activeDate = activeDate;
        this.agentCode = agentCode;
        this.amount = amount;
        this.btnCancel = btnCancel;
        this.btnproceed = btnproceed;
        this.cashContainer = cashContainer;
        this.cbFavourite = cbFavourite;
        this.customerName = customerName;
        this.datePicker = datePicker;
        this.detailsPart = detailsPart;
        this.dueDate = dueDate;
        this.etDob = etDob;
        this.etDocumentNo = etDocumentNo;
        this.etPolicyNumber = etPolicyNumber;
        this.frameContainer = frameContainer;
        this.imageButtonShowInstructions = imageButtonShowInstructions;
        this.inqueryPart = inqueryPart;
        this.installments = installments;
        this.insurancePremium = insurancePremium;
        this.interestAccrued = interestAccrued;
        this.ivImage = ivImage;
        this.ivTitle = ivTitle;
        this.ivTitle1 = ivTitle1;
        this.layoutActiveDate = layoutActiveDate;
        this.layoutAgentCode = layoutAgentCode;
        this.layoutAmount = layoutAmount;
        this.layoutBottom = layoutBottom;
        this.layoutCustomerName = layoutCustomerName;
        this.layoutDueDate = layoutDueDate;
        this.layoutInstallment = layoutInstallment;
        this.layoutInsurancePremium = layoutInsurancePremium;
        this.layoutIntAccrued = layoutIntAccrued;
        this.layoutPaymentMode = layoutPaymentMode;
        this.layoutPlan = layoutPlan;
        this.layoutPolicyNumber = layoutPolicyNumber;
        this.layoutTotalBalance = layoutTotalBalance;
        this.lvSetReminder = lvSetReminder;
        this.paymentMode = paymentMode;
        this.plan = plan;
        this.rootLayout = rootLayout;
        this.savePaymentContainer = savePaymentContainer;
        this.spinnerAccount = spinnerAccount;
        this.tilDob = tilDob;
        this.tilDocumentNo = tilDocumentNo;
        this.tilPolicyNo = tilPolicyNo;
        this.totalBalance = totalBalance;
        this.tvPolicyNumber = tvPolicyNumber;
        this.tvpolicynum1 = tvpolicynum1;
    }

    /**
     * Inflates with the default component. When root is non-null and attachToRoot is false, root
     * only supplies layout parameters, and the caller must add the returned root view itself.
     */
    @NonNull
    public static FragmentInsuranceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The three-argument inflate always lands here. inflateInternal inflates
     * R.layout.fragment_insurance_view under the given parent, and the type argument gives the
     * result as this binding type.
     */
    @NonNull
    @Deprecated
    public static FragmentInsuranceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentInsuranceViewBinding>inflateInternal(inflater, R.layout.fragment_insurance_view, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the new root has no layout parameters from a container and is
     * not attached. The caller decides where it goes.
     */
    @NonNull
    public static FragmentInsuranceViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInsuranceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false attach flag passed here are what leave the one-argument
        // inflate's tree detached.
        return ViewDataBinding.<FragmentInsuranceViewBinding>inflateInternal(inflater, R.layout.fragment_insurance_view, null, false, component);
    }

    /**
     * For a view tree that was already inflated from this layout, this wraps it using the default
     * component.
     */
    public static FragmentInsuranceViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInsuranceViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited bind resolves the binding for the view and this layout id. The cast
        // narrows the returned ViewDataBinding to this class.
        return (FragmentInsuranceViewBinding) bind(component, view, R.layout.fragment_insurance_view);
    }
}
