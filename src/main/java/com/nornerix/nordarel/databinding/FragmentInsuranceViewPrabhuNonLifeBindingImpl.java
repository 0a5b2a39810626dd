/*
 * Builds the concrete binding for fragment_insurance_view_prabhu_non_life by walking the inflated
 * view tree once and handing each view it finds to the parent constructor. A static table maps
 * each view id to a slot in a 41-entry array, and mapBindings fills that array. The private
 * constructor casts every slot to its declared field type, with the root in slot 0. The layout
 * declares no variables and observes no fields, so the dirty-flag methods only track whether a
 * pass is pending, and executeBindings clears that flag without touching any view.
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
 * Concrete binding of fragment_insurance_view_prabhu_non_life; the layout has no variables, so it only looks up the views.
 */
public class FragmentInsuranceViewPrabhuNonLifeBindingImpl extends FragmentInsuranceViewPrabhuNonLifeBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to an array slot; the slots run from 1 to 40 with no gaps. Slot 0 is left
     * for the root, which is found by its layout tag rather than by an id. Adding an id here also
     * means raising the count passed to mapBindings and adding a matching constructor argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImage, 1);
        sViewsWithIds.put(R.id.ivTitle, 2);
        sViewsWithIds.put(R.id.cbFavourite, 3);
        sViewsWithIds.put(R.id.imageButtonShowInstructions, 4);
        sViewsWithIds.put(R.id.lvSetReminder, 5);
        sViewsWithIds.put(R.id.inqueryPart, 6);
        sViewsWithIds.put(R.id.tvPolicyNumber, 7);
        sViewsWithIds.put(R.id.tilPolicyNo, 8);
        sViewsWithIds.put(R.id.etPolicyNumber, 9);
        sViewsWithIds.put(R.id.tilDocumentNo, 10);
        sViewsWithIds.put(R.id.etDocumentNo, 11);
        sViewsWithIds.put(R.id.detailsPart, 12);
        sViewsWithIds.put(R.id.ivTitle1, 13);
        sViewsWithIds.put(R.id.layoutPolicyNumber, 14);
        sViewsWithIds.put(R.id.tvpolicynum1, 15);
        sViewsWithIds.put(R.id.layoutCustomerName, 16);
        sViewsWithIds.put(R.id.customerName, 17);
        sViewsWithIds.put(R.id.layoutAddress, 18);
        sViewsWithIds.put(R.id.address, 19);
        sViewsWithIds.put(R.id.layoutContact, 20);
        sViewsWithIds.put(R.id.contact, 21);
        sViewsWithIds.put(R.id.layoutBranchName, 22);
        sViewsWithIds.put(R.id.branchName, 23);
        sViewsWithIds.put(R.id.layoutDepartmentName, 24);
        sViewsWithIds.put(R.id.departmentName, 25);
        sViewsWithIds.put(R.id.layoutClassName, 26);
        sViewsWithIds.put(R.id.className, 27);
        sViewsWithIds.put(R.id.layoutDocumentNo, 28);
        sViewsWithIds.put(R.id.documentNo, 29);
        sViewsWithIds.put(R.id.layoutSumInsuredAmount, 30);
        sViewsWithIds.put(R.id.sumInsuredAmount, 31);
        sViewsWithIds.put(R.id.layoutTotalPremium, 32);
        sViewsWithIds.put(R.id.totalPremium, 33);
        sViewsWithIds.put(R.id.spinner_Account, 34);
        sViewsWithIds.put(R.id.cashContainer, 35);
        sViewsWithIds.put(R.id.layoutBottom, 36);
        sViewsWithIds.put(R.id.btnCancel, 37);
        sViewsWithIds.put(R.id.btnproceed, 38);
        sViewsWithIds.put(R.id.frameContainer, 39);
        sViewsWithIds.put(R.id.savePaymentContainer, 40);
    }

    /**
     * Entry point used when the layout is inflated or bound. mapBindings scans root and its
     * descendants and returns 41 entries: one per id in sViewsWithIds plus the root at slot 0. For
     * example, R.id.ivImage maps to 1, so bindings[1] becomes the ivImage field.
     */
    public FragmentInsuranceViewPrabhuNonLifeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    /**
     * Each argument is cast from the slot that sViewsWithIds gave its id, in the parent's
     * alphabetical order; address comes from slot 19 because R.id.address maps to 19. A view of a
     * different class in the layout throws ClassCastException here.
     */
    private FragmentInsuranceViewPrabhuNonLifeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[38]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the layout tag that marked the root during inflation, now that mapBindings has
        // used it to place the root in slot 0.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding on that root can
        // find it later.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so the first executeBindings runs even
        // though there is nothing to set.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then asks the base class to schedule
     * executeBindings. The lock keeps this write from interleaving with the read-and-clear in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The flag starts with all bits set, and invalidateAll then sets it to 0x1. This returns true
     * from construction until executeBindings zeroes it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * The constructor registers no observable fields (its count is 0), so no field change ever
     * asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes mDirtyFlags under the lock, so hasPendingBindings returns false afterwards.
     * There are no variables, so no view is updated.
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
