/*
 * Exposes typed references to the twelve views of the home account details layout, and offers
 * static factories that either inflate that layout or wrap a view that is already inflated. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.layout_home_account_details. Each bind overload ends in the base class bind, so
 * instances come from the data binding library's lookup and not from a direct constructor call.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.nordarel.centralfinance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordarel.centralfinance.R;

public abstract class LayoutHomeAccountDetailsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivUser;

    @NonNull
    public final Spinner listAccountSpinner;

    @NonNull
    public final LinearLayout lvUserDetails;

    @NonNull
    public final TextView profileAccount;

    @NonNull
    public final TextView profileBalance;

    @NonNull
    public final TextView profileInterest;

    @NonNull
    public final ImageView profileRefresh;

    @NonNull
    public final ImageView profileVisibilityOff;

    @NonNull
    public final ImageView profileVisibilityOn;

    @NonNull
    public final LinearLayout selectAccountNumber;

    @NonNull
    public final ImageView topQrPayLl;

    @NonNull
    public final TextView tvusername;

    /**
     * Subclasses pass in the views they have already found in the layout. The fields are final, so
     * a binding keeps the same view objects for its whole life. _localFieldCount is the number of
     * observable fields the binding watches, and it goes straight to the base class.
     */
    protected LayoutHomeAccountDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivUser, Spinner listAccountSpinner, LinearLayout lvUserDetails,
            TextView profileAccount, TextView profileBalance, TextView profileInterest, ImageView profileRefresh,
            ImageView profileVisibilityOff, ImageView profileVisibilityOn, LinearLayout selectAccountNumber,
            ImageView topQrPayLl, TextView tvusername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivUser = ivUser;
        this.listAccountSpinner = listAccountSpinner;
        this.lvUserDetails = lvUserDetails;
        this.profileAccount = profileAccount;
        this.profileBalance = profileBalance;
        this.profileInterest = profileInterest;
        this.profileRefresh = profileRefresh;
        this.profileVisibilityOff = profileVisibilityOff;
        this.profileVisibilityOn = profileVisibilityOn;
        this.selectAccountNumber = selectAccountNumber;
        this.topQrPayLl = topQrPayLl;
        this.tvusername = tvusername;
    }

    @NonNull
    public static LayoutHomeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which is null unless the app has registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHomeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root. When it is false, root
        // only supplies layout parameters and the caller must add the view itself.
        return ViewDataBinding.<LayoutHomeAccountDetailsBinding>inflateInternal(inflater, R.layout.layout_home_account_details, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutHomeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutHomeAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root view gets no container
        // layout parameters until the caller adds it.
        return ViewDataBinding.<LayoutHomeAccountDetailsBinding>inflateInternal(inflater, R.layout.layout_home_account_details, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, without inflating it again.
     */
    public static LayoutHomeAccountDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutHomeAccountDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id, and the cast narrows its general
        // ViewDataBinding result to this type.
        return (LayoutHomeAccountDetailsBinding)bind(component, view, R.layout.layout_home_account_details);
    }
}
