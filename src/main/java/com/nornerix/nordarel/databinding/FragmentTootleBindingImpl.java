/*
 * Looks up the fourteen views of fragment_tootle once and passes them into the abstract binding's
 * fields. The static table assigns each id a slot, mapBindings fills a 14-slot array from the view
 * tree, and the private constructor casts each slot to its declared type. Slot 0, the root
 * CoordinatorLayout, becomes coodcontainer. The dirty flag is the only state, set by invalidateAll
 * and cleared by executeBindings under the object's lock.
 */
package com.nornerix.nordarel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Concrete binding of fragment_tootle; the layout has no variables, so it only looks up the views.
 */
public class FragmentTootleBindingImpl extends FragmentTootleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 are unique and consecutive. A new id needs slot 14, a count of 15 and a
        // new constructor argument.
        sViewsWithIds.put(R.id.lastLogin, 1);
        sViewsWithIds.put(R.id.tvcategoryname, 2);
        sViewsWithIds.put(R.id.cbFavourite, 3);
        sViewsWithIds.put(R.id.imageButtonShowInstructions, 4);
        sViewsWithIds.put(R.id.spinner_Account, 5);
        sViewsWithIds.put(R.id.tilPhoneNumber, 6);
        sViewsWithIds.put(R.id.etPhone, 7);
        sViewsWithIds.put(R.id.buttonContacts, 8);
        sViewsWithIds.put(R.id.lvContacts, 9);
        sViewsWithIds.put(R.id.transferAmountET, 10);
        sViewsWithIds.put(R.id.etAmount, 11);
        sViewsWithIds.put(R.id.cancelButton, 12);
        sViewsWithIds.put(R.id.topUpButton, 13);
    }

    public FragmentTootleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the 13 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentTootleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the abstract constructor, not the slot order. For example, slot 8,
        // buttonContacts, comes first, and slot 0 is fourth, as coodcontainer.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.Button) bindings[12]
            , (android.widget.CheckBox) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Spinner) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.Button) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's plain tag after mapping; the binding is stored under its own key next.
        this.coodcontainer.setTag(null);
        setRootTag(root);
        // Comes last, so the scheduled pass sees every field set.
        invalidateAll();
    }

    /**
     * Sets the flag to 1 and schedules a pass rather than running it at once.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until a pass has cleared the flag, including right after construction.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts every id and stores nothing; the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flag atomically under the lock; nothing else is bound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
