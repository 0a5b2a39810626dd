/*
 * Exposes the twelve id-bearing views of fragment_pathao_payment as final fields and provides the
 * inflate and bind entry points for that layout. Every inflate path leads to
 * ViewDataBinding.inflateInternal with R.layout.fragment_pathao_payment. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). FragmentPathaoPaymentBindingImpl
 * supplies the views to the constructor once. The layout's root ScrollView is kept only in that
 * subclass and has no field here.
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
 * Binding for fragment_pathao_payment; every field is a view of that layout with an id.
 */
public abstract class FragmentPathaoPaymentBinding extends ViewDataBinding {
    /**
     * Fields are set once by the constructor and never reassigned, so they stay valid as long as
     * the binding does.
     */
    @NonNull
    public final android.widget.Button asProceedBtn;

    @NonNull
    public final android.widget.CheckBox cbFavourite;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etAmount;

    /**
     * Typed as AutoCompleteTextView rather than TextInputEditText, so code using it gets that
     * class's adapter and dropdown methods.
     */
    @NonNull
    public final android.widget.AutoCompleteTextView etPhoneNumber;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etremarks;

    @NonNull
    public final android.widget.LinearLayout lvContacts;

    /**
     * A plain Spinner, while the internet-payment binding types its account spinner as
     * AppCompatSpinner.
     */
    @NonNull
    public final android.widget.Spinner spinnerAccount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tilPhoneNumber;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tlamount;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout tlremarks;

    @NonNull
    public final android.widget.TextView tvcategoryname;

    @NonNull
    public final android.widget.ImageView txnLogoIV;

    protected FragmentPathaoPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button asProceedBtn, android.widget.CheckBox cbFavourite, com.google.android.material.textfield.TextInputEditText etAmount, android.widget.AutoCompleteTextView etPhoneNumber, com.google.android.material.textfield.TextInputEditText etremarks, android.widget.LinearLayout lvContacts, android.widget.Spinner spinnerAccount, com.google.android.material.textfield.TextInputLayout tilPhoneNumber, com.google.android.material.textfield.TextInputLayout tlamount, com.google.android.material.textfield.TextInputLayout tlremarks, android.widget.TextView tvcategoryname, android.widget.ImageView txnLogoIV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.asProceedBtn = asProceedBtn;
        this.cbFavourite = cbFavourite;
        this.etAmount = etAmount;
        this.etPhoneNumber = etPhoneNumber;
        this.etremarks = etremarks;
        this.lvContacts = lvContacts;
        this.spinnerAccount = spinnerAccount;
        this.tilPhoneNumber = tilPhoneNumber;
        this.tlamount = tlamount;
        this.tlremarks = tlremarks;
        this.tvcategoryname = tvcategoryname;
        this.txnLogoIV = txnLogoIV;
    }

    /**
     * Uses the default component. attachToRoot decides whether the tree is added to root or root
     * only supplies layout parameters.
     */
    @NonNull
    public static FragmentPathaoPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every parented inflate ends here. The layout resource is fixed; only the parent, the attach
     * flag and the component vary.
     */
    @NonNull
    @Deprecated
    public static FragmentPathaoPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentPathaoPaymentBinding>inflateInternal(inflater, R.layout.fragment_pathao_payment, root, attachToRoot, component);
    }

    /**
     * Parentless inflate for a caller that will add the returned root itself; the root's layout_
     * attributes are not applied.
     */
    @NonNull
    public static FragmentPathaoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPathaoPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the tree detached.
        return ViewDataBinding.<FragmentPathaoPaymentBinding>inflateInternal(inflater, R.layout.fragment_pathao_payment, null, false, component);
    }

    /**
     * For a tree inflated from this layout by other means; the view must be its root.
     */
    public static FragmentPathaoPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPathaoPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast matches because the layout id passed is this class's own layout.
        return (FragmentPathaoPaymentBinding) bind(component, view, R.layout.fragment_pathao_payment);
    }
}
