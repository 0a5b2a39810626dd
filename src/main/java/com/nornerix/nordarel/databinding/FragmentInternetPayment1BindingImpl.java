/*
 * Builds the concrete binding for fragment_internet_payment1 by scanning the inflated tree once
 * and passing each view found to the parent constructor. sViewsWithIds assigns every id a slot in
 * a 35-entry array, mapBindings fills it, and the private constructor casts each slot to its field
 * type, with the root in slot 0. With no variables and no observed fields, the dirty flag only
 * records that a pass is pending, and executeBindings clears it without changing any view.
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
public class FragmentInternetPayment1BindingImpl extends FragmentInternetPayment1Binding {

    /**
     * Null because no included binding layouts exist in this layout, so mapBindings builds no
     * nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Id-to-slot table with slots 1 through 34; slot 0 belongs to the root, found by its layout
     * tag. Adding an id requires raising the count passed to mapBindings and adding a constructor
     * argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slidingLayout, 1);
        sViewsWithIds.put(R.id.ivImage, 2);
        sViewsWithIds.put(R.id.ivTitle, 3);
        sViewsWithIds.put(R.id.cbFavourite, 4);
        sViewsWithIds.put(R.id.imageButtonShowInstructions, 5);
        sViewsWithIds.put(R.id.inqueryPart, 6);
        sViewsWithIds.put(R.id.tvCustomername, 7);
        sViewsWithIds.put(R.id.tilUserName, 8);
        sViewsWithIds.put(R.id.username, 9);
        sViewsWithIds.put(R.id.customerIdLayout, 10);
        sViewsWithIds.put(R.id.lvCustomerId, 11);
        sViewsWithIds.put(R.id.detailsPart, 12);
        sViewsWithIds.put(R.id.ivTitle1, 13);
        sViewsWithIds.put(R.id.rvDetails, 14);
        sViewsWithIds.put(R.id.layoutPlan, 15);
        sViewsWithIds.put(R.id.planePackage, 16);
        sViewsWithIds.put(R.id.paymentInfo, 17);
        sViewsWithIds.put(R.id.packageLayout, 18);
        sViewsWithIds.put(R.id.spinnerPackages, 19);
        sViewsWithIds.put(R.id.layoutEtAmount, 20);
        sViewsWithIds.put(R.id.tilamount, 21);
        sViewsWithIds.put(R.id.etAmount, 22);
        sViewsWithIds.put(R.id.layoutAmount, 23);
        sViewsWithIds.put(R.id.amount, 24);
        sViewsWithIds.put(R.id.layoutPayAmount, 25);
        sViewsWithIds.put(R.id.payAmount, 26);
        sViewsWithIds.put(R.id.spinner_Account, 27);
        sViewsWithIds.put(R.id.cashContainer, 28);
        sViewsWithIds.put(R.id.layoutBottom, 29);
        sViewsWithIds.put(R.id.btnCancel, 30);
        sViewsWithIds.put(R.id.btnproceed, 31);
        sViewsWithIds.put(R.id.frameContainer, 32);
        sViewsWithIds.put(R.id.ivSlider, 33);
        sViewsWithIds.put(R.id.savePaymentContainer, 34);
    }

    /**
     * mapBindings walks root and returns 35 entries: 34 mapped ids plus the root at slot 0. For
     * example, R.id.slidingLayout maps to 1, so bindings[1] becomes slidingLayout.
     */
    public FragmentInternetPayment1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its field type in the parent's alphabetical order; amount comes from slot
     * 24 because R.id.amount maps to 24. A view of another class in the layout throws
     * ClassCastException here.
     */
    private FragmentInternetPayment1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[31]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.CheckBox) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.FrameLayout) bindings[34]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[27]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            );
        // Drops the layout tag that mapBindings used to place the root in slot 0.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding on the root returns
        // it.
        setRootTag(root);
        // Forces one pending pass so the binding starts in the same state as after any later
        // invalidation.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock and then schedules executeBindings; the lock keeps
     * the write ordered with executeBindings' read-and-clear.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings zeroes the flag, since the flag starts with all bits set and
     * invalidateAll leaves 0x1.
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
     * No observable fields are registered (the count passed up is 0), so this never requests a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and zeroes mDirtyFlags under the lock so hasPendingBindings turns false; with no
     * variables, nothing is written to the views.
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
