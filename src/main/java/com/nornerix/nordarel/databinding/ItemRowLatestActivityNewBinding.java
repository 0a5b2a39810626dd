/*
 * Gives typed access to the amount, date and title text of item_row_latest_activity_new and
 * creates instances for it. Both inflate overloads go through ViewDataBinding.inflateInternal with
 * the default component, and bind wraps a view already inflated from the layout.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Binding of item_row_latest_activity_new: one statement entry.
 */
public abstract class ItemRowLatestActivityNewBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTransactionAmount;

    @NonNull
    public final TextView tvTransactionDate;

    @NonNull
    public final TextView tvTransactionTitle;

    /**
     * The views come from the subclass, which has looked them up by id; _localFieldCount is the
     * number of observed fields.
     */
    protected ItemRowLatestActivityNewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTransactionAmount, TextView tvTransactionDate, TextView tvTransactionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTransactionAmount = tvTransactionAmount;
        this.tvTransactionDate = tvTransactionDate;
        this.tvTransactionTitle = tvTransactionTitle;
    }

    @NonNull
    public static ItemRowLatestActivityNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemRowLatestActivityNewBinding>inflateInternal(inflater, R.layout.item_row_latest_activity_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With no parent the root's layout_ attributes are ignored, so the caller must set layout
     * params if it needs them.
     */
    @NonNull
    public static ItemRowLatestActivityNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view must be the root of this layout.
     */
    public static ItemRowLatestActivityNewBinding bind(@NonNull View view) {
        return (ItemRowLatestActivityNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_row_latest_activity_new);
    }
}
