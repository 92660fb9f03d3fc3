/*
 * Connects a discount list layout to DiscountListBinding. The constructor resolves 19 view slots,
 * passes 18 of them to the parent constructor by index and keeps the root RelativeLayout at slot
 * 0. The viewModel variable id is routed to setDiscountItem, which only stores the value.
 * mDirtyFlags is set by invalidateAll, reported by hasPendingBindings and zeroed by
 * executeBindings, which writes nothing to the views.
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

public class DiscountListBindingImpl extends DiscountListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to slot indexes. Slots 1 to 18 come from here; slot 0, the root, is not
   * listed.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.smartRefreshLayout, 1);
    sViewsWithIds.put(R.id.dic_scrollView, 2);
    sViewsWithIds.put(R.id.dic_topBackground, 3);
    sViewsWithIds.put(R.id.topMask, 4);
    sViewsWithIds.put(R.id.top_layout, 5);
    sViewsWithIds.put(R.id.iv_quan_reward_type, 6);
    sViewsWithIds.put(R.id.tv_discount_money, 7);
    sViewsWithIds.put(R.id.storeCount, 8);
    sViewsWithIds.put(R.id.tvTotalCount, 9);
    sViewsWithIds.put(R.id.discountNum, 10);
    sViewsWithIds.put(R.id.discountAmount, 11);
    sViewsWithIds.put(R.id.dic_recyclerView, 12);
    sViewsWithIds.put(R.id.dic_errorLayout, 13);
    sViewsWithIds.put(R.id.dic_reload, 14);
    sViewsWithIds.put(R.id.titleLayout, 15);
    sViewsWithIds.put(R.id.tv_title2, 16);
    sViewsWithIds.put(R.id.disc_checkLayout, 17);
    sViewsWithIds.put(R.id.magicIndicator, 18);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public DiscountListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 19 entries, indexes 0 to 18, matching the largest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private DiscountListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Example of the path from id to field: R.id.dic_errorLayout maps to 13, bindings[13] is the
    // first view argument here, and the parent stores it as errorLayout. Each cast throws
    // ClassCastException if the layout holds a different view class at that id.
    super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[18]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
    );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // invalidateAll comes last so the rebind it requests finds the root tagged and every field
    // assigned.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 replaces the all-ones starting value. executeBindings acts on no bit, so the visible
      // effect is that hasPendingBindings reports true until the next pass.
      mDirtyFlags = 0x2L;
    }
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The id checked is BindingVariables.viewModel. A caller or layout must set the variable under
    // that id to reach setDiscountItem; any other id returns false.
    if (BindingVariables.viewModel == variableId) {
      setDiscountItem((com.rensarix.street_home.viewmodel.DiscountViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDiscountItem(@Nullable com.rensarix.street_home.viewmodel.DiscountViewModel DiscountItem) {
    // Only the field is written. No flag bit, property notification or rebind request follows, so
    // views are not refreshed by this call alone.
    this.mDiscountItem = DiscountItem;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero tracked observable fields there is never a change to handle, so every call returns
    // false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Zeroing the flags here is what makes hasPendingBindings return false after a pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
