/*
 * Binds the look-reward dialog layout whose root is a ConstraintLayout. Construction maps each
 * view id to a fixed slot in an array, casts the slots into the base class's typed fields, and
 * then marks the binding dirty so a rebind is scheduled. No variable is ever stored, and
 * executeBindings only clears the dirty flag. View contents are therefore set by callers through
 * the public fields.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class DialogHomeLookRewardConstraintBinding extends DialogHomeLookRewardBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives each layout id a slot in the bindings array, keeping slot 0 for the root, so the ids
     * use 1 to 8. For example R.id.topText gets slot 2, which the constructor casts and passes on
     * as topText.
     */
    private static final android.util.SparseIntArray sparseIds;
    static {
        sparseIds = new android.util.SparseIntArray();
        sparseIds.put(R.id.layout1, 1);
        sparseIds.put(R.id.topText, 2);
        sparseIds.put(R.id.recyclerView, 3);
        sparseIds.put(R.id.emptyText, 4);
        sparseIds.put(R.id.bottomBtn, 5);
        sparseIds.put(R.id.topView, 6);
        sparseIds.put(R.id.topIcon, 7);
        sparseIds.put(R.id.closeImage, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogHomeLookRewardConstraintBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers the root's slot 0 plus the eight mapped ids, and it must grow
        // whenever an id is added to sparseIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, sparseIds));
    }
    private DialogHomeLookRewardConstraintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. bottomBtn is
        // slot 5, closeImage slot 8, and R.id.layout1's slot 1 becomes contentLayout. A view whose
        // type differs from its cast throws ClassCastException here. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs after super(...) and the field initializers, so it replaces the all-ones starting
        // value of mDirtyFlags with 0x1 and requests the first rebind.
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
            // Stays true from invalidateAll until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every variable id as set without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags under the same lock invalidateAll takes, so an
            // invalidation racing with this pass is either consumed here or left for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
