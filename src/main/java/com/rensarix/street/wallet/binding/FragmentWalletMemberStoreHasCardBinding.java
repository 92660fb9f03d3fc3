/*
 * Abstract view binding for the fragment_wallet_member_store_has_card layout that exposes twenty
 * of its views as public final non-null fields, which a concrete subclass resolves by ID and hands
 * to the protected constructor. Callers obtain an instance through inflate, which delegates to
 * ViewDataBinding.inflateInternal with the layout resource and returns the concrete binding typed
 * as this class.
 */
package com.rensarix.street.wallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.street.wallet.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentWalletMemberStoreHasCardBinding extends ViewDataBinding {
  /**
   * Two separate RecyclerViews are exposed, disCountRecyclerView here and recyclerView further
   * down; they are distinct views with different IDs, so an adapter must be attached to the
   * intended one.
   */
  @NonNull
  public final RecyclerView disCountRecyclerView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llDiscountList;

  @NonNull
  public final LinearLayout llFoot;

  @NonNull
  public final LinearLayout llStatistics;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reload;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView tvMemberCardCount;

  @NonNull
  public final TextView tvStoreCount;

  @NonNull
  public final View viewBg;

  /**
   * The view parameters are positional and must arrive in exactly this order; the subclass passes
   * them from its mapped bindings array in this sequence, and _localFieldCount tells
   * ViewDataBinding how many observable fields it tracks.
   */
  protected FragmentWalletMemberStoreHasCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView disCountRecyclerView, LinearLayout errorLayout,
      AppCompatImageView ivBack, LinearLayout llDiscountList, LinearLayout llFoot,
      LinearLayout llStatistics, RecyclerView recyclerView, TextView reload,
      NestedScrollView scrollView, SmartRefreshLayout smartRefreshLayout,
      FrameLayout titleContainer, FrameLayout titleLayout, TextView titleText, ImageView topBackground,
      LinearLayout topLayout, TextView tvBalance, TextView tvDiscountTitle,
      TextView tvMemberCardCount, TextView tvStoreCount, View viewBg) {
    // The superclass constructor has to run first; it records the component and the root view
    // before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.disCountRecyclerView = disCountRecyclerView;
    this.errorLayout = errorLayout;
    this.ivBack = ivBack;
    this.llDiscountList = llDiscountList;
    this.llFoot = llFoot;
    this.llStatistics = llStatistics;
    this.recyclerView = recyclerView;
    this.reload = reload;
    this.scrollView = scrollView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleContainer = titleContainer;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.topBackground = topBackground;
    this.topLayout = topLayout;
    this.tvBalance = tvBalance;
    this.tvDiscountTitle = tvDiscountTitle;
    this.tvMemberCardCount = tvMemberCardCount;
    this.tvStoreCount = tvStoreCount;
    this.viewBg = viewBg;
  }

  @NonNull
  public static FragmentWalletMemberStoreHasCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that supplies the app-wide default binding component from
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWalletMemberStoreHasCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached,
    // LayoutInflater has no parent to build layout params from, and the caller must add getRoot()
    // to a container itself.
    return ViewDataBinding.<FragmentWalletMemberStoreHasCardBinding>inflateInternal(inflater, R.layout.fragment_wallet_member_store_has_card, null, false, component);
  }
}
