/*
 * Abstract holder for a discount tab layout. The constructor copies each view argument into a
 * public final field of the same name, and a bindable DiscountLjjViewModel is kept in mTabItem.
 * Its views match DiscountListBinding's set plus toAllView. Subclasses implement setTabItem, and
 * getTabItem reads the field back.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.street_home.viewmodel.DiscountLjjViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DiscountTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView reloadView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView topBackground;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final TextView discountNum;

  @NonNull
  public final AppCompatImageView rewardTypeIcon;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView storeCount;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * This is the one view that DiscountListBinding lacks. It sits between titleLayout and topLayout
   * in the constructor's parameter list, so a subclass must pass it in that position.
   */
  @NonNull
  public final TextView toAllView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final View topMask;

  @NonNull
  public final AppCompatTextView discountMoney;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView totalCount;

  @Bindable
  protected DiscountLjjViewModel mTabItem;

  /**
   * Arguments are matched to fields by position. Swapping two of the many same-typed views
   * compiles but binds the wrong widget.
   */
  protected DiscountTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout errorLayout, RecyclerView recyclerView, TextView reloadView,
      NestedScrollView scrollView, ImageView topBackground, LinearLayout checkLayout,
      TextView discountAmount, TextView discountNum, AppCompatImageView rewardTypeIcon,
      MagicIndicator magicIndicator, SmartRefreshLayout smartRefreshLayout, TextView storeCount,
      LinearLayout titleLayout, TextView toAllView, LinearLayout topLayout, View topMask,
      AppCompatTextView discountMoney, TextView title2, TextView totalCount) {
    // Forwards the observable-field count unchanged; DiscountTabBindingImpl passes 0, so no
    // observable fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
    this.reloadView = reloadView;
    this.scrollView = scrollView;
    this.topBackground = topBackground;
    this.checkLayout = checkLayout;
    this.discountAmount = discountAmount;
    this.discountNum = discountNum;
    this.rewardTypeIcon = rewardTypeIcon;
    this.magicIndicator = magicIndicator;
    this.smartRefreshLayout = smartRefreshLayout;
    this.storeCount = storeCount;
    this.titleLayout = titleLayout;
    this.toAllView = toAllView;
    this.topLayout = topLayout;
    this.topMask = topMask;
    this.discountMoney = discountMoney;
    this.title2 = title2;
    this.totalCount = totalCount;
  }

  @Nullable
  public DiscountLjjViewModel getTabItem() {
    // Returns the field directly, which is null until setTabItem has stored something.
    return mTabItem;
  }

  /**
   * Abstract so each subclass decides whether setting the value also schedules a rebind.
   */
  public abstract void setTabItem(@Nullable DiscountLjjViewModel tabItem);
}
