/*
 * Wires the home account details layout to its view fields and runs the data binding dirty-flag
 * cycle for a layout that binds no variables. The static table maps each view id to a slot in the
 * array that mapBindings fills. The private constructor casts those slots into the fields, stores
 * the binding on the root and marks it dirty. Later rebinds only reset the flag, because
 * executeBindings has no expressions to evaluate.
 */
package com.nordarel.centralfinance.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordarel.centralfinance.R;

public class LayoutHomeAccountDetailsBindingImpl extends LayoutHomeAccountDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root LinearLayout and ids fill slots 1 through 12, which is why
        // mapBindings is asked for 13 entries. A new view id must take the next free slot, and
        // that count must grow with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_user_details, 1);
        sViewsWithIds.put(R.id.iv_user, 2);
        sViewsWithIds.put(R.id.tvusername, 3);
        sViewsWithIds.put(R.id.profile_visibility_off, 4);
        sViewsWithIds.put(R.id.profile_visibility_On, 5);
        sViewsWithIds.put(R.id.profile_refresh, 6);
        sViewsWithIds.put(R.id.topQrPayLl, 7);
        sViewsWithIds.put(R.id.select_account_number, 8);
        sViewsWithIds.put(R.id.profile_account, 9);
        sViewsWithIds.put(R.id.list_account_spinner, 10);
        sViewsWithIds.put(R.id.profile_balance, 11);
        sViewsWithIds.put(R.id.profile_interest, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutHomeAccountDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the 13-slot array using the id table before the private
        // constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutHomeAccountDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the parameter order of the abstract constructor, for example
        // slot 2 for ivUser and slot 10 for listAccountSpinner. A mismatch throws
        // ClassCastException or puts a view into the wrong field. The 0 local field count means no
        // observable objects are watched.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view, then setRootTag stores this binding on root so that
        // later bind calls on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit. requestRebind schedules executeBindings for a
                // later frame instead of running it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables to store, so every variable id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock that invalidateAll uses, so a concurrent
        // invalidate is not lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
