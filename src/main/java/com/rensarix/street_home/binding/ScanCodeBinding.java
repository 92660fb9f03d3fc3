/*
 * Finds the scan-code layout's FrameLayout root and eleven child views by ID and passes them to
 * ScanCodeBaseBinding. The constructor maps the views, tags the root, and then calls
 * invalidateAll, which sets a pending flag and asks for a rebind. setVariable routes the
 * scanCodeInfo id to setScanCodeInfo, which stores the view model. executeBindings clears the
 * pending flags and writes nothing to any view.
 */
package com.rensarix.street_home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;

public class ScanCodeBinding extends ScanCodeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Links each view ID to its array slot, from 1 to 11, with slot 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.statusBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvCardDiscount, 3);
        sViewsWithIds.put(R.id.tvDpmc, 4);
        sViewsWithIds.put(R.id.tvTopTips, 5);
        sViewsWithIds.put(R.id.flCodeLayout, 6);
        sViewsWithIds.put(R.id.ivCodeBg, 7);
        sViewsWithIds.put(R.id.ivScanCode, 8);
        sViewsWithIds.put(R.id.ivCodeError, 9);
        sViewsWithIds.put(R.id.tvRefresh, 10);
        sViewsWithIds.put(R.id.tvBottomTips, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ScanCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots are the root plus the eleven mapped views, so this count must change whenever
        // sViewsWithIds does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ScanCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts go in the base constructor's order: slot 6 (flCodeLayout) first, then slot 2
        // (ivBack), and so on. Each slot must match the parameter type at its position, or the
        // cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to root so it can be recovered from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2L), the only bit defined here, in place of the all-ones start
                // value.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Checks the id against the BindingVariables constant. A matching id with an object of
        // another type makes the cast throw ClassCastException, and any other id returns false to
        // show this layout has no such variable.
        if (BindingVariables.scanCodeInfo == variableId) {
            setScanCodeInfo((com.rensarix.street_home.viewmodel.ShopesCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanCodeInfo(@Nullable com.rensarix.street_home.viewmodel.ShopesCheckViewModel ScanCodeInfo) {
        // Only stores the reference: it sets no dirty bit and requests no rebind, and
        // executeBindings does not read the field.
        this.mScanCodeInfo = ScanCodeInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so hasPendingBindings returns false
            // after the pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
