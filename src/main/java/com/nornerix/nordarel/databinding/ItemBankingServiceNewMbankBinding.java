/*
 * Holds typed handles to the four views with ids in item_banking_service_new_mbank, plus one
 * binding variable, the BankingService shown in the row. The inflate and bind methods create or
 * wrap the row through ViewDataBinding with the default component. The concrete
 * ItemBankingServiceNewMbankBindingImpl supplies the views and implements setBankingeservice. That
 * setter stores the service and schedules a rebind that copies its name into tvServiceName.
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
import com.nornerix.nordarel.home.model.BankingService;

/**
 * Binding of item_banking_service_new_mbank: one banking-service shortcut; its name shows the bankingeservice variable.
 */
public abstract class ItemBankingServiceNewMbankBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBankingService;

    @NonNull
    public final LinearLayout lvBankingService;

    /**
     * No binding expression drives this view; callers set it themselves.
     */
    @NonNull
    public final TextView tvIsNew;

    /**
     * executeBindings in the subclass is the only shown code that writes this view.
     */
    @NonNull
    public final TextView tvServiceName;

    /**
     * Written by setBankingeservice and read by executeBindings; it stays null until a service is
     * set.
     */
    @Nullable
    protected BankingService mBankingeservice;

    /**
     * Each view becomes the field of the same name; the subclass passes them from slots 1 to 4.
     */
    protected ItemBankingServiceNewMbankBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBankingService, LinearLayout lvBankingService, TextView tvIsNew, TextView tvServiceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBankingService = ivBankingService;
        this.lvBankingService = lvBankingService;
        this.tvIsNew = tvIsNew;
        this.tvServiceName = tvServiceName;
    }

    /**
     * The subclass stores the value and marks it dirty, so tvServiceName changes on the next
     * executeBindings pass, not during this call.
     */
    public abstract void setBankingeservice(@Nullable BankingService bankingeservice);

    @Nullable
    public BankingService getBankingeservice() {
        // Returns whatever was last set, which may be null.
        return mBankingeservice;
    }

    @NonNull
    public static ItemBankingServiceNewMbankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the row with the default component; attachToRoot controls whether the row is
        // added to root.
        return ViewDataBinding.<ItemBankingServiceNewMbankBinding>inflateInternal(inflater, R.layout.item_banking_service_new_mbank, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemBankingServiceNewMbankBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned row has no parent, so the caller, such as an adapter, must attach it.
        return inflate(inflater, null, false);
    }

    public static ItemBankingServiceNewMbankBinding bind(@NonNull View view) {
        // The view must be the root of an inflated item_banking_service_new_mbank; the result is
        // cast to this type.
        return (ItemBankingServiceNewMbankBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_banking_service_new_mbank);
    }
}
