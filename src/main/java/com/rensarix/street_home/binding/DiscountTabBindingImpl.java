/*
 * Connects a discount tab layout to DiscountTabBinding. The constructor resolves 20 view slots,
 * passes 19 of them to the parent constructor by index and keeps the root RelativeLayout at slot
 * 0. The viewModel variable id is routed to setTabItem, which only stores the value. mDirtyFlags
 * is set by invalidateAll, reported by hasPendingBindings and zeroed by executeBindings, which
 * updates no views.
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

public class DiscountTabBindingImpl extends DiscountTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 19 come from these ids and slot 0 is the root. Slot 19, R.id.to_all, is the only
   * one the list variant does not have.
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
    sViewsWithIds.put(R.id.to_all, 19);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public DiscountTabBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twenty entries cover indexes 0 to 19; the largest index listed in sViewsWithIds is 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private DiscountTabBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Example: R.id.to_all maps to 19, and bindings[19] is the fourteenth view argument, which the
    // parent constructor's order assigns to toAllView. A different view class at any id makes its
    // cast throw ClassCastException.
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
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
    );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The root tag is set before invalidateAll, so the rebind it requests sees a fully built
    // binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the all-ones starting value with bit 1. No bit drives any view update, so this
      // only keeps hasPendingBindings true until the next pass.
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
    // The id checked is BindingVariables.viewModel, which is shared with the list binding; other
    // ids return false. A value of the wrong type throws ClassCastException.
    if (BindingVariables.viewModel == variableId) {
      setTabItem((com.rensarix.street_home.viewmodel.DiscountLjjViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTabItem(@Nullable com.rensarix.street_home.viewmodel.DiscountLjjViewModel TabItem) {
    // Stores only; no dirty bit, notification or rebind request follows this assignment.
    this.mTabItem = TabItem;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever needs handling.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Zeroing here ends hasPendingBindings returning true.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
