/*
 * Builds the fragment_insurance_view3 binding by walking the inflated tree once, collecting the
 * views that carry ids into an array, and passing them by position to the parent constructor. A
 * static table gives each view id a fixed array slot, and the private constructor reads those
 * slots back in the parent's parameter order. The layout declares no variables, so the rebinding
 * cycle is only a dirty flag. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, and no view is ever updated by that cycle.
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
 * Concrete binding of fragment_insurance_view3; the layout has no variables, so it only looks up the views.
 */
public class FragmentInsuranceView3BindingImpl extends FragmentInsuranceView3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each view id to its slot in the bindings array. Slots run from 1 to 44, and 0 is left
     * for the root, which is why mapBindings is asked for 44 + 1 = 45 slots. For example,
     * R.id.btnCancel goes to slot 41, and bindings[41] is the first view the private constructor
     * passes on, landing in the field btnCancel.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound, so there is no included-layout table.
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
        // The id select_type_tootle fills slot 10, which reaches the field selectTypeTootle.
        sViewsWithIds.put(R.id.select_type_tootle, 10);
        sViewsWithIds.put(R.id.spinnerTypeStatus, 11);
        sViewsWithIds.put(R.id.detailsPart, 12);
        sViewsWithIds.put(R.id.ivTitle1, 13);
        sViewsWithIds.put(R.id.layoutPolicyNumber, 14);
        sViewsWithIds.put(R.id.tvpolicynum1, 15);
        sViewsWithIds.put(R.id.layoutCustomerName, 16);
        sViewsWithIds.put(R.id.customerName, 17);
        sViewsWithIds.put(R.id.layoutClassName, 18);
        sViewsWithIds.put(R.id.className, 19);
        sViewsWithIds.put(R.id.layoutProformaNo, 20);
        sViewsWithIds.put(R.id.proformaNo, 21);
        sViewsWithIds.put(R.id.layoutSumInsuredAmount, 22);
        sViewsWithIds.put(R.id.sumInsuredAmount, 23);
        sViewsWithIds.put(R.id.layoutExpiryDate, 24);
        sViewsWithIds.put(R.id.expiryDate, 25);
        sViewsWithIds.put(R.id.layoutTotalPremium, 26);
        sViewsWithIds.put(R.id.totalPremium, 27);
        // spinner_Account and, further down, spinner_Account_new fill slots 28 and 33, which reach
        // spinnerAccount and spinnerAccountNew.
        sViewsWithIds.put(R.id.spinner_Account, 28);
        sViewsWithIds.put(R.id.tootlePart, 29);
        sViewsWithIds.put(R.id.tvmobilenumber, 30);
        sViewsWithIds.put(R.id.tvcustomerName, 31);
        sViewsWithIds.put(R.id.editPart, 32);
        sViewsWithIds.put(R.id.spinner_Account_new, 33);
        sViewsWithIds.put(R.id.etAmount, 34);
        sViewsWithIds.put(R.id.btnConfirm, 35);
        sViewsWithIds.put(R.id.paymentPart, 36);
        sViewsWithIds.put(R.id.tvAccountnumber, 37);
        sViewsWithIds.put(R.id.tvAmount, 38);
        sViewsWithIds.put(R.id.cashContainer, 39);
        sViewsWithIds.put(R.id.layoutBottom, 40);
        sViewsWithIds.put(R.id.btnCancel, 41);
        sViewsWithIds.put(R.id.btnproceed, 42);
        sViewsWithIds.put(R.id.frameContainer, 43);
        sViewsWithIds.put(R.id.savePaymentContainer, 44);
    }

    public FragmentInsuranceView3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 45-element array according to the id table. The
        // private constructor then spreads that array over the parent's parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private FragmentInsuranceView3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing observable is tracked. Each argument
        // is cast from its slot to the parent parameter's type, in the parent's parameter order. A
        // slot holding a view of another type would fail here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[42]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[32]
            , (com.google.android.material.textfield.TextInputEditText) bindings[34]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.FrameLayout) bindings[43]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[21]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.Spinner) bindings[33]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tag the root carried for mapping, so it no longer holds layout data.
        // setRootTag then stores this binding on the root so the library can find it from the view
        // later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind. hasPendingBindings therefore reports true
        // from construction until the first executeBindings runs. The flag field's initializer,
        // every bit set, runs after the super call but before this line, so this call replaces
        // that value with 0x1.
        invalidateAll();
    }

    /**
     * Writes 0x1 under the lock rather than OR-ing bits in, since bit 0 is the only flag this
     * binding uses. requestRebind is called after the lock is released.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings take, so a
        // non-volatile long is never seen half-written.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so nothing is stored for any id, and the method returns true
     * whatever id is given.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With a local field count of 0, no observable is registered, and this returns false, so a
     * field change never causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flags and clears them in one locked step. If invalidateAll runs after the clear,
     * the flag is set again and gets its own pass. There are no bound expressions, so no view is
     * touched after the snapshot.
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
