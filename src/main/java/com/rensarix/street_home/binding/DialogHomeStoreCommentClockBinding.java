/*
 * Binds the store-comment clock dialog layout whose root is a LinearLayout. Construction maps
 * twelve view ids into array slots and casts the slots into the base class's typed fields. It then
 * sets the dirty flag and asks for a rebind. No variables are held, so a rebind only clears the
 * flag, and callers drive the views through the public fields.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class DialogHomeStoreCommentClockBinding extends DialogHomeStoreCommentBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Each clock row id is followed by its text id, so rows take the even slots 2 to 8 and texts
     * the odd slots 3 to 9. For example ivClockType2 is slot 4 and textView2 is slot 5. The tip,
     * list and confirm button take slots 10 to 12.
     */
    private static final android.util.SparseIntArray sparseIds;
    static {
        sparseIds = new android.util.SparseIntArray();
        sparseIds.put(R.id.clockAnimView, 1);
        sparseIds.put(R.id.ivClockType1, 2);
        sparseIds.put(R.id.textView1, 3);
        sparseIds.put(R.id.ivClockType2, 4);
        sparseIds.put(R.id.textView2, 5);
        sparseIds.put(R.id.ivClockType3, 6);
        sparseIds.put(R.id.textView3, 7);
        sparseIds.put(R.id.ivClockType4, 8);
        sparseIds.put(R.id.textView4, 9);
        sparseIds.put(R.id.tipText, 10);
        sparseIds.put(R.id.recyclerView, 11);
        sparseIds.put(R.id.confirmBtn, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogHomeStoreCommentClockBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are needed: slot 0 for the root and slots 1 to 12 for the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, sparseIds));
    }
    private DialogHomeStoreCommentClockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the base parameters, so the confirm button from slot 12 comes second
        // and the row layouts from slots 2, 4, 6 and 8 follow it. A view of another type under one
        // of these ids throws ClassCastException at this point.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be retrieved from that view.
        setRootTag(root);
        // Replaces the all-ones field initializer value with 0x1 and schedules the first
        // executeBindings.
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
            // The flags are read under the lock so a concurrent invalidateAll cannot be half seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id, though no value is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, pairing with invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
