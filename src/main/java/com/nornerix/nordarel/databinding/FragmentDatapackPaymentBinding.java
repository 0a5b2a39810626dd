/*
 * Holds typed references to the views of fragment_datapack_payment and offers two ways to get
 * them. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap a view tree that is already inflated. Both routes end in a subclass
 * constructor, which passes each found view to the protected constructor here; that constructor
 * only stores them. The fields are final, so they refer to the same views for the life of the
 * binding. All 25 views must be passed in the exact argument order the constructor declares.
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
 * Binding for fragment_datapack_payment, the data pack purchase screen; every field is a view of
 * that layout, found by its id.
 */
public abstract class FragmentDatapackPaymentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView amount;

    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final android.widget.Button btnPickContacts;

    @NonNull
    public final android.widget.Button btnproceed;

    @NonNull
    public final android.widget.Button btnSavePayments;

    @NonNull
    public final android.widget.CheckBox cbFavourite;

    @NonNull
    public final android.widget.LinearLayout detailsPart;

    @NonNull
    public final android.widget.AutoCompleteTextView etMobileNumber;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etselectDataPack;

    @NonNull
    public final android.widget.FrameLayout frameContainerRecent;

    @NonNull
    public final android.widget.ImageButton imageButtonShowInstructions;

    @NonNull
    public final android.widget.ImageView ivImage;

    @NonNull
    public final android.widget.ImageView ivSlider;

    @NonNull
    public final android.widget.TextView ivTitle1;

    @NonNull
    public final android.widget.LinearLayout layoutAmount;

    @NonNull
    public final android.widget.LinearLayout layoutPayAmount;

    @NonNull
    public final android.widget.TextView payAmount;

    /**
     * The subclass fills this from slot 0 of the mapped array, which is the root of the inflated
     * layout.
     */
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    @NonNull
    public final android.widget.FrameLayout savePaymentContainer;

    @NonNull
    public final com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinnerAccount;

    @NonNull
    public final androidx.appcompat.widget.AppCompatSpinner spinnerPackages;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilMobileNUmber;

    @NonNull
    public final android.widget.TextView tvMobileNumber;

    @NonNull
    public final android.widget.TextView tvPackageDisc;

    /**
     * Arguments follow the field declaration order, not the order of the views in the layout.
     * Several parameters share a type: btnCancel, btnPickContacts, btnproceed and btnSavePayments
     * are all Button, as are the two spinners. Passing two of them in swapped positions still
     * compiles but wires each field to the wrong view.
     */
    protected FragmentDatapackPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView amount,
            android.widget.Button btnCancel,
            android.widget.Button btnPickContacts,
            android.widget.Button btnproceed,
            android.widget.Button btnSavePayments,
            android.widget.CheckBox cbFavourite,
            android.widget.LinearLayout detailsPart,
            android.widget.AutoCompleteTextView etMobileNumber,
            com.google.android.material.textfield.TextInputEditText etselectDataPack,
            android.widget.FrameLayout frameContainerRecent,
            android.widget.ImageButton imageButtonShowInstructions,
            android.widget.ImageView ivImage,
            android.widget.ImageView ivSlider,
            android.widget.TextView ivTitle1,
            android.widget.LinearLayout layoutAmount,
            android.widget.LinearLayout layoutPayAmount,
            android.widget.TextView payAmount,
            android.widget.FrameLayout rootLayout,
            android.widget.FrameLayout savePaymentContainer,
            com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout,
            androidx.appcompat.widget.AppCompatSpinner spinnerAccount,
            androidx.appcompat.widget.AppCompatSpinner spinnerPackages,
            com.google.android.material.textfield.TextInputLayout tilMobileNUmber,
            android.widget.TextView tvMobileNumber,
            android.widget.TextView tvPackageDisc) {
        // _localFieldCount tells the base class how many observable fields to track; the concrete
        // binding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.amount = amount;
        this.btnCancel = btnCancel;
        this.btnPickContacts = btnPickContacts;
        this.btnproceed = btnproceed;
        this.btnSavePayments = btnSavePayments;
        this.cbFavourite = cbFavourite;
        this.detailsPart = detailsPart;
        this.etMobileNumber = etMobileNumber;
        this.etselectDataPack = etselectDataPack;
        this.frameContainerRecent = frameContainerRecent;
        this.imageButtonShowInstructions = imageButtonShowInstructions;
        this.ivImage = ivImage;
        this.ivSlider = ivSlider;
        this.ivTitle1 = ivTitle1;
        this.layoutAmount = layoutAmount;
        this.layoutPayAmount = layoutPayAmount;
        this.payAmount = payAmount;
        this.rootLayout = rootLayout;
        this.savePaymentContainer = savePaymentContainer;
        this.slidingLayout = slidingLayout;
        this.spinnerAccount = spinnerAccount;
        this.spinnerPackages = spinnerPackages;
        this.tilMobileNUmber = tilMobileNUmber;
        this.tvMobileNumber = tvMobileNumber;
        this.tvPackageDisc = tvPackageDisc;
    }

    @NonNull
    public static FragmentDatapackPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil. With attachToRoot false, root only
        // supplies layout parameters for the new view; with true, the inflated view is also added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDatapackPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate route ends here with the layout id fixed, so a caller cannot pair this
        // binding type with another layout.
        return ViewDataBinding.<FragmentDatapackPaymentBinding>inflateInternal(inflater, R.layout.fragment_datapack_payment, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDatapackPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent. As a result, the
        // layout_ attributes on the layout's root are not turned into LayoutParams at inflation
        // time.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDatapackPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Because there is no parent and no attach, the caller must add getRoot() to a container
        // itself.
        return ViewDataBinding.<FragmentDatapackPaymentBinding>inflateInternal(inflater, R.layout.fragment_datapack_payment, null, false, component);
    }

    public static FragmentDatapackPaymentBinding bind(@NonNull View view) {
        // Wraps an existing view tree instead of inflating a new one, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDatapackPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup for fragment_datapack_payment producing a
        // FragmentDatapackPaymentBinding, which FragmentDatapackPaymentBindingImpl is.
        return (FragmentDatapackPaymentBinding)bind(component, view, R.layout.fragment_datapack_payment);
    }
}
