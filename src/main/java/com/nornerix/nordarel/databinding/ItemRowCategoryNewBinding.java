/*
 * Holds typed handles to the three views with ids in item_row_category_new: iconMenu, iconText and
 * tvNew. It also provides the inflate and bind methods that create or wrap that cell through
 * ViewDataBinding with the default component. ItemRowCategoryNewBindingImpl supplies the views,
 * and since the layout has no variables, callers set the icon and texts themselves.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Binding of item_row_category_new: one cell of the category grid.
 */
public abstract class ItemRowCategoryNewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconMenu;

    @NonNull
    public final TextView iconText;

    @NonNull
    public final TextView tvNew;

    /**
     * Each view becomes the field of the same name; the subclass passes them from slots 1 to 3.
     */
    protected ItemRowCategoryNewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconMenu, TextView iconText, TextView tvNew) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconMenu = iconMenu;
        this.iconText = iconText;
        this.tvNew = tvNew;
    }

    @NonNull
    public static ItemRowCategoryNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the cell with the default component; attachToRoot controls whether the cell is
        // added to root.
        return ViewDataBinding.<ItemRowCategoryNewBinding>inflateInternal(inflater, R.layout.item_row_category_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRowCategoryNewBinding inflate(@NonNull LayoutInflater inflater) {
        // The cell comes back without a parent and must be attached by the caller.
        return inflate(inflater, null, false);
    }

    public static ItemRowCategoryNewBinding bind(@NonNull View view) {
        // The view must be the root of an inflated item_row_category_new; the result is cast to
        // this type.
        return (ItemRowCategoryNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_row_category_new);
    }
}
