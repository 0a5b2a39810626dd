/*
 * Looks up the four views of item_row_services_new once and passes them to
 * ItemRowServicesNewBinding. mapBindings fills a 5-slot array with the root in slot 0, and the
 * private constructor casts slots 1 to 4 in the order its parent constructor expects.
 * invalidateAll sets the dirty flag and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether a rebind is still owed.
 */
package com.nornerix.nordarel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.nornerix.nordarel.R;

/**
 * Looks up the views of item_row_services_new by id.
 */
public class ItemRowServicesNewBindingImpl extends ItemRowServicesNewBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_menu, 1);
        sViewsWithIds.put(R.id.icon_text, 2);
        sViewsWithIds.put(R.id.ll_cashback, 3);
        sViewsWithIds.put(R.id.tv_cashback_percent, 4);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemRowServicesNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemRowServicesNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Read and reset under the same lock that invalidateAll takes; there is no expression to
        // apply.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
