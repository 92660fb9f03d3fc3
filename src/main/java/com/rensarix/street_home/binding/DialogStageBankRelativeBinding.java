/*
 * Binds the stage bank dialog layout whose root is a RelativeLayout. Construction maps eight view
 * ids to array slots and casts them into the base fields. It then marks the binding dirty and
 * requests a rebind. No variables are kept, so executeBindings only clears the dirty flag.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class DialogStageBankRelativeBinding extends DialogStageBankLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids take slots 1 to 8 with 0 left for the root. For example R.id.qrCodeImg is slot 7 and
     * becomes qrCodeImage, and R.id.closeImg is slot 8 and becomes the TextView closeImage.
     */
    private static final android.util.SparseIntArray sparseIds;
    static {
        sparseIds = new android.util.SparseIntArray();
        sparseIds.put(R.id.layout_xq, 1);
        sparseIds.put(R.id.dh_layout, 2);
        sparseIds.put(R.id.titleText, 3);
        sparseIds.put(R.id.nameText, 4);
        sparseIds.put(R.id.addressText, 5);
        sparseIds.put(R.id.navText, 6);
        sparseIds.put(R.id.qrCodeImg, 7);
        sparseIds.put(R.id.closeImg, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public DialogStageBankRelativeBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, sparseIds));
    }
    private DialogStageBankRelativeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's order, starting with addressText from slot 5 and
        // closeImage from slot 8. If closeImg were an ImageView in the layout, the TextView cast
        // would throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores the binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the flags to 0x1, over the all-ones initializer, and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Pending while the flags are nonzero, meaning from invalidateAll until
                // executeBindings runs.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is reported as set and nothing is retained.
            return variableSet;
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
            // Clears the flags under the lock that invalidateAll also holds.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
