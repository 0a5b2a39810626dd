/*
 * Builds the internet-payment binding by walking an inflated view tree once and placing each view
 * with a known id into a numbered slot. The static table maps ids to slots, and the public
 * constructor runs the lookup. The private constructor then casts each slot to its view type and
 * passes it up in the order the abstract constructor expects. The layout binds no variables, so
 * the rest of the cycle only tracks a dirty flag: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it under the same lock that hasPendingBindings reads.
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
public class FragmentInternetPaymentBindingImpl extends FragmentInternetPaymentBinding {

    /**
     * Null because the layout includes no other binding layouts; mapBindings receives it
     * unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Keyed by view id, with the slot in the array that mapBindings fills as the value. A view
     * whose id is absent from this table is not captured.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 32 without gaps and must stay below the count of 33 passed to
        // mapBindings. A new id needs a new slot, a larger count and a matching argument in the
        // private constructor.
        sViewsWithIds.put(R.id.slidingLayout, 1);
        sViewsWithIds.put(R.id.ivImage, 2);
        sViewsWithIds.put(R.id.ivTitle, 3);
        sViewsWithIds.put(R.id.cbFavourite, 4);
        sViewsWithIds.put(R.id.imageButtonShowInstructions, 5);
        sViewsWithIds.put(R.id.inqueryPart, 6);
        sViewsWithIds.put(R.id.tvCustomername, 7);
        sViewsWithIds.put(R.id.tilUserName, 8);
        sViewsWithIds.put(R.id.username, 9);
        sViewsWithIds.put(R.id.detailsPart, 10);
        sViewsWithIds.put(R.id.ivTitle1, 11);
        sViewsWithIds.put(R.id.rvDetails, 12);
        sViewsWithIds.put(R.id.layoutPlan, 13);
        sViewsWithIds.put(R.id.planePackage, 14);
        sViewsWithIds.put(R.id.paymentInfo, 15);
        sViewsWithIds.put(R.id.packageLayout, 16);
        sViewsWithIds.put(R.id.spinnerPackages, 17);
        sViewsWithIds.put(R.id.layoutEtAmount, 18);
        sViewsWithIds.put(R.id.tilamount, 19);
        sViewsWithIds.put(R.id.etAmount, 20);
        sViewsWithIds.put(R.id.layoutAmount, 21);
        sViewsWithIds.put(R.id.amount, 22);
        sViewsWithIds.put(R.id.layoutPayAmount, 23);
        sViewsWithIds.put(R.id.payAmount, 24);
        sViewsWithIds.put(R.id.spinner_Account, 25);
        sViewsWithIds.put(R.id.cashContainer, 26);
        sViewsWithIds.put(R.id.layoutBottom, 27);
        sViewsWithIds.put(R.id.btnCancel, 28);
        sViewsWithIds.put(R.id.btnproceed, 29);
        sViewsWithIds.put(R.id.frameContainer, 30);
        sViewsWithIds.put(R.id.ivSlider, 31);
        sViewsWithIds.put(R.id.savePaymentContainer, 32);
    }

    public FragmentInternetPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings allocates 33 slots (32 ids plus slot 0 for the root), fills them from the
        // tree under root and hands the array on. Routing through this(...) lets the array be
        // computed once, inside an argument list before super runs, and then reused for every
        // cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentInternetPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is a slot cast to its declared type, listed in the abstract constructor's
        // field order. A view of another type fails here with ClassCastException. For example,
        // R.id.ivImage was put at slot 2, so bindings[2] becomes ivImage, while slot 0 becomes
        // rootLayout. The 0 means no fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.FrameLayout) bindings[32]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[25]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            );
        // Clears the root's plain tag once the views are captured; setRootTag next stores the
        // binding under its own key.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Runs last, once every field is set. It marks the binding dirty and schedules the first
        // pass, which only clears the flag.
        invalidateAll();
    }

    /**
     * Overwrites the all-ones start value with the single bit 0x1, then requestRebind schedules
     * executeBindings instead of running it now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, because the flag starts non-zero. It
     * turns false after that pass and stays false until the next invalidateAll.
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

    /**
     * Accepts every variable id and stores nothing, reporting true; the layout declares no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No objects are observed, so no change notification ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flag inside one lock, so an invalidateAll on another thread cannot land
     * between the read and the reset. With no expressions to evaluate, zeroing is the whole
     * effect.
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
