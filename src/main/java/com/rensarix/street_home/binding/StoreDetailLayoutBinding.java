/*
 * Declares, as an abstract data-binding class, the view references of a store detail layout along
 * with a HomeStoreViewModel slot. A concrete subclass looks up each view, passes all of them to
 * the constructor in a fixed order, and implements setStoreDetail. This class neither reads nor
 * writes any view, so all binding behaviour lives in that subclass.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.street_home.viewmodel.HomeStoreViewModel;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Extending ViewDataBinding gives a subclass the rebind scheduling and the observer slots it
 * needs.
 */
public abstract class StoreDetailLayoutBinding extends ViewDataBinding {

  /**
   * Every view field is public and final. Callers read views straight from the binding, and a
   * reference never changes once the constructor sets it.
   */
  @NonNull
  public final TextView couponAmount;

  @NonNull
  public final TextView commentAllText;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final RoundAngleImageView commentIconView;

  @NonNull
  public final TextView commentMyText;

  @NonNull
  public final TextView commentNameText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTimeText;

  @NonNull
  public final TextView commentTipText;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final ConstraintLayout dishLayout;

  @NonNull
  public final RecyclerView dishList;

  @NonNull
  public final TextView dishMoreText;

  /**
   * dishRefreshLayout is a SmartRefreshHorizontal, while smartRefreshLayout further down is a
   * SmartRefreshLayout. The two are separate types from the same refresh library and cannot be
   * swapped.
   */
  @NonNull
  public final SmartRefreshHorizontal dishRefreshLayout;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView imageCountText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBackBlack;

  /**
   * The four ivClockType fields are declared as LinearLayout containers, so only LinearLayout
   * methods are available on them without a cast.
   */
  @NonNull
  public final LinearLayout ivClockType1;

  @NonNull
  public final LinearLayout ivClockType2;

  @NonNull
  public final LinearLayout ivClockType3;

  @NonNull
  public final LinearLayout ivClockType4;

  @NonNull
  public final RecyclerView labelView;

  @NonNull
  public final TextView locationItem;

  /**
   * moreMask is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View moreMask;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView navText;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ConstraintLayout tagLayout;

  /**
   * streetViewPager and viewPager are two distinct ViewPager fields. Take care to keep them apart
   * when passing constructor arguments.
   */
  @NonNull
  public final ViewPager streetViewPager;

  @NonNull
  public final TextView storeTitle;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final ConstraintLayout couponLayout;

  @NonNull
  public final TextView payDiscount;

  @NonNull
  public final RelativeLayout streetRootLayout;

  @NonNull
  public final TextView streetTitleText;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final LinearLayout clockLayout;

  @NonNull
  public final LinearLayout locationTipLayout;

  @NonNull
  public final ConstraintLayout memberCardLayout;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Protected so that a subclass can hold the bound view model here. setStoreDetail is the only
   * declared way to supply it.
   */
  @Bindable
  protected HomeStoreViewModel storeDetail;

  protected StoreDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView couponAmount, TextView commentAllText, ConstraintLayout commentLayout,
      RoundAngleImageView commentIconView, TextView commentMyText, TextView commentNameText,
      TextView commentText, TextView commentTimeText, TextView commentTipText,
      ConstraintLayout detailLayout, LinearLayout discountLayout, ConstraintLayout dishLayout,
      RecyclerView dishList, TextView dishMoreText, SmartRefreshHorizontal dishRefreshLayout,
      LinearLayout distanceLayout, TextView distanceText, ImageView faceImage,
      LinearLayout footerLayout, TextView imageCountText, TextView labelText, ImageView imgBack,
      ImageView imgBackBlack, LinearLayout ivClockType1, LinearLayout ivClockType2,
      LinearLayout ivClockType3, LinearLayout ivClockType4, RecyclerView labelView,
      TextView locationItem, View moreMask, TextView moreText, LinearLayout nameLayout,
      TextView navText, RecyclerView recycleView, NestedScrollView scrollView,
      SmartRefreshLayout smartRefreshLayout, LinearLayout tabLayout, ConstraintLayout tagLayout,
      ViewPager streetViewPager, TextView storeTitle, TextView couponText,
      ConstraintLayout couponLayout, TextView payDiscount, RelativeLayout streetRootLayout,
      TextView streetTitleText, TextView tvNavigation, ViewPager viewPager, ImageView topImage,
      LinearLayout topLayout, TextView vipText, LinearLayout clockLayout,
      LinearLayout locationTipLayout, ConstraintLayout memberCardLayout, LinearLayout imageLayout,
      ConstraintLayout titleLayout) {
    // _localFieldCount sizes the base class's observer slots. It must be greater than every slot
    // index that the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.couponAmount = couponAmount;
    this.commentAllText = commentAllText;
    this.commentLayout = commentLayout;
    this.commentIconView = commentIconView;
    this.commentMyText = commentMyText;
    this.commentNameText = commentNameText;
    this.commentText = commentText;
    this.commentTimeText = commentTimeText;
    this.commentTipText = commentTipText;
    this.detailLayout = detailLayout;
    this.discountLayout = discountLayout;
    this.dishLayout = dishLayout;
    this.dishList = dishList;
    this.dishMoreText = dishMoreText;
    this.dishRefreshLayout = dishRefreshLayout;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.faceImage = faceImage;
    this.footerLayout = footerLayout;
    this.imageCountText = imageCountText;
    this.labelText = labelText;
    this.imgBack = imgBack;
    this.imgBackBlack = imgBackBlack;
    this.ivClockType1 = ivClockType1;
    this.ivClockType2 = ivClockType2;
    this.ivClockType3 = ivClockType3;
    this.ivClockType4 = ivClockType4;
    this.labelView = labelView;
    this.locationItem = locationItem;
    this.moreMask = moreMask;
    this.moreText = moreText;
    this.nameLayout = nameLayout;
    this.navText = navText;
    this.recycleView = recycleView;
    this.scrollView = scrollView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabLayout = tabLayout;
    this.tagLayout = tagLayout;
    this.streetViewPager = streetViewPager;
    this.storeTitle = storeTitle;
    this.couponText = couponText;
    this.couponLayout = couponLayout;
    this.payDiscount = payDiscount;
    this.streetRootLayout = streetRootLayout;
    this.streetTitleText = streetTitleText;
    this.tvNavigation = tvNavigation;
    this.viewPager = viewPager;
    this.topImage = topImage;
    this.topLayout = topLayout;
    this.vipText = vipText;
    this.clockLayout = clockLayout;
    this.locationTipLayout = locationTipLayout;
    this.memberCardLayout = memberCardLayout;
    this.imageLayout = imageLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * A second protected slot of the same type. Whichever field a subclass assigns in setStoreDetail
   * is the one its bindings read.
   */
  @Bindable
  protected HomeStoreViewModel mStoreDetail;

  /**
   * Abstract, so each concrete binding decides where the model is kept and how a new value reaches
   * the views.
   */
  public abstract void setStoreDetail(@Nullable HomeStoreViewModel storeDetail);
}
