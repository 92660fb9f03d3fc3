/*
 * Collects the root LinearLayout and five id views of item_home_stage_pack in one mapBindings
 * pass, then passes slots 1 to 5 to StagePackBaseBinding. The binding has no inputs, so its
 * lifecycle reduces to one dirty bit that invalidateAll sets and executeBindings clears.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * This layout binding has no variables or expressions. It only looks up the views once and hands
 * them to the superclass fields.
 */
public class StagePackBinding extends StagePackBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Slot 0 is the root, and the ids fill slots 1 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.amountLeft, 1);
        sViewsWithIds.put(R.id.amountRight, 2);
        sViewsWithIds.put(R.id.dataLayout, 3);
        sViewsWithIds.put(R.id.limitText, 4);
        sViewsWithIds.put(R.id.nameText, 5);
    }

    // views
    private final android.widget.LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public StagePackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array length 6 covers root slot 0 and ids 1 to 5. dataLayout in slot 3 and the root must
        // both be LinearLayouts for the casts that follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }

    private StagePackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Comes after the tag is cleared: the tag was only needed to map views, and the root then
        // holds this binding instead.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The scheduled pass ends in executeBindings, which clears the bit.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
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
}
