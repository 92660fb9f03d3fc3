/*
 * Fills BaseStoreItemBinding's nine view fields for a layout rooted in a ConstraintLayout. The
 * public constructor has mapBindings collect the root and the nine views with ids into a ten-slot
 * array. The private one casts each slot to its field type and passes them on, then invalidateAll
 * sets the single dirty bit. executeBindings updates no view and only clears that bit.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class StoreItemBinding extends BaseStoreItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Two ids differ from their field names: R.id.typeImg (slot 5) feeds typeImage, and
        // R.id.checkBtn (slot 9) feeds checkButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 1);
        sViewsWithIds.put(R.id.dataLayout, 2);
        sViewsWithIds.put(R.id.iconView, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.typeImg, 5);
        sViewsWithIds.put(R.id.typeText, 6);
        sViewsWithIds.put(R.id.amountText, 7);
        sViewsWithIds.put(R.id.tipText, 8);
        sViewsWithIds.put(R.id.checkBtn, 9);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public StoreItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 covers slot 0 for the root plus slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludedLayouts, sViewsWithIds));
    }

    private StoreItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical field order, so the slots are read out of
        // sequence: 7, 1, 9, 2, 3, 4, 8, 5, 6. iconView must be a StoreIconView, or the cast
        // throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.rensarix.street_common.ui.StoreIconView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind asks ViewDataBinding to schedule executeBindings instead of running it at
        // once.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
