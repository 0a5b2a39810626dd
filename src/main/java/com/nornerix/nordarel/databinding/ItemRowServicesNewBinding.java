/*
 * Gives typed access to the icon, label and cashback views of item_row_services_new and creates
 * instances for it. inflate goes through ViewDataBinding.inflateInternal with the default
 * component, and the one-argument overload inflates without a parent. bind wraps a view already
 * inflated from the layout.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Binding of item_row_services_new: one cell of a service grid.
 */
public abstract class ItemRowServicesNewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconMenu;

    @NonNull
    public final TextView iconText;

    @NonNull
    public final LinearLayout llCashback;

    @NonNull
    public final TextView tvCashbackPercent;

    /**
     * Receives the views in the order the subclass casts them: icon, label, cashback container,
     * then percent.
     */
    protected ItemRowServicesNewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconMenu, TextView iconText, LinearLayout llCashback, TextView tvCashbackPercent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconMenu = iconMenu;
        this.iconText = iconText;
        this.llCashback = llCashback;
        this.tvCashbackPercent = tvCashbackPercent;
    }

    @NonNull
    public static ItemRowServicesNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemRowServicesNewBinding>inflateInternal(inflater, R.layout.item_row_services_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowServicesNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout id passed along selects which binding class is built, so the view must be this
     * layout's root.
     */
    public static ItemRowServicesNewBinding bind(@NonNull View view) {
        return (ItemRowServicesNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_row_services_new);
    }
}
