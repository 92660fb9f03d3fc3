/*
 * Abstract view binding for view_wallet_layout that exposes nine of its views as public final
 * fields, filled by the concrete subclass through the protected constructor. Unlike the fragment
 * binding, inflate here takes a parent and an attach flag and passes both to
 * ViewDataBinding.inflateInternal.
 */
package com.rensarix.street.wallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street.wallet.R;

public abstract class ViewWalletLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout debitLayout;

  @NonNull
  public final TextView debitText;

  /**
   * ivNewCoupon is an image view, while the three count views are AppCompatTextView; the casts in
   * the implementation must match these declared types or construction fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivNewCoupon;

  @NonNull
  public final AppCompatTextView tvCouponCount;

  @NonNull
  public final AppCompatTextView tvMemberCardCount;

  @NonNull
  public final AppCompatTextView tvRewardsCount;

  @NonNull
  public final FrameLayout viewCouponCount;

  @NonNull
  public final LinearLayout viewMemberCardCount;

  @NonNull
  public final LinearLayout viewRewardsCount;

  /**
   * The view arguments are positional and must match this order, which differs from their slot
   * numbers in the implementation's ID table.
   */
  protected ViewWalletLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout debitLayout, TextView debitText, AppCompatImageView ivNewCoupon,
      AppCompatTextView tvCouponCount, AppCompatTextView tvMemberCardCount,
      AppCompatTextView tvRewardsCount, FrameLayout viewCouponCount,
      LinearLayout viewMemberCardCount, LinearLayout viewRewardsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debitLayout = debitLayout;
    this.debitText = debitText;
    this.ivNewCoupon = ivNewCoupon;
    this.tvCouponCount = tvCouponCount;
    this.tvMemberCardCount = tvMemberCardCount;
    this.tvRewardsCount = tvRewardsCount;
    this.viewCouponCount = viewCouponCount;
    this.viewMemberCardCount = viewMemberCardCount;
    this.viewRewardsCount = viewRewardsCount;
  }

  @NonNull
  public static ViewWalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point that supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewWalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated top view; with attachToRoot true the view is
    // also added to root, and with false the caller must add getRoot() itself.
    return ViewDataBinding.<ViewWalletLayoutBinding>inflateInternal(inflater, R.layout.view_wallet_layout, root, attachToRoot, component);
  }
}
