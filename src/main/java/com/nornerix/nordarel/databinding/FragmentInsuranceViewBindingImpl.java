/*
 * Builds the fragment_insurance_view binding with a single pass over the inflated tree, placing
 * each view that has an id into a fixed slot of an array. The private constructor then passes the
 * slots to the parent in its parameter order. The layout declares no variables, so the only
 * rebinding state is one dirty flag. The constructor and invalidateAll set it, hasPendingBindings
 * reports it and executeBindings clears it, and no view is updated by that cycle.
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
 * Concrete binding of fragment_insurance_view; the layout has no variables, so it only looks up the views.
 */
public class FragmentInsuranceViewBindingImpl extends FragmentInsuranceViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Gives each view id its slot in the bindings array. Slots 1 to 47 are used, and slot 0 is
     * reserved for the root, so mapBindings is asked for 47 + 1 = 48 slots. For example,
     * R.id.activeDate goes to slot 24, and bindings[24] is the first argument the private
     * constructor passes, ending up in the field activeDate.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound here, so the table of included layouts is null.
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
        sViewsWithIds.put(R.id.tilDob, 10);
        sViewsWithIds.put(R.id.etDob, 11);
        sViewsWithIds.put(R.id.datePicker, 12);
        sViewsWithIds.put(R.id.tilDocumentNo, 13);
        sViewsWithIds.put(R.id.etDocumentNo, 14);
        sViewsWithIds.put(R.id.detailsPart, 15);
        sViewsWithIds.put(R.id.ivTitle1, 16);
        sViewsWithIds.put(R.id.layoutPolicyNumber, 17);
        sViewsWithIds.put(R.id.tvpolicynum1, 18);
        sViewsWithIds.put(R.id.layoutCustomerName, 19);
        sViewsWithIds.put(R.id.customerName, 20);
        sViewsWithIds.put(R.id.layoutDueDate, 21);
        sViewsWithIds.put(R.id.dueDate, 22);
        sViewsWithIds.put(R.id.layoutActiveDate, 23);
        sViewsWithIds.put(R.id.activeDate, 24);
        sViewsWithIds.put(R.id.layoutPaymentMode, 25);
        sViewsWithIds.put(R.id.paymentMode, 26);
        sViewsWithIds.put(R.id.layoutAgentCode, 27);
        sViewsWithIds.put(R.id.agentCode, 28);
        sViewsWithIds.put(R.id.layoutPlan, 29);
        sViewsWithIds.put(R.id.plan, 30);
        sViewsWithIds.put(R.id.layoutInsurancePremium, 31);
        sViewsWithIds.put(R.id.insurancePremium, 32);
        sViewsWithIds.put(R.id.layoutInstallment, 33);
        sViewsWithIds.put(R.id.installments, 34);
        sViewsWithIds.put(R.id.layoutIntAccrued, 35);
        sViewsWithIds.put(R.id.interestAccrued, 36);
        sViewsWithIds.put(R.id.layoutTotalBalance, 37);
        sViewsWithIds.put(R.id.totalBalance, 38);
        sViewsWithIds.put(R.id.layoutAmount, 39);
        sViewsWithIds.put(R.id.amount, 40);
        // The id spinner_Account fills slot 41, which reaches the field spinnerAccount.
        sViewsWithIds.put(R.id.spinner_Account, 41);
        sViewsWithIds.put(R.id.cashContainer, 42);
        sViewsWithIds.put(R.id.layoutBottom, 43);
        sViewsWithIds.put(R.id.btnCancel, 44);
        sViewsWithIds.put(R.id.btnproceed, 45);
        sViewsWithIds.put(R.id.frameContainer, 46);
        sViewsWithIds.put(R.id.savePaymentContainer, 47);
    }

    public FragmentInsuranceViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 48-element array according to the id table. The
        // private constructor receives that array and distributes its slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    private FragmentInsuranceViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked. Each slot is cast to
        // the type of the matching parent parameter, in the parent's order. A slot holding a view
        // of another type would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[40]
            , (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[45]
            , (android.widget.FrameLayout) bindings[42]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[46]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[36]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.Spinner) bindings[41]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            );
        // Removes the tag the root carried for mapping. setRootTag then stores this binding on the
        // root so the library can find it from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings is true until the
        // first executeBindings. The flag field's initializer, all bits set, has already run by
        // this point, and this call replaces it with 0x1.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1 under the lock, since bit 0 is the only flag in use.
     * requestRebind runs after the lock is released.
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
        // Reads the flag under the same lock as invalidateAll and executeBindings, so a
        // non-volatile long is never observed half-written.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables in the layout, no id is stored, and the method returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable field is registered, since the local field count is 0, and this returns false,
     * so no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags together under the lock. An invalidateAll arriving after the
     * clear sets the flag again and schedules its own pass. There are no bound expressions, so no
     * view is updated afterward.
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
