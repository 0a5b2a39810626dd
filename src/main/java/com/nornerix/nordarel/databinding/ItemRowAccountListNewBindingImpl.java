/*
 * Builds the concrete account-row binding: mapBindings fills a 14-slot array from the root using
 * the id table, and the private constructor casts slots 1 to 13 into the parent's fields. There
 * are no variables or observed fields. The dirty-flag methods therefore only track whether a pass
 * is pending, and executeBindings clears the flags without touching any view.
 */
package com.nornerix.nordarel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.nornerix.nordarel.R;

/**
 * Looks up the views of item_row_account_list_new by id.
 */
public class ItemRowAccountListNewBindingImpl extends ItemRowAccountListNewBinding {

    /**
     * Static, because every row maps the same ids to the same slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_show, 1);
        sViewsWithIds.put(R.id.iv_download_invoice, 2);
        sViewsWithIds.put(R.id.layout_details, 3);
        sViewsWithIds.put(R.id.top_indicator_account_details, 4);
        sViewsWithIds.put(R.id.tv_account_holder_name, 5);
        sViewsWithIds.put(R.id.tv_account_number, 6);
        sViewsWithIds.put(R.id.tv_account_number1, 7);
        sViewsWithIds.put(R.id.tv_account_type, 8);
        sViewsWithIds.put(R.id.tv_account_type1, 9);
        sViewsWithIds.put(R.id.tv_accurated_intrest, 10);
        sViewsWithIds.put(R.id.tv_balance, 11);
        sViewsWithIds.put(R.id.tv_client_code, 12);
        sViewsWithIds.put(R.id.tv_intrest_rate, 13);
    }

    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemRowAccountListNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus thirteen ids at 1 to 13; the constructor reads up to
        // bindings[13].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ItemRowAccountListNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, which here also follows the slot order:
        // arrowShow is slot 1 and tvIntrestRate is slot 13.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
        );
        ((View) bindings[0]).setTag(null);
        // Clears the root's tag first, then records this binding on the root view.
        setRootTag(root);
        // Schedules the first pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag in use; it marks that a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so no observed change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock; the value read is not used because the
        // layout has no expressions.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
