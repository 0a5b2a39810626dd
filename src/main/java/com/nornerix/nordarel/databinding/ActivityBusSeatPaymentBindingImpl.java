/*
 * Builds the concrete binding by mapping the inflated layout into a 22-slot array. Slot 0 is the
 * root LinearLayout, slot 1 is the included toolbar binding, and slots 2 to 21 are the views found
 * by id. The layout declares no variables, so binding only keeps the dirty flags. Invalidation,
 * pending checks, the lifecycle owner and execution are all forwarded to the toolbar binding.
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
 * Concrete binding of activity_bus_seat_payment; the layout has no variables, so it only looks up the views and the included toolbar.
 */
public class ActivityBusSeatPaymentBindingImpl extends ActivityBusSeatPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 22 covers every slot the mapping fills, from the root at 0 up to tvTimer at 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // Records one include on the root (index 0): layout_bus_toolbar, placed in slot 1.
        sIncludes.setIncludes(0, new String[]{"layout_bus_toolbar"}, new int[]{1}, new int[]{R.layout.layout_bus_toolbar});
        // Maps each view id to its slot; the constructor below reads the same slots, so both must
        // change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.busDescPayment, 2);
        sViewsWithIds.put(R.id.busTitlePayment, 3);
        sViewsWithIds.put(R.id.buttonPay, 4);
        sViewsWithIds.put(R.id.etBoardingPoints, 5);
        sViewsWithIds.put(R.id.etCustomerName, 6);
        sViewsWithIds.put(R.id.etEmail, 7);
        sViewsWithIds.put(R.id.etMobileNumber, 8);
        sViewsWithIds.put(R.id.etRemarks, 9);
        sViewsWithIds.put(R.id.occupiedDate, 10);
        sViewsWithIds.put(R.id.occupiedRoute, 11);
        sViewsWithIds.put(R.id.seatsNumber, 12);
        sViewsWithIds.put(R.id.seatsOccupied, 13);
        sViewsWithIds.put(R.id.spinnerAccount, 14);
        sViewsWithIds.put(R.id.tlBoardingPoint, 15);
        sViewsWithIds.put(R.id.tlCustomerName, 16);
        sViewsWithIds.put(R.id.tlEmail, 17);
        sViewsWithIds.put(R.id.tlMobileNumber, 18);
        sViewsWithIds.put(R.id.tlRemarks, 19);
        sViewsWithIds.put(R.id.totalAmount, 20);
        sViewsWithIds.put(R.id.tvTimer, 21);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBusSeatPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses the same 22 as the static setup; a mismatch would misplace or drop slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityBusSeatPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count: the toolbar binding is the one observed field, with
        // local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.nornerix.nordarel.databinding.LayoutBusToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the mapping read from the root view.
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as contained, so it follows this binding's lifecycle and
        // rebinding.
        setContainedBinding(this.toolbarTop);
        setRootTag(root);
        // Marks everything dirty once so the first binding pass runs, including the toolbar's.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to a nonzero value under the lock, so hasPendingBindings reports true
            // until executeBindings clears them.
            mDirtyFlags = 0x2L;
        }
        toolbarTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because executeBindings runs it.
        if (toolbarTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, yet every id is reported as handled (true).
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of any property (_all) on local field 0, the toolbar, sets the low flag
        // bit.
        if (localFieldId == 0 && fieldId == com.nornerix.nordarel.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags first; with no variables, the only work left is rebinding the toolbar.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarTop);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this value right after
     * the field initializer runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
