/*
 * Builds the view lookup for fragment_bus_payment. The static table gives each id a slot, and
 * mapBindings walks the inflated tree into an array of 17 slots. The private constructor then
 * casts each slot into the fields of FragmentBusPaymentBinding. Slot 0 is the root FrameLayout,
 * and it is kept in a field of this class rather than in the parent. A single dirty flag records
 * whether a binding pass is pending; since nothing is bound, executeBindings only clears it.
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
 * Concrete binding of fragment_bus_payment; the layout has no variables, so it only looks up the views.
 */
public class FragmentBusPaymentBindingImpl extends FragmentBusPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is the index in the bindings array where mapBindings puts the view with that
        // id. For example, btnSearchBus goes to slot 3, which the constructor casts to Button.
        // Values 1 to 16 plus root slot 0 give the 17 passed to mapBindings below. Adding an id
        // means raising that count and adding a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.asFromEtDate, 1);
        sViewsWithIds.put(R.id.asToEtDate, 2);
        sViewsWithIds.put(R.id.btnSearchBus, 3);
        sViewsWithIds.put(R.id.busDesc, 4);
        sViewsWithIds.put(R.id.cbFavourite, 5);
        sViewsWithIds.put(R.id.dateAfter, 6);
        sViewsWithIds.put(R.id.dateBefore, 7);
        sViewsWithIds.put(R.id.inquirypart, 8);
        sViewsWithIds.put(R.id.recyclerSelectBus, 9);
        sViewsWithIds.put(R.id.rgShift, 10);
        sViewsWithIds.put(R.id.selectBus, 11);
        sViewsWithIds.put(R.id.showarrow, 12);
        sViewsWithIds.put(R.id.tvBusDate, 13);
        sViewsWithIds.put(R.id.tvDayAfterTommorow, 14);
        sViewsWithIds.put(R.id.tvSelectedDate, 15);
        sViewsWithIds.put(R.id.tvTomorrow, 16);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentBusPaymentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentBusPaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields tracked, so onFieldChange never has a change to
        // report. Each cast must match the widget type in the layout, or construction throws
        // ClassCastException; an id missing from the layout leaves its slot null.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root that mapBindings read. setRootTag then attaches this
        // binding to the root, so the binding can be recovered from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single nonzero bit so hasPendingBindings reports true; requestRebind then
            // schedules the pass that clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing anything, because the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps the flag consistent when invalidateAll is called from
            // another thread.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
