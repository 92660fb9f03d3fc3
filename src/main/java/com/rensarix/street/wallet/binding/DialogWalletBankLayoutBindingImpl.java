/*
 * Concrete binding for dialog_wallet_bank_layout. The public constructor has mapBindings walk the
 * inflated tree once, filling a six-slot array from sViewsWithIds, and the private constructor
 * casts each slot into the superclass fields. Because the layout has no expressions, the cycle of
 * invalidateAll, hasPendingBindings and executeBindings only sets and clears mDirtyFlags.
 */
package com.rensarix.street.wallet.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street.wallet.R;

/**
 * This layout binding has no variables or expressions. It only looks up the views once and hands
 * them to the superclass fields.
 */
public class DialogWalletBankLayoutBindingImpl extends DialogWalletBankLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Slot 0 is the root, and the ids fill slots 1 to 5.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.addressText, 1);
        sViewsWithIds.put(R.id.closeImg, 2);
        sViewsWithIds.put(R.id.nameText, 3);
        sViewsWithIds.put(R.id.qrCodeImg, 4);
        sViewsWithIds.put(R.id.titleText, 5);
    }

    // views
    private final android.widget.LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public DialogWalletBankLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the slot count, the root plus the five ids. It must stay one above the highest slot
        // in sViewsWithIds, or that view has no slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewsWithIds));
    }

    private DialogWalletBankLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in the layout is observed. A view whose type
        // differs from its cast here ends construction with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used to find the root. setRootTag then records this
        // binding on the root view, so later bind or getBinding calls on that view return this
        // instance.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, replacing the -1 start value, so the first scheduled pass runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the framework to schedule executeBindings; until it runs, hasPendingBindings
        // reports true.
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
        // Every variable id is refused, which tells callers the layout declares no variable with
        // that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the flag, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
}
