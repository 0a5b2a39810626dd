/*
 * Presents the fourteen id-bearing views of fragment_tootle as final fields and offers inflate and
 * bind entry points fixed to that layout resource. Overloads without a component add
 * DataBindingUtil.getDefaultComponent() and delegate, so all inflation ends in
 * ViewDataBinding.inflateInternal. FragmentTootleBindingImpl fills the fields once in its
 * constructor, including the root CoordinatorLayout. As in the internet-payment binding, that root
 * is exposed here, as coodcontainer.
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
 * Binding for fragment_tootle; every field is a view of that layout with an id.
 */
public abstract class FragmentTootleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton buttonContacts;

    @NonNull
    public final android.widget.Button cancelButton;

    @NonNull
    public final android.widget.CheckBox cbFavourite;

    /**
     * The root of the layout. The subclass passes slot 0 here, not a view found through the id
     * table.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coodcontainer;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etAmount;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etPhone;

    /**
     * Declared as TextView, so callers reach it only through TextView methods. The subclass casts
     * slot 4 to this type.
     */
    @NonNull
    public final android.widget.TextView imageButtonShowInstructions;

    @NonNull
    public final android.widget.TextView lastLogin;

    @NonNull
    public final android.widget.LinearLayout lvContacts;

    /**
     * Filled from id spinner_Account, as in the internet-payment binding.
     */
    @NonNull
    public final android.widget.Spinner spinnerAccount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPhoneNumber;

    @NonNull
    public final android.widget.Button topUpButton;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout transferAmountET;

    @NonNull
    public final android.widget.TextView tvcategoryname;

    /**
     * Arguments are assigned in field order, alphabetical by name. Swapping two views of the same
     * type, such as the two buttons, would compile and exchange them.
     */
    protected FragmentTootleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageButton buttonContacts, android.widget.Button cancelButton, android.widget.CheckBox cbFavourite, androidx.coordinatorlayout.widget.CoordinatorLayout coodcontainer, com.google.android.material.textfield.TextInputEditText etAmount, com.google.android.material.textfield.TextInputEditText etPhone, android.widget.TextView imageButtonShowInstructions, android.widget.TextView lastLogin, android.widget.LinearLayout lvContacts, android.widget.Spinner spinnerAccount, com.google.android.material.textfield.TextInputLayout tilPhoneNumber, android.widget.Button topUpButton, com.google.android.material.textfield.TextInputLayout transferAmountET, android.widget.TextView tvcategoryname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContacts = buttonContacts;
        this.cancelButton = cancelButton;
        this.cbFavourite = cbFavourite;
        this.coodcontainer = coodcontainer;
        this.etAmount = etAmount;
        this.etPhone = etPhone;
        this.imageButtonShowInstructions = imageButtonShowInstructions;
        this.lastLogin = lastLogin;
        this.lvContacts = lvContacts;
        this.spinnerAccount = spinnerAccount;
        this.tilPhoneNumber = tilPhoneNumber;
        this.topUpButton = topUpButton;
        this.transferAmountET = transferAmountET;
        this.tvcategoryname = tvcategoryname;
    }

    /**
     * Uses the default component. attachToRoot decides whether the tree is added to root or root
     * only supplies layout parameters.
     */
    @NonNull
    public static FragmentTootleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every parented inflate ends here with the fixed layout resource; a null component is passed
     * through as given.
     */
    @NonNull
    @Deprecated
    public static FragmentTootleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentTootleBinding>inflateInternal(inflater, R.layout.fragment_tootle, root, attachToRoot, component);
    }

    /**
     * Parentless inflate; the caller must attach the returned root.
     */
    @NonNull
    public static FragmentTootleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentTootleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the tree detached.
        return ViewDataBinding.<FragmentTootleBinding>inflateInternal(inflater, R.layout.fragment_tootle, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from fragment_tootle.
     */
    public static FragmentTootleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTootleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast matches because the layout id passed is this class's own.
        return (FragmentTootleBinding) bind(component, view, R.layout.fragment_tootle);
    }
}
