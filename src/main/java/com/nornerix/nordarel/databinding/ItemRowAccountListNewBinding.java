/*
 * Holds typed handles to the thirteen views with ids in item_row_account_list_new: two image
 * views, a details container, a CardView and nine text views. The layout declares no variables, so
 * callers fill the text views and show or hide layoutDetails themselves. The inflate and bind
 * methods go through ViewDataBinding with the default component, and
 * ItemRowAccountListNewBindingImpl finds the views and passes them to the protected constructor.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Binding of item_row_account_list_new: one account card with its details.
 */
public abstract class ItemRowAccountListNewBinding extends ViewDataBinding {

    /**
     * Filled from slot 1 of the mapped views, the slot of R.id.arrow_show.
     */
    @NonNull
    public final ImageView arrowShow;

    @NonNull
    public final ImageView ivDownloadInvoice;

    @NonNull
    public final LinearLayout layoutDetails;

    /**
     * A CardView, filled from slot 4; the cast in the subclass fails if the layout uses another
     * type for that id.
     */
    @NonNull
    public final CardView topIndicatorAccountDetails;

    @NonNull
    public final TextView tvAccountHolderName;

    @NonNull
    public final TextView tvAccountNumber;

    /**
     * tvAccountNumber1 and tvAccountType1 are separate views from tvAccountNumber and
     * tvAccountType (slots 7 and 9 against 6 and 8), so setting one leaves the other unchanged.
     */
    @NonNull
    public final TextView tvAccountNumber1;

    @NonNull
    public final TextView tvAccountType;

    @NonNull
    public final TextView tvAccountType1;

    @NonNull
    public final TextView tvAccuratedIntrest;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvClientCode;

    @NonNull
    public final TextView tvIntrestRate;

    /**
     * Each view becomes the final field of the same name, so the subclass must pass them in this
     * parameter order, which matches slots 1 to 13.
     */
    protected ItemRowAccountListNewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arrowShow, ImageView ivDownloadInvoice, LinearLayout layoutDetails, CardView topIndicatorAccountDetails, TextView tvAccountHolderName, TextView tvAccountNumber, TextView tvAccountNumber1, TextView tvAccountType, TextView tvAccountType1, TextView tvAccuratedIntrest, TextView tvBalance, TextView tvClientCode, TextView tvIntrestRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowShow = arrowShow;
        this.ivDownloadInvoice = ivDownloadInvoice;
        this.layoutDetails = layoutDetails;
        this.topIndicatorAccountDetails = topIndicatorAccountDetails;
        this.tvAccountHolderName = tvAccountHolderName;
        this.tvAccountNumber = tvAccountNumber;
        this.tvAccountNumber1 = tvAccountNumber1;
        this.tvAccountType = tvAccountType;
        this.tvAccountType1 = tvAccountType1;
        this.tvAccuratedIntrest = tvAccuratedIntrest;
        this.tvBalance = tvBalance;
        this.tvClientCode = tvClientCode;
        this.tvIntrestRate = tvIntrestRate;
    }

    @NonNull
    public static ItemRowAccountListNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the row with the default component; attachToRoot controls whether the row is
        // added to root.
        return ViewDataBinding.<ItemRowAccountListNewBinding>inflateInternal(inflater, R.layout.item_row_account_list_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowAccountListNewBinding inflate(@NonNull LayoutInflater inflater) {
        // The row comes back without a parent and must be attached by the caller.
        return inflate(inflater, null, false);
    }

    public static ItemRowAccountListNewBinding bind(@NonNull View view) {
        // The view must be the root of an inflated item_row_account_list_new; the result is cast
        // to this type.
        return (ItemRowAccountListNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_row_account_list_new);
    }
}
