/*
 * Binds a search page layout that has no variables and no binding expressions. The constructor
 * maps sixteen views that have ids, plus the root, into an array and passes the sixteen to
 * HomeStoreSearchBinding. After that this class never writes to a view. The dirty flag only
 * records whether a pass is pending, executeBindings clears it, and setVariable accepts every id
 * without storing anything.
 */
package com.rensarix.street_home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class SearchHistoryBinding extends HomeStoreSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are positions in the array that mapBindings fills. The root takes slot 0,
        // so ids use 1 to 16 and the constructor passes a size of 17. Each number here must match
        // the index cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backImg, 1);
        sViewsWithIds.put(R.id.searchEditor, 2);
        sViewsWithIds.put(R.id.clearImg, 3);
        sViewsWithIds.put(R.id.searchText, 4);
        sViewsWithIds.put(R.id.keyWordLayout, 5);
        sViewsWithIds.put(R.id.deleteText, 6);
        sViewsWithIds.put(R.id.keyWordView, 7);
        sViewsWithIds.put(R.id.hotTitle, 8);
        sViewsWithIds.put(R.id.hotLayout, 9);
        sViewsWithIds.put(R.id.goodLayout, 10);
        sViewsWithIds.put(R.id.labelText1, 11);
        sViewsWithIds.put(R.id.goodView, 12);
        sViewsWithIds.put(R.id.backLayout, 13);
        sViewsWithIds.put(R.id.labelText2, 14);
        sViewsWithIds.put(R.id.backView, 15);
        sViewsWithIds.put(R.id.searchListView, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public SearchHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16, plus one; adding a view past slot 16 means raising this size
        // with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SearchHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. The casts follow the parent constructor's
        // parameter order rather than slot order, so slot 13 comes second and slot 2 comes near
        // the end. A wrong index throws ClassCastException here or wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.HorizontalScrollView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then links the root view
        // to this binding so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as a pending bind, and 0x1 is the only bit this class
                // uses; requestRebind then schedules the pass.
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
        // Reports every variable id as set, although no field receives the value.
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
        // Clearing the flag under the lock makes hasPendingBindings return false once a pass has
        // run, even though no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
