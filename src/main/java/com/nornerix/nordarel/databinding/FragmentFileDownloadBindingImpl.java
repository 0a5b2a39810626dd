/*
 * Maps the five ids of fragment_file_download into a six-slot array, with slot 0 as the root, and
 * casts each view into the parent's fields. Only one dirty flag is kept: invalidateAll sets it and
 * schedules a pass, and executeBindings clears it without touching any view.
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
 * The layout declares no variables: this binding only finds the views.
 */
public class FragmentFileDownloadBindingImpl extends FragmentFileDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values 1 to 5 are slot indices; together with root slot 0 they give the count of 6
        // passed to mapBindings.
        sViewsWithIds.put(R.id.buttonCancelOne, 1);
        sViewsWithIds.put(R.id.buttonOne, 2);
        sViewsWithIds.put(R.id.progressBarOne, 3);
        sViewsWithIds.put(R.id.textViewProgressOne, 4);
        sViewsWithIds.put(R.id.tvDownload, 5);
    }

    public FragmentFileDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentFileDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Each cast index must match the table, e.g.
        // progressBarOne is slot 3.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // The root, a LinearLayout in slot 0, is not kept in a field. Its layout tag is cleared by
        // the cast-and-setTag statement, and setRootTag then ties this binding to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, which covers both the initial all-ones value
            // and the 1 set by invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, because the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set at the start means the binding is pending even before invalidateAll runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
