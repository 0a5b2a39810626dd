/*
 * Maps the 24 ids of fragment_datapack_payment to array slots and casts each mapped view into the
 * parent's fields. The root FrameLayout in slot 0 serves as rootLayout. Slot numbers follow the
 * order of the id table, while the constructor's arguments follow field order, so the indices
 * passed to super look scattered. Binding state is one dirty flag: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it and does nothing else.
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
 * Concrete binding. The layout has no variables, so this class only looks up the views.
 */
public class FragmentDatapackPaymentBindingImpl extends FragmentDatapackPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 24 plus root slot 0 make the 25 passed to mapBindings. The id spelled
        // spinner_Account lands in slot 18 and becomes the spinnerAccount field.
        sViewsWithIds.put(R.id.slidingLayout, 1);
        sViewsWithIds.put(R.id.ivImage, 2);
        sViewsWithIds.put(R.id.ivTitle1, 3);
        sViewsWithIds.put(R.id.cbFavourite, 4);
        sViewsWithIds.put(R.id.imageButtonShowInstructions, 5);
        sViewsWithIds.put(R.id.tvMobileNumber, 6);
        sViewsWithIds.put(R.id.tilMobileNUmber, 7);
        sViewsWithIds.put(R.id.etMobileNumber, 8);
        sViewsWithIds.put(R.id.btnPickContacts, 9);
        sViewsWithIds.put(R.id.detailsPart, 10);
        sViewsWithIds.put(R.id.etselectDataPack, 11);
        sViewsWithIds.put(R.id.tvPackageDisc, 12);
        sViewsWithIds.put(R.id.spinnerPackages, 13);
        sViewsWithIds.put(R.id.layoutAmount, 14);
        sViewsWithIds.put(R.id.amount, 15);
        sViewsWithIds.put(R.id.layoutPayAmount, 16);
        sViewsWithIds.put(R.id.payAmount, 17);
        sViewsWithIds.put(R.id.spinner_Account, 18);
        sViewsWithIds.put(R.id.btnCancel, 19);
        sViewsWithIds.put(R.id.btnproceed, 20);
        sViewsWithIds.put(R.id.btnSavePayments, 21);
        sViewsWithIds.put(R.id.frameContainerRecent, 22);
        sViewsWithIds.put(R.id.ivSlider, 23);
        sViewsWithIds.put(R.id.savePaymentContainer, 24);
    }

    public FragmentDatapackPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentDatapackPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every index here must agree with the table above. For example, the first argument,
        // amount, is slot 15 because R.id.amount maps to 15, and btnCancel is slot 19. Moving an
        // id in the table without moving its cast either wires the wrong view or fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[24]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[18]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        // rootLayout is the inflated root itself (slot 0), so its layout tag is cleared before
        // setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with 1 and schedules a pass, so hasPendingBindings
        // reports true until executeBindings runs.
        invalidateAll();
    }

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
        // Any id is accepted and ignored, since there are no variables to store it in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is only read and written under the binding's lock. This way a thread calling
        // invalidateAll and the pass clearing the flag see one consistent value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
