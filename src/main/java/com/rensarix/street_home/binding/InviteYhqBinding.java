/*
 * Fills FragmentStageDiscountBinding's fields from one walk of the view tree. mapBindings uses
 * sViewsWithIds to put each view that has an id into its slot, and the private constructor passes
 * slots 1 to 7 up in parameter order. Since there are no variables, the dirty flag only marks that
 * the first pass is still due.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * This layout binding has no variables or expressions. It only looks up the views once and hands
 * them to the superclass fields.
 */
public class InviteYhqBinding extends FragmentStageDiscountBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Slot 0 is the root, and the ids fill slots 1 to 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flagView, 1);
        sViewsWithIds.put(R.id.floatView, 2);
        sViewsWithIds.put(R.id.miniLayout, 3);
        sViewsWithIds.put(R.id.pulseView, 4);
        sViewsWithIds.put(R.id.qmeText, 5);
        sViewsWithIds.put(R.id.stageBg, 6);
        sViewsWithIds.put(R.id.ticketImage, 7);
    }

    // views
    private final android.widget.FrameLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public InviteYhqBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are 8 slots, the root plus seven ids, so this number has to grow with
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewsWithIds));
    }

    private InviteYhqBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
        );
        // Slot 0 is cast to FrameLayout, so the layout's root must be a FrameLayout or
        // construction throws.
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag stores this binding on root, which is how DataBindingUtil.bind finds it again
        // for the same view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, and any nonzero value reads as pending, so both -1 from
            // construction and 1 here count as dirty.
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
    public boolean setVariable(int variableId, Object variable) {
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
