/*
 * Binding for the mine screen layout that locates 21 id-bearing views plus the root once, then
 * passes them to MineBindingBase, which exposes them as public fields. There are no variables,
 * observed fields or expressions, so the rebind cycle only raises and clears a dirty flag.
 * Changing the layout's ids means updating both the id table here and the argument order below.
 */
package com.rensarix.street_user.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_user.R;

public class MineBinding extends MineBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array from mapBindings; 0 is reserved for the root, which is why
        // 22 slots are requested for 21 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBackground, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.iconImg, 3);
        sViewsWithIds.put(R.id.nameText, 4);
        sViewsWithIds.put(R.id.flWxAuthLayout, 5);
        sViewsWithIds.put(R.id.wxAuthText, 6);
        sViewsWithIds.put(R.id.ivWxRedPoint, 7);
        sViewsWithIds.put(R.id.flZfbAuthLayout, 8);
        sViewsWithIds.put(R.id.zfbAuthText, 9);
        sViewsWithIds.put(R.id.ivZfbRedPoint, 10);
        sViewsWithIds.put(R.id.userFixTip, 11);
        sViewsWithIds.put(R.id.accountSafeText, 12);
        sViewsWithIds.put(R.id.privacyText, 13);
        sViewsWithIds.put(R.id.protocolText, 14);
        sViewsWithIds.put(R.id.kfText, 15);
        sViewsWithIds.put(R.id.updateLayout, 16);
        sViewsWithIds.put(R.id.update, 17);
        sViewsWithIds.put(R.id.redPoint, 18);
        sViewsWithIds.put(R.id.versionText, 19);
        sViewsWithIds.put(R.id.ivRightArrow, 20);
        sViewsWithIds.put(R.id.btnMapSelect, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Nonzero means a rebind is pending: -1 from the initialiser, 1 once the constructor's
     * invalidateAll runs, 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Marks the binding dirty under the lock, then asks the base class for a rebind.
     */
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unused
        return true;
    }

    public MineBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private MineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of MineBindingBase's constructor, which is alphabetical by
        // field name: slot 12 (accountSafeText) first, then 21 (btnMapSelect), 5, 8 and so on. A
        // view whose class in the layout differs from the cast fails here with ClassCastException.
        super(bindingComponent, root, 0
            ,(android.widget.TextView) bindings[12]
            ,(androidx.appcompat.widget.AppCompatTextView) bindings[21]
            ,(android.widget.FrameLayout) bindings[5]
            ,(android.widget.FrameLayout) bindings[8]
            ,(com.rensarix.lib_widget.view.RoundImageView) bindings[3]
            ,(android.widget.ImageView) bindings[20]
            ,(androidx.appcompat.widget.AppCompatImageView) bindings[7]
            ,(androidx.appcompat.widget.AppCompatImageView) bindings[10]
            ,(android.widget.TextView) bindings[15]
            ,(android.widget.TextView) bindings[4]
            ,(android.widget.TextView) bindings[13]
            ,(android.widget.TextView) bindings[14]
            ,(android.widget.ImageView) bindings[18]
            ,(android.widget.TextView) bindings[2]
            ,(android.widget.ImageView) bindings[1]
            ,(android.widget.TextView) bindings[17]
            ,(android.widget.RelativeLayout) bindings[16]
            ,(android.widget.TextView) bindings[11]
            ,(android.widget.TextView) bindings[19]
            ,(android.widget.TextView) bindings[6]
            ,(android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root itself, expected to be a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * No observable fields are registered (the count passed up is 0), so nothing can report a
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only swaps the dirty flag to zero under the lock; there is nothing to write to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
