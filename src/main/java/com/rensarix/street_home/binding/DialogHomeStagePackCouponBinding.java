/*
 * Binds the stage-pack coupon dialog layout whose root is a ConstraintLayout. Construction
 * collects ten views into an id-indexed array, then casts nine of them into the base class's
 * fields and keeps slot 0 as the root. It ends by flagging the binding dirty and requesting a
 * rebind. The binding stores no variables and binds no expressions, so a rebind does nothing
 * except clear its flag.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class DialogHomeStagePackCouponBinding extends DialogHomeStagePackBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is reserved for the root, so ids take slots 1 to 9. Some ids differ from their field
     * names: R.id.bg in slot 2 becomes bgImage, R.id.amountLeft in slot 5 becomes amountLeftText,
     * and R.id.toUse in slot 8 becomes toUseText.
     */
    private static final android.util.SparseIntArray sparseIds;
    static {
        sparseIds = new android.util.SparseIntArray();
        sparseIds.put(R.id.backgroundImage, 1);
        sparseIds.put(R.id.bg, 2);
        sparseIds.put(R.id.couponLayout, 3);
        sparseIds.put(R.id.nameText, 4);
        sparseIds.put(R.id.amountLeft, 5);
        sparseIds.put(R.id.amountRight, 6);
        sparseIds.put(R.id.limitText, 7);
        sparseIds.put(R.id.toUse, 8);
        sparseIds.put(R.id.closeImage, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogHomeStagePackCouponBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is one root slot plus nine mapped ids, and it must match the highest slot in
        // sparseIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, sparseIds));
    }
    private DialogHomeStagePackCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are ordered to match the base constructor's parameter list. For example
        // bindings[9], from R.id.closeImage, is the fifth argument. Reordering them silently swaps
        // views of the same type, or throws ClassCastException when the types differ.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records the binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x1; field initializers have already run once
        // super(...) returned.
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
            // Nonzero flags mean invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any variable id is reported as set, and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the result is always false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the flags to zero under the lock shared with invalidateAll; afterwards
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
