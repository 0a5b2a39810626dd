/*
 * Builds FragmentBrokerPaymentBinding from a 10-slot array that mapBindings fills in one walk of
 * the tree, reordering the slots into the parent constructor's parameter order. With no variables
 * or observed fields, its only state is a dirty flag that invalidateAll sets to 1 and
 * executeBindings clears.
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
 * The layout declares no variables: this binding only finds the views.
 */
public class FragmentBrokerPaymentBindingImpl extends FragmentBrokerPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 9 follow this order; the root is not listed because mapBindings always puts
        // it in slot 0.
        sViewsWithIds.put(R.id.btnProceed, 1);
        sViewsWithIds.put(R.id.etAmounts, 2);
        sViewsWithIds.put(R.id.etClientId, 3);
        sViewsWithIds.put(R.id.etClientName, 4);
        sViewsWithIds.put(R.id.etMobileNumber, 5);
        sViewsWithIds.put(R.id.etRemarks, 6);
        sViewsWithIds.put(R.id.lvSetReminder, 7);
        sViewsWithIds.put(R.id.spinnerAccount, 8);
        sViewsWithIds.put(R.id.tvBrokerName, 9);
    }

    public FragmentBrokerPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the nine mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentBrokerPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed eighth, in rootLayout's position, so the CoordinatorLayout lands in the
        // right field while slots 1 to 9 fill the others.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[4]
                , (android.widget.AutoCompleteTextView) bindings[5]
                , (android.widget.EditText) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.Spinner) bindings[8]
                , (android.widget.TextView) bindings[9]);
        // rootLayout is the root itself, so this clears the layout tag before setRootTag stores
        // the binding.
        rootLayout.setTag(null);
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
            // Stays true until the first executeBindings, and becomes true again after each
            // invalidateAll.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Initialised before the constructor body runs, so invalidateAll replaces the all-ones start
     * with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
