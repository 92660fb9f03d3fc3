/*
 * Concrete binding for the member-store layout. It walks the inflated view tree once with
 * mapBindings, using a table from view ID to array slot, then casts each slot to its view type and
 * passes the views to the superclass constructor. The layout declares no variables or observed
 * fields, so setVariable stores nothing, onFieldChange reports no change and executeBindings only
 * clears the dirty flags that invalidateAll sets.
 */
package com.rensarix.street.wallet.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.street.wallet.R;

public class FragmentWalletMemberStoreHasCardBindingImpl extends FragmentWalletMemberStoreHasCardBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view ID to its slot in the array built by mapBindings; slot 0 is reserved for the
   * root, so these fill 1 to 20. For example, R.id.reload goes to slot 12, which the constructor
   * casts to TextView and passes as reload.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.smartRefreshLayout, 1);
    sViewsWithIds.put(R.id.scrollView, 2);
    sViewsWithIds.put(R.id.viewBg, 3);
    sViewsWithIds.put(R.id.topBackground, 4);
    sViewsWithIds.put(R.id.topLayout, 5);
    sViewsWithIds.put(R.id.ll_statistics, 6);
    sViewsWithIds.put(R.id.tv_store_count, 7);
    sViewsWithIds.put(R.id.tv_member_card_count, 8);
    sViewsWithIds.put(R.id.tv_balance, 9);
    sViewsWithIds.put(R.id.recyclerView, 10);
    sViewsWithIds.put(R.id.errorLayout, 11);
    sViewsWithIds.put(R.id.reload, 12);
    sViewsWithIds.put(R.id.llDiscountList, 13);
    sViewsWithIds.put(R.id.tv_discount_title, 14);
    sViewsWithIds.put(R.id.disCount_recyclerView, 15);
    sViewsWithIds.put(R.id.ll_foot, 16);
    sViewsWithIds.put(R.id.titleContainer, 17);
    sViewsWithIds.put(R.id.titleLayout, 18);
    sViewsWithIds.put(R.id.titleText, 19);
    sViewsWithIds.put(R.id.ivBack, 20);
  }
  // views
  @NonNull
  private final FrameLayout rootLayout;

  public FragmentWalletMemberStoreHasCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 21 slots are the root plus the twenty IDs in sViewsWithIds; sIncludes is null because
    // this layout has no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private FragmentWalletMemberStoreHasCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order, so the first view passed is
    // slot 15; the 0 means there are no observable local fields.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[3]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on the root view, which is
    // where DataBindingUtil.getBinding looks it up.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses; the field starts with every bit set, so the
        // binding counts as pending from construction until the first executeBindings.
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
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reads and clears the flags under the same lock invalidateAll uses; with nothing to bind,
        // resetting them is all this method does.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
