/*
 * Builds the binding for fragment_stage_store from a single mapBindings walk over the FrameLayout
 * root, filling twenty slots and passing slots 1 to 19 to StoreCardBaseBinding in order. The
 * layout has no variables or observables, so after construction the only state is the dirty bit.
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it without
 * updating any of the nineteen views.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * This layout binding has no variables or expressions. It only looks up the views once and hands
 * them to the superclass fields.
 */
public class StoreCardBinding extends StoreCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Slot 0 is the root, and the ids fill slots 1 to 19.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.addressText, 1);
        sViewsWithIds.put(R.id.backgroundImage, 2);
        sViewsWithIds.put(R.id.distanceText, 3);
        sViewsWithIds.put(R.id.errorLayout, 4);
        sViewsWithIds.put(R.id.errorText, 5);
        sViewsWithIds.put(R.id.exchange, 6);
        sViewsWithIds.put(R.id.labelRecyclerView, 7);
        sViewsWithIds.put(R.id.loadingImg, 8);
        sViewsWithIds.put(R.id.locationImg, 9);
        sViewsWithIds.put(R.id.locationLayout, 10);
        sViewsWithIds.put(R.id.locationText, 11);
        sViewsWithIds.put(R.id.lookText, 12);
        sViewsWithIds.put(R.id.nameText, 13);
        sViewsWithIds.put(R.id.openText, 14);
        sViewsWithIds.put(R.id.storeIcon, 15);
        sViewsWithIds.put(R.id.storeImage1, 16);
        sViewsWithIds.put(R.id.storeImage2, 17);
        sViewsWithIds.put(R.id.storeImage3, 18);
        sViewsWithIds.put(R.id.storeLayout, 19);
    }

    // views
    private final android.widget.FrameLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public StoreCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty slots: the root at 0 plus nineteen ids. Adding a view id means raising this
        // count, extending sViewsWithIds and adding an argument in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludedLayouts, sViewsWithIds));
    }

    private StoreCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast follows the slot number from sViewsWithIds. For example, slot 15 is read as
        // StoreIconView because storeIcon was put at 15, and a layout view of another class at
        // that id throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (com.rensarix.street_common.ui.StoreIconView) bindings[15]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
        );
        // Slot 0 holds the root the layout was inflated with, so this cast requires a FrameLayout
        // at the top of fragment_stage_store.
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Called last, so a binding pass is scheduled only after every field is assigned.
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
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to views, so clearing the bit is the whole pass, and
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
