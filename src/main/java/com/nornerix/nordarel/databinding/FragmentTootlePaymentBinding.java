/*
 * Declares typed, final handles to every view with an id in the fragment_tootle_payment layout,
 * along with the static entry points that build them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_tootle_payment. The bind overloads
 * instead wrap a view that was already inflated from that layout. The concrete
 * FragmentTootlePaymentBindingImpl finds the views and hands them to the protected constructor.
 * The layout declares no binding variables, so callers read and drive the views directly through
 * these fields.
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
 * Binding for fragment_tootle_payment; every field is a view of that layout with an id.
 */
public abstract class FragmentTootlePaymentBinding extends ViewDataBinding {
    /**
     * FragmentTootlePaymentBindingImpl fills this from slot 28, the slot its id table gives
     * R.id.btnCancel.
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
    public final android.widget.LinearLayout detailsPart;

    @NonNull
    public final android.widget.LinearLayout editPart;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etAmount;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etPolicyNumber;

    @NonNull
    public final android.widget.FrameLayout frameContainer;

    /**
     * Despite its name this is a TextView, so only TextView methods are reachable through it.
     */
    @NonNull
    public final android.widget.TextView imageButtonShowInstructions;

    @NonNull
    public final android.widget.LinearLayout inqueryPart;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivImage;

    /**
     * ivTitle and ivTitle1 are TextViews, despite the prefix.
     */
    @NonNull
    public final android.widget.TextView ivTitle;

    @NonNull
    public final android.widget.TextView ivTitle1;

    @NonNull
    public final android.widget.LinearLayout layoutBottom;

    @NonNull
    public final android.widget.LinearLayout lvSetReminder;

    @NonNull
    public final android.widget.LinearLayout paymentPart;

    /**
     * This is not the layout's root: it comes from slot 1 of the mapped views, while slot 0, the
     * root itself, becomes slidingLayout.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    @NonNull
    public final android.widget.FrameLayout savePaymentContainer;

    @NonNull
    public final android.widget.LinearLayout selectTypeTootle;

    /**
     * This is the root view of the layout, passed as bindings[0], so it is the view the binding is
     * tagged on.
     */
    @NonNull
    public final com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout;

    /**
     * It comes from R.id.spinner_Account, and spinnerAccountNew comes from
     * R.id.spinner_Account_new; the field names drop the underscores.
     */
    @NonNull
    public final android.widget.Spinner spinnerAccount;

    @NonNull
    public final android.widget.Spinner spinnerAccountNew;

    @NonNull
    public final android.widget.Spinner spinnerTypeStatus;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPolicyNo;

    @NonNull
    public final android.widget.LinearLayout tootlePart;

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

    /**
     * Only subclasses call this. Each argument becomes the final field of the same name, so the
     * subclass must pass views in exactly this parameter order. _localFieldCount is the number of
     * observed fields, which the subclass gives as 0.
     */
    protected FragmentTootlePaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnCancel, android.widget.Button btnConfirm, android.widget.Button btnproceed, android.widget.FrameLayout cashContainer, android.widget.CheckBox cbFavourite, android.widget.LinearLayout detailsPart, android.widget.LinearLayout editPart, com.google.android.material.textfield.TextInputEditText etAmount, com.google.android.material.textfield.TextInputEditText etPolicyNumber, android.widget.FrameLayout frameContainer, android.widget.TextView imageButtonShowInstructions, android.widget.LinearLayout inqueryPart, com.facebook.drawee.view.SimpleDraweeView ivImage, android.widget.TextView ivTitle, android.widget.TextView ivTitle1, android.widget.LinearLayout layoutBottom, android.widget.LinearLayout lvSetReminder, android.widget.LinearLayout paymentPart, androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout, android.widget.FrameLayout savePaymentContainer, android.widget.LinearLayout selectTypeTootle, com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout, android.widget.Spinner spinnerAccount, android.widget.Spinner spinnerAccountNew, android.widget.Spinner spinnerTypeStatus, com.google.android.material.textfield.TextInputLayout tilPolicyNo, android.widget.LinearLayout tootlePart, android.widget.TextView tvAccountnumber, android.widget.TextView tvAmount, android.widget.TextView tvPolicyNumber, android.widget.TextView tvcustomerName, android.widget.TextView tvmobilenumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnproceed = btnproceed;
        this.cashContainer = cashContainer;
        this.cbFavourite = cbFavourite;
        this.detailsPart = detailsPart;
        this.editPart = editPart;
        this.etAmount = etAmount;
        this.etPolicyNumber = etPolicyNumber;
        this.frameContainer = frameContainer;
        this.imageButtonShowInstructions = imageButtonShowInstructions;
        this.inqueryPart = inqueryPart;
        this.ivImage = ivImage;
        this.ivTitle = ivTitle;
        this.ivTitle1 = ivTitle1;
        this.layoutBottom = layoutBottom;
        this.lvSetReminder = lvSetReminder;
        this.paymentPart = paymentPart;
        this.rootLayout = rootLayout;
        this.savePaymentContainer = savePaymentContainer;
        this.selectTypeTootle = selectTypeTootle;
        this.slidingLayout = slidingLayout;
        this.spinnerAccount = spinnerAccount;
        this.spinnerAccountNew = spinnerAccountNew;
        this.spinnerTypeStatus = spinnerTypeStatus;
        this.tilPolicyNo = tilPolicyNo;
        this.tootlePart = tootlePart;
        this.tvAccountnumber = tvAccountnumber;
        this.tvAmount = tvAmount;
        this.tvPolicyNumber = tvPolicyNumber;
        this.tvcustomerName = tvcustomerName;
        this.tvmobilenumber = tvmobilenumber;
    }

    @NonNull
    public static FragmentTootlePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component set as default on DataBindingUtil. With attachToRoot true, the
        // inflated layout is added to root; with false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTootlePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates fragment_tootle_payment and returns its binding, typed by the
        // explicit type argument.
        return ViewDataBinding.<FragmentTootlePaymentBinding>inflateInternal(inflater, R.layout.fragment_tootle_payment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTootlePaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument form with the default component, so the result has no
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTootlePaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root detached and without parent layout
        // parameters, so the caller must add it to a container.
        return ViewDataBinding.<FragmentTootlePaymentBinding>inflateInternal(inflater, R.layout.fragment_tootle_payment, null, false, component);
    }

    public static FragmentTootlePaymentBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTootlePaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_tootle_payment; the result of
        // ViewDataBinding.bind is cast to this type.
        return (FragmentTootlePaymentBinding) bind(component, view, R.layout.fragment_tootle_payment);
    }
}
