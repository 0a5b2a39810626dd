/*
 * Performs the one-time view lookup for the fragment_pathao_payment binding. An id-to-slot table
 * feeds mapBindings, and the private constructor casts the filled array into the abstract class's
 * fields. Slot 0 is the root ScrollView, held in mboundView0 because the abstract class has no
 * field for it. With no layout variables, the remaining methods only set, test and clear the dirty
 * flag.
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
 * Concrete binding of fragment_pathao_payment; the layout has no variables, so it only looks up the views.
 */
public class FragmentPathaoPaymentBindingImpl extends FragmentPathaoPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 follow the order the ids were added. The 13 passed to mapBindings is this
        // maximum plus one for the root.
        sViewsWithIds.put(R.id.txnLogoIV, 1);
        sViewsWithIds.put(R.id.tvcategoryname, 2);
        sViewsWithIds.put(R.id.cbFavourite, 3);
        sViewsWithIds.put(R.id.spinnerAccount, 4);
        sViewsWithIds.put(R.id.tilPhoneNumber, 5);
        sViewsWithIds.put(R.id.etPhoneNumber, 6);
        sViewsWithIds.put(R.id.lvContacts, 7);
        sViewsWithIds.put(R.id.tlamount, 8);
        sViewsWithIds.put(R.id.etAmount, 9);
        sViewsWithIds.put(R.id.tlremarks, 10);
        sViewsWithIds.put(R.id.etremarks, 11);
        sViewsWithIds.put(R.id.asProceedBtn, 12);
    }

    /**
     * Used only to clear the root's tag. A root of any other type would fail the cast in the
     * constructor.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentPathaoPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the tree once, then reuses the filled array in the private constructor for all
        // twelve casts and the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentPathaoPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to parameters by position. For example, etPhoneNumber's id was put at
        // slot 6, so bindings[6] is the fourth argument, matching etPhoneNumber in the abstract
        // constructor.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.CheckBox) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Spinner) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Assigned only after super returns, since this class's fields cannot be set before the
        // superclass constructor finishes.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last, once all fields exist, so the scheduled pass sees a complete binding.
        invalidateAll();
    }

    /**
     * Uses the same protocol as the other bindings: 1 means a pass is pending and 0 means bound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
     * Reads and zeroes the flag under the lock; no view is written.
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
