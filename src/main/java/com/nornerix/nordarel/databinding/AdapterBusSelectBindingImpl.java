/*
 * Fills AdapterBusSelectBinding from an 8-slot array that mapBindings builds in one pass over the
 * tree: slot 0 is the LinearLayout root, and slots 1 to 7 are the TextViews in map order. No
 * variables or observed fields exist, so the dirty flag is only set by invalidateAll and cleared
 * by executeBindings.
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
 * Concrete binding of adapter_bus_select; the layout has no variables, so it only looks up the views.
 */
public class AdapterBusSelectBindingImpl extends AdapterBusSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must equal the bindings indices in the private constructor; a mismatch
        // hands the wrong view, or a failing cast, to the parent.
        sViewsWithIds.put(R.id.busDesc, 1);
        sViewsWithIds.put(R.id.busProvisions, 2);
        sViewsWithIds.put(R.id.busTicketPrice, 3);
        sViewsWithIds.put(R.id.busTitle, 4);
        sViewsWithIds.put(R.id.departureTime, 5);
        sViewsWithIds.put(R.id.totalBusAvailable, 6);
        sViewsWithIds.put(R.id.totalBusSeat, 7);
    }

    /**
     * The root, kept privately since the public binding exposes only the TextViews.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterBusSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the seven mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AdapterBusSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag registers the binding on it.
        this.mboundView0.setTag(null);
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
            // True until the first executeBindings, then false until invalidateAll runs again.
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
     * Initialised before the constructor body despite its place, so invalidateAll replaces the
     * all-ones start with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
