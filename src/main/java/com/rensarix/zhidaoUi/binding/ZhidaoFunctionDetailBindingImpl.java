/*
 * Binding for zhidao_activity_function_detail with nothing to bind. The constructor maps the
 * inflated tree into a four-slot array, passes the three views with ids to the parent and marks
 * itself dirty. executeBindings only clears that flag.
 */
package com.rensarix.zhidaoUi.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.zhidaoUi.R;

public class ZhidaoFunctionDetailBindingImpl extends ZhidaoFunctionDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the views' order in sViewsWithIds, not field order: contentText is
        // 1, contentImage 2 and contentDate 3. Slot 0 is the root, giving 4 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentText, 1);
        sViewsWithIds.put(R.id.contentImage, 2);
        sViewsWithIds.put(R.id.contentDate, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ZhidaoFunctionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ZhidaoFunctionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the parent takes its fields alphabetically, the slots are passed as 3, 2, 1, so
        // contentDate receives bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.rensarix.commonui.view.RoundAngleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after matching, and setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is swapped to 0 under the same lock that invalidateAll takes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
