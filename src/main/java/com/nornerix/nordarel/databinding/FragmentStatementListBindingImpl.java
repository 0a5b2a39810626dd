/*
 * Maps the single id rv_latest_statement to slot 1, lets mapBindings fill a two-slot array and
 * passes slot 1 up as rvLatestStatement. The root in slot 0 is kept in no field; it is only cast
 * to View to clear its tag. The dirty-flag methods work as in the other bindings, with no
 * variables to bind.
 */
package com.nornerix.nordarel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.nornerix.nordarel.R;

/**
 * Looks up the views of fragment_statement_list by id.
 */
public class FragmentStatementListBindingImpl extends FragmentStatementListBinding {

    /**
     * Holds only R.id.rv_latest_statement, whose spelling differs from the field it fills.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_latest_statement, 1);
    }

    /**
     * Starts at all ones, so hasPendingBindings is true even before the constructor's
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStatementListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers the root and the one id. Includes are passed as null because there is no
        // include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentStatementListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the tags are set, so the first scheduled pass sees a finished binding.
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
            // Returns from inside the lock, so the flag is read while holding it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing is the whole pass; there is nothing to write to the list.
            mDirtyFlags = 0;
        }
    }
}
