/*
 * Binding for the privacy-manager layout that resolves eight id-bearing views under a LinearLayout
 * root and passes them to its base class. It carries no variables or expressions, so its rebind
 * cycle only sets and clears a dirty flag, guarded by a lock on the binding.
 */
package com.rensarix.street_user.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_user.R;

public class PrivacyManagerBinding extends PrivacyManagerBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its index in the mapBindings result; index 0 is the root, giving
        // nine slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.authManager, 1);
        sViewsWithIds.put(R.id.textView1, 2);
        sViewsWithIds.put(R.id.privacyText, 3);
        sViewsWithIds.put(R.id.privacySummaryText, 4);
        sViewsWithIds.put(R.id.messageText, 5);
        sViewsWithIds.put(R.id.descText, 6);
        sViewsWithIds.put(R.id.thirdSdk, 7);
        sViewsWithIds.put(R.id.recommendService, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * -1 marks a fresh binding as pending; only executeBindings returns it to zero.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use, so a reset
     * made on another thread is visible here.
     */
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

    public PrivacyManagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PrivacyManagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first view passed is slot 1, the RelativeLayout registered as authManager; the rest
        // are TextViews in the order 6, 5, 4, 3, 8, 2, 7, so changing an id's slot means
        // reordering this list.
        super(bindingComponent, root, 0
            ,(android.widget.RelativeLayout) bindings[1]
            ,(android.widget.TextView) bindings[6]
            ,(android.widget.TextView) bindings[5]
            ,(android.widget.TextView) bindings[4]
            ,(android.widget.TextView) bindings[3]
            ,(android.widget.TextView) bindings[8]
            ,(android.widget.TextView) bindings[2]
            ,(android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
