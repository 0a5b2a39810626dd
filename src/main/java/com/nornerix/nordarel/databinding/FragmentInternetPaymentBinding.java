/*
 * Holds typed references to the views of the fragment_internet_payment layout and offers the
 * static ways to get them. Callers either inflate the layout through one of the inflate overloads,
 * which all end in ViewDataBinding.inflateInternal with the same layout resource, or wrap an
 * existing view tree through bind. The subclass FragmentInternetPaymentBindingImpl fills every
 * final field once in its constructor. After that the fields are fixed handles that any screen
 * code using the binding can share. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers rarely need the component-taking forms.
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
 * Binding for fragment_internet_payment, the username inquiry and payment screen; every field is a view
 * of that layout, found by its id.
 */
public abstract class FragmentInternetPaymentBinding extends ViewDataBinding {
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
    public final android.widget.LinearLayout detailsPart;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etAmount;

    @NonNull
    public final android.widget.FrameLayout frameContainer;

    @NonNull
    public final android.widget.ImageButton imageButtonShowInstructions;

    @NonNull
    public final android.widget.LinearLayout inqueryPart;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivImage;

    @NonNull
    public final android.widget.ImageView ivSlider;

    @NonNull
    public final android.widget.TextView ivTitle;

    @NonNull
    public final android.widget.TextView ivTitle1;

    @NonNull
    public final android.widget.LinearLayout layoutAmount;

    @NonNull
    public final android.widget.LinearLayout layoutBottom;

    @NonNull
    public final android.widget.LinearLayout layoutEtAmount;

    @NonNull
    public final android.widget.LinearLayout layoutPayAmount;

    @NonNull
    public final android.widget.LinearLayout layoutPlan;

    @NonNull
    public final android.widget.LinearLayout packageLayout;

    @NonNull
    public final android.widget.TextView payAmount;

    @NonNull
    public final android.widget.TextView paymentInfo;

    @NonNull
    public final android.widget.TextView planePackage;

    /**
     * The outermost view of the layout. The subclass passes slot 0 of its lookup array here, which
     * always holds the root rather than a view found through the id table.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDetails;

    @NonNull
    public final android.widget.FrameLayout savePaymentContainer;

    @NonNull
    public final com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout;

    /**
     * Filled from the view with id spinner_Account, not spinnerAccount, so a layout change must
     * keep that spelling or this field is left empty.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinnerAccount;

    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinnerPackages;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilamount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilUserName;

    @NonNull
    public final android.widget.TextView tvCustomername;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText username;

    /**
     * Takes the views in alphabetical order of field name, ignoring case, not in layout order, and
     * stores each argument in the field of the same name. A caller must pass them in exactly this
     * sequence; swapping two of the same type would compile. _localFieldCount is the number of
     * observed objects, which the subclass passes as 0.
     */
    protected FragmentInternetPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView amount,
            android.widget.Button btnCancel,
            android.widget.Button btnproceed,
            android.widget.FrameLayout cashContainer,
            android.widget.CheckBox cbFavourite,
            android.widget.LinearLayout detailsPart,
            com.google.android.material.textfield.TextInputEditText etAmount,
            android.widget.FrameLayout frameContainer,
            android.widget.ImageButton imageButtonShowInstructions,
            android.widget.LinearLayout inqueryPart,
            com.facebook.drawee.view.SimpleDraweeView ivImage,
            android.widget.ImageView ivSlider,
            android.widget.TextView ivTitle,
            android.widget.TextView ivTitle1,
            android.widget.LinearLayout layoutAmount,
            android.widget.LinearLayout layoutBottom,
            android.widget.LinearLayout layoutEtAmount,
            android.widget.LinearLayout layoutPayAmount,
            android.widget.LinearLayout layoutPlan,
            android.widget.LinearLayout packageLayout,
            android.widget.TextView payAmount,
            android.widget.TextView paymentInfo,
            android.widget.TextView planePackage,
            android.widget.FrameLayout rootLayout,
            androidx.recyclerview.widget.RecyclerView rvDetails,
            android.widget.FrameLayout savePaymentContainer,
            com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout,
            androidx.appcompat.widget.AppCompatSpinner spinnerAccount,
            androidx.appcompat.widget.AppCompatSpinner spinnerPackages,
            com.google.android.material.textfield.TextInputLayout tilamount,
            com.google.android.material.textfield.TextInputLayout tilUserName,
            android.widget.TextView tvCustomername,
            com.google.android.material.textfield.TextInputEditText username) {
        // Must run first. It records the component and root that requestRebind and executeBindings
        // later work with.
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.btnCancel = btnCancel;
        this.btnproceed = btnproceed;
        this.cashContainer = cashContainer;
        this.cbFavourite = cbFavourite;
        this.detailsPart = detailsPart;
        this.etAmount = etAmount;
        this.frameContainer = frameContainer;
        this.imageButtonShowInstructions = imageButtonShowInstructions;
        this.inqueryPart = inqueryPart;
        this.ivImage = ivImage;
        this.ivSlider = ivSlider;
        this.ivTitle = ivTitle;
        this.ivTitle1 = ivTitle1;
        this.layoutAmount = layoutAmount;
        this.layoutBottom = layoutBottom;
        this.layoutEtAmount = layoutEtAmount;
        this.layoutPayAmount = layoutPayAmount;
        this.layoutPlan = layoutPlan;
        this.packageLayout = packageLayout;
        this.payAmount = payAmount;
        this.paymentInfo = paymentInfo;
        this.planePackage = planePackage;
        this.rootLayout = rootLayout;
        this.rvDetails = rvDetails;
        this.savePaymentContainer = savePaymentContainer;
        this.slidingLayout = slidingLayout;
        this.spinnerAccount = spinnerAccount;
        this.spinnerPackages = spinnerPackages;
        this.tilamount = tilamount;
        this.tilUserName = tilUserName;
        this.tvCustomername = tvCustomername;
        this.username = username;
    }

    /**
     * Inflates with the default binding component. With attachToRoot true the new tree is added to
     * root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentInternetPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component-taking form that every parented inflate ends in. A null component is accepted
     * and passed through as given.
     */
    @NonNull
    @Deprecated
    public static FragmentInternetPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and builds its binding in one step. The
        // explicit type argument fixes the return type, so no cast is needed.
        return ViewDataBinding.<FragmentInternetPaymentBinding>inflateInternal(inflater, R.layout.fragment_internet_payment, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the result is detached and the root's layout_ attributes are
     * not applied as layout parameters. The caller must add the returned root to a container.
     */
    @NonNull
    public static FragmentInternetPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInternetPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false mean nothing is attached here.
        return ViewDataBinding.<FragmentInternetPaymentBinding>inflateInternal(inflater, R.layout.fragment_internet_payment, null, false, component);
    }

    /**
     * Wraps a tree inflated from fragment_internet_payment by other means. The view passed must be
     * that layout's root.
     */
    public static FragmentInternetPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInternetPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base-class bind returns a ViewDataBinding built for the given layout id. The cast
        // matches because that id is this class's own layout.
        return (FragmentInternetPaymentBinding)bind(component, view, R.layout.fragment_internet_payment);
    }
}
