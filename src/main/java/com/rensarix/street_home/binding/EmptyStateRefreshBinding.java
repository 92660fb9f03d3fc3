/*
 * Binds the refresh list layout whose root is a FrameLayout and whose model is a
 * ShopesCheckViewModel. Construction maps six ids into slots and casts them into
 * RefreshListBinding's fields. Several ids land in fields with different names. setVariable routes
 * the viewModel id to setModel, which stores the model in the inherited field. executeBindings
 * only clears the dirty flag, so the model is not pushed into any view here.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;

public class EmptyStateRefreshBinding extends RefreshListBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 6 map as follows: statusBar becomes divider, ivBack becomes backIcon,
     * smartRefreshLayout becomes refreshLayout, rvDataList becomes recyclerView, emptyLayout
     * becomes the base rootLayout and ivEmpty becomes closeIcon.
     */
    private static final android.util.SparseIntArray sparseIds;
    static {
        sparseIds = new android.util.SparseIntArray();
        sparseIds.put(R.id.statusBar, 1);
        sparseIds.put(R.id.ivBack, 2);
        sparseIds.put(R.id.smartRefreshLayout, 3);
        sparseIds.put(R.id.rvDataList, 4);
        sparseIds.put(R.id.emptyLayout, 5);
        sparseIds.put(R.id.ivEmpty, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public EmptyStateRefreshBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the FrameLayout root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sparseIds));
    }
    private EmptyStateRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RefreshListBinding's parameter order. The empty-state RelativeLayout
        // from slot 5 is passed as rootLayout, and the status bar view from slot 1 as divider.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
            , (android.view.View) bindings[1]
            );
        // The actual root is this FrameLayout, distinct from the inherited rootLayout field, which
        // holds the empty-state layout.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Ties the binding to the root view so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, not the 0x1 of the dialog bindings, and overwrites the all-ones
                // initializer during construction.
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
        // Only BindingVariables.viewModel is accepted, and any other id returns false.
        if (BindingVariables.viewModel == variableId) {
            // A value that is not a ShopesCheckViewModel throws ClassCastException.
            setModel((com.rensarix.street_home.viewmodel.ShopesCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.rensarix.street_home.viewmodel.ShopesCheckViewModel Model) {
        // Only stores the reference. It neither sets a dirty flag nor requests a rebind, so views
        // do not refresh from this call.
        this.model = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the lock shared with invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
