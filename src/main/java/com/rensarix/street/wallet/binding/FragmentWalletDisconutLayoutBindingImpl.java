/*
 * Concrete binding for fragment_wallet_disconut_layout. The public constructor has mapBindings
 * fill a fifteen-slot array from sViewsWithIds in one tree walk. The private constructor casts
 * slots 1 to 14 into the superclass fields and slot 0 into the FrameLayout root. The layout has no
 * expressions, so invalidateAll only sets mDirtyFlags and executeBindings only clears it, and the
 * view model field is never read here.
 */
package com.rensarix.street.wallet.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street.wallet.R;

/**
 * This layout binding has no variables or expressions. It only looks up the views once and hands
 * them to the superclass fields.
 */
public class FragmentWalletDisconutLayoutBindingImpl extends FragmentWalletDisconutLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Slot 0 is the root, and the ids fill slots 1 to 14.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dicErrorLayout, 1);
        sViewsWithIds.put(R.id.dicRecyclerView, 2);
        sViewsWithIds.put(R.id.dicReload, 3);
        sViewsWithIds.put(R.id.dicScrollView, 4);
        sViewsWithIds.put(R.id.discCheckLayout, 5);
        sViewsWithIds.put(R.id.discountAmount, 6);
        sViewsWithIds.put(R.id.discountNum, 7);
        sViewsWithIds.put(R.id.magicIndicator, 8);
        sViewsWithIds.put(R.id.smartRefreshLayout, 9);
        sViewsWithIds.put(R.id.storeCount, 10);
        sViewsWithIds.put(R.id.titleLayout, 11);
        sViewsWithIds.put(R.id.titleText2, 12);
        sViewsWithIds.put(R.id.topLayout, 13);
        sViewsWithIds.put(R.id.tvTotalCount, 14);
    }

    // views
    private final android.widget.FrameLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public FragmentWalletDisconutLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the root plus fourteen ids, and it has to be one more than the highest slot number
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludedLayouts, sViewsWithIds));
    }

    private FragmentWalletDisconutLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Slot types must match the views
        // in the layout: for example, a ScrollView at slot 4 ends construction with a
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[8]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[14]
        );
        // Slot 0 is the root itself, so the root in the XML must be a FrameLayout for this cast to
        // succeed.
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Stores this binding on the root view after its marker tag is cleared, so binding the
        // same view again returns this instance rather than mapping anew.
        setRootTag(root);
        // Starts dirty so that the first scheduled pass runs once and clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the binding pass; hasPendingBindings stays true until executeBindings has
        // cleared the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, including a view model id. A generic setVariable call
        // therefore leaves mViewModel unchanged, and setViewModel must be used instead.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
}
