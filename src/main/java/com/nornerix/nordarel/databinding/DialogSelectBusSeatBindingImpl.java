/*
 * Completes DialogSelectBusSeatBinding from a 9-slot array that mapBindings fills in one walk: the
 * ScrollView root sits in slot 0 and is kept privately, while slots 1 to 8 go to the parent in
 * constructor order. Lacking variables and observed fields, the dirty flag only toggles between 1
 * after invalidateAll and 0 after executeBindings.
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
 * Concrete binding of dialog_select_bus_seat; the layout has no variables, so it only looks up the views.
 */
public class DialogSelectBusSeatBindingImpl extends DialogSelectBusSeatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot index; the private constructor reads the same indices, so
        // renumbering one entry means editing both places.
        sViewsWithIds.put(R.id.availableseats, 1);
        sViewsWithIds.put(R.id.bookNow, 2);
        sViewsWithIds.put(R.id.busDesc, 3);
        sViewsWithIds.put(R.id.busTitle, 4);
        sViewsWithIds.put(R.id.recyclerBusSeatSelect, 5);
        sViewsWithIds.put(R.id.selectedSeats, 6);
        sViewsWithIds.put(R.id.selectSeat, 7);
        sViewsWithIds.put(R.id.totalWorth, 8);
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogSelectBusSeatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the eight mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogSelectBusSeatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]);
        // The cast requires the layout root to be a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so that binding the same view again returns it.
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
            // Non-zero means a pass is still due: true from construction until executeBindings
            // first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Set before the constructor body despite being declared last, so invalidateAll turns the
     * all-ones start into 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
