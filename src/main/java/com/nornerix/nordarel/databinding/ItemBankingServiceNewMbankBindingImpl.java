/*
 * Builds the concrete row binding: mapBindings finds the four views by id, and the private
 * constructor casts them into the parent's fields. Two dirty bits drive updates: 0x1 is set when
 * the service variable changes, and 0x2 when everything is invalidated. requestRebind later runs
 * executeBindings, which takes and clears both bits under the lock and, if either was set, copies
 * the service name into tvServiceName. setVariable lets generic code set the variable by its BR
 * id.
 */
package com.nornerix.nordarel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.nornerix.nordarel.BR;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.home.model.BankingService;

/**
 * Looks up the views of item_banking_service_new_mbank by id and shows the bankingeservice variable.
 */
public class ItemBankingServiceNewMbankBindingImpl extends ItemBankingServiceNewMbankBinding {

    /**
     * Static, because the id-to-slot mapping is the same for every row.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_banking_service, 1);
        sViewsWithIds.put(R.id.lv_banking_service, 2);
        sViewsWithIds.put(R.id.tv_is_new, 3);
        sViewsWithIds.put(R.id.tv_service_name, 4);
    }

    /**
     * All ones until invalidateAll, at the end of the constructor, replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemBankingServiceNewMbankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemBankingServiceNewMbankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root after its tag was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, separate from the variable's 0x1 bit; executeBindings
            // tests both with the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while either bit is still set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.bankingeservice is recognised. Any other id returns false, so the caller can
        // tell the variable was not set. A value of another type fails at the cast.
        if (BR.bankingeservice == variableId) {
            setBankingeservice((BankingService) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBankingeservice(@Nullable BankingService bankingeservice) {
        // Stored first, so the pass requested below reads the new value.
        this.mBankingeservice = bankingeservice;
        synchronized (this) {
            // The OR keeps any pending 0x2 bit: after invalidateAll, for example, the flags become
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that the bankingeservice property changed.
        notifyPropertyChanged(BR.bankingeservice);
        // Schedules executeBindings instead of updating the view here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The name follows the bound banking service.
        if ((dirtyFlags & 0x3L) != 0 && mBankingeservice != null) {
            // Reached when bit 0x1 or 0x2 was set, for example 0x2 on the first pass after the
            // constructor. A null service leaves the text as it was.
            tvServiceName.setText(mBankingeservice.getName());
        }
    }
}
