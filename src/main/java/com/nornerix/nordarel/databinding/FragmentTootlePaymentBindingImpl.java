/*
 * Builds the concrete binding of fragment_tootle_payment by finding every view with an id in one
 * pass and handing them to the abstract parent's constructor. The static table sViewsWithIds gives
 * each id a slot, and mapBindings fills a 32-slot array starting from the root. The private
 * constructor then casts each slot to its field's type. The dirty-flag methods keep the usual
 * rebind cycle, but since there are no variables or observed fields, executeBindings only clears
 * the flags.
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
 * Concrete binding of fragment_tootle_payment; the layout has no variables, so it only looks up the views.
 */
public class FragmentTootlePaymentBindingImpl extends FragmentTootlePaymentBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the array that mapBindings returns. Slot 0 is kept for
        // the root, so the entries run from 1 to 31.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 1);
        sViewsWithIds.put(R.id.ivImage, 2);
        sViewsWithIds.put(R.id.ivTitle, 3);
        sViewsWithIds.put(R.id.cbFavourite, 4);
        sViewsWithIds.put(R.id.imageButtonShowInstructions, 5);
        sViewsWithIds.put(R.id.lvSetReminder, 6);
        sViewsWithIds.put(R.id.inqueryPart, 7);
        sViewsWithIds.put(R.id.tvPolicyNumber, 8);
        sViewsWithIds.put(R.id.tilPolicyNo, 9);
        sViewsWithIds.put(R.id.etPolicyNumber, 10);
        // Id and field names need not match: R.id.select_type_tootle lands in slot 11, which the
        // constructor casts to selectTypeTootle.
        sViewsWithIds.put(R.id.select_type_tootle, 11);
        sViewsWithIds.put(R.id.spinnerTypeStatus, 12);
        sViewsWithIds.put(R.id.detailsPart, 13);
        sViewsWithIds.put(R.id.ivTitle1, 14);
        sViewsWithIds.put(R.id.spinner_Account, 15);
        sViewsWithIds.put(R.id.tootlePart, 16);
        sViewsWithIds.put(R.id.tvmobilenumber, 17);
        sViewsWithIds.put(R.id.tvcustomerName, 18);
        sViewsWithIds.put(R.id.editPart, 19);
        sViewsWithIds.put(R.id.spinner_Account_new, 20);
        sViewsWithIds.put(R.id.etAmount, 21);
        sViewsWithIds.put(R.id.btnConfirm, 22);
        sViewsWithIds.put(R.id.paymentPart, 23);
        sViewsWithIds.put(R.id.tvAccountnumber, 24);
        sViewsWithIds.put(R.id.tvAmount, 25);
        sViewsWithIds.put(R.id.cashContainer, 26);
        sViewsWithIds.put(R.id.layoutBottom, 27);
        sViewsWithIds.put(R.id.btnCancel, 28);
        sViewsWithIds.put(R.id.btnproceed, 29);
        sViewsWithIds.put(R.id.frameContainer, 30);
        sViewsWithIds.put(R.id.savePaymentContainer, 31);
    }

    public FragmentTootlePaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The constructor reads up to bindings[31], so the array needs 32 slots: 31 ids from the
        // table plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private FragmentTootlePaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not in slot order. For
        // example, btnCancel takes slot 28, while slidingLayout takes slot 0, the root, which has
        // no entry in the table. The 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[29]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[11]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[0]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.slidingLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags and asks for a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; it marks that a pass is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count is 0, so no observed change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock so that a concurrent invalidateAll is not
        // lost. The layout has no expressions, so the value read is not used for anything.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
