/*
 * Fills PageListBinding's view fields for a layout rooted in a LinearLayout. mapBindings collects
 * the root and six views with ids, among them a SmartRefreshLayout and a RecyclerView, into a
 * seven-slot array, and the private constructor casts each slot into the base constructor. Nothing
 * is bound by expression, so the dirty flag only marks the binding pending until executeBindings
 * clears it.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class LogListBinding extends PageListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv, 1);
        sViewsWithIds.put(R.id.tv_log, 2);
        sViewsWithIds.put(R.id.num, 3);
        sViewsWithIds.put(R.id.smartRefreshLayout, 4);
        sViewsWithIds.put(R.id.rc, 5);
        sViewsWithIds.put(R.id.tv_foot, 6);
    }

    // views
    private final android.widget.LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public LogListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }

    private LogListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // PageListBinding takes the views in its own order: num (slot 3), rc (slot 5),
        // smartRefreshLayout (slot 4), tv (slot 1), tv_foot (slot 6), tv_log (slot 2). If an id
        // moves to another slot, the matching index here must change too.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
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

    /**
     * The super call passes 0 as the local field count, so no field is observed and no field
     * change can request a rebind.
     */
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
