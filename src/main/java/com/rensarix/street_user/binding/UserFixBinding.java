/*
 * Binding for the user-fix layout: mapBindings resolves ten id-bearing views plus the root into an
 * array, and the private constructor casts each slot to its widget type and hands them to
 * UserFixBindingBase. No variables are bound, so executeBindings only clears the dirty flag set by
 * invalidateAll.
 */
package com.rensarix.street_user.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_user.R;

public class UserFixBinding extends UserFixBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the eleven slots requested below hold the root and these
        // ten ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.nameEditor, 2);
        sViewsWithIds.put(R.id.phoneEditor, 3);
        sViewsWithIds.put(R.id.phoneText, 4);
        sViewsWithIds.put(R.id.codeLayout, 5);
        sViewsWithIds.put(R.id.codeEditor, 6);
        sViewsWithIds.put(R.id.getCodeText, 7);
        sViewsWithIds.put(R.id.confirmBtn, 8);
        sViewsWithIds.put(R.id.iconView, 9);
        sViewsWithIds.put(R.id.iconTipText, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    /**
     * Called from the constructor as its last step, so every new binding starts with a rebind
     * requested.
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

    /**
     * Reports every id as handled without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // unused
        return true;
    }

    public UserFixBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UserFixBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: 6, 5, 8, 7, 10, 9, 1, 2,
        // 3, 4. Slot 7, registered under getCodeText, fills the base's getCodeButton field and
        // must be a CountDownTimerButton, or the cast throws.
        super(bindingComponent, root, 0
            ,(android.widget.EditText) bindings[6]
            ,(android.widget.LinearLayout) bindings[5]
            ,(com.rensarix.commonui.view.HyxCommonButton) bindings[8]
            ,(com.rensarix.lib_widget.view.CountDownTimerButton) bindings[7]
            ,(android.widget.TextView) bindings[10]
            ,(com.rensarix.lib_widget.view.RoundAngleImageView) bindings[9]
            ,(android.widget.LinearLayout) bindings[1]
            ,(android.widget.EditText) bindings[2]
            ,(android.widget.EditText) bindings[3]
            ,(android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flag under the lock; no view is updated.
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
