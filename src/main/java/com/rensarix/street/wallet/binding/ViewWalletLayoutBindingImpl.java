/*
 * Concrete binding for view_wallet_layout. mapBindings collects the root and nine views with IDs
 * into a ten-slot array, and the constructor casts each slot to its declared type. Because the
 * layout binds no variables, the dirty-flag methods only track whether a rebind was requested.
 */
package com.rensarix.street.wallet.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensarix.street.wallet.R;

public class ViewWalletLayoutBindingImpl extends ViewWalletLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * View ID to slot table; for example, R.id.tvCouponCount maps to slot 4, which the constructor
   * casts to AppCompatTextView and passes as tvCouponCount, the fourth view argument.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.debitLayout, 1);
    sViewsWithIds.put(R.id.debitText, 2);
    sViewsWithIds.put(R.id.viewCouponCount, 3);
    sViewsWithIds.put(R.id.tvCouponCount, 4);
    sViewsWithIds.put(R.id.ivNewCoupon, 5);
    sViewsWithIds.put(R.id.viewMemberCardCount, 6);
    sViewsWithIds.put(R.id.tvMemberCardCount, 7);
    sViewsWithIds.put(R.id.viewRewardsCount, 8);
    sViewsWithIds.put(R.id.tvRewardsCount, 9);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public ViewWalletLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: slot 0 for the root LinearLayout and 1 to 9 for the IDs above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ViewWalletLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields; the views follow the superclass parameter order, so
    // slot 5 is passed before slot 4.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        );
    // Slot 0 holds the root; its tag is cleared, and setRootTag then stores this binding on it.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and requests a rebind, so executeBindings runs on the next
    // scheduled pass.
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
    // The layout declares no variables, so any id is accepted and reported as set without storing
    // anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The empty switch has no cases, because no observable fields are registered; every call
    // returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under lock; no binding expressions exist, so nothing else
    // happens after the reset.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
