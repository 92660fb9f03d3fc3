/*
 * Binds a layout holding a SmartRefreshLayout and a RecyclerView under a LinearLayout root, with a
 * ShopesCheckViewModel variable. Construction maps two ids into slots and passes them to
 * RecyclerRefreshBinding. setVariable routes the viewModel id to setModel, which only stores the
 * model. executeBindings clears the dirty flag and touches no views.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;

public class RcRefreshBinding extends RecyclerRefreshBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray sparseIds;
    static {
        sparseIds = new android.util.SparseIntArray();
        // smartRefreshLayout takes slot 1 and R.id.rc takes slot 2, which becomes recyclerView.
        sparseIds.put(R.id.smartRefreshLayout, 1);
        sparseIds.put(R.id.rc, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RcRefreshBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds));
    }
    private RcRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order puts the RecyclerView from slot 2 before the refresh layout
        // from slot 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, replacing the all-ones start value, and requests a rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted, and others return false.
        if (BindingVariables.viewModel == variableId) {
            // A value of any other type throws ClassCastException.
            setModel((com.rensarix.street_home.viewmodel.ShopesCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.rensarix.street_home.viewmodel.ShopesCheckViewModel Model) {
        // Assigns the inherited model without flagging a rebind, so bound views are not refreshed
        // by this call.
        this.model = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags to zero under the same lock as invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
