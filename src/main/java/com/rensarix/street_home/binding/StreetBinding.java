/*
 * Abstract holder for a street page layout. The constructor stores each view argument in a public
 * final field of the same name, and two independent bindable StreetBean values are kept in
 * mStreetInfo and mStreetDetail. Subclasses implement both setters, while the getters read the
 * protected fields directly. Alias methods expose mStreetInfo and several views under other names,
 * so callers using those names reach the same objects.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.street_home.bean.StreetBean;
import com.rensarix.street_home.ui.view.ShoppingExpandView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class StreetBinding extends ViewDataBinding {
  /**
   * Also returned by getBackTopImage, so both names refer to one view.
   */
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView bannerRecyclerView;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Also returned by getFlShakeContainer.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LinearLayout shopLayout;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final ImageView couponIcon;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView couponRecyclerView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final RecyclerView goodsRecyclerView;

  /**
   * Also returned by getStreetCoverImage; changing this field's type means changing that method
   * too.
   */
  @NonNull
  public final RoundAngleImageView coverImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShoppingExpandView expandView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView priceText;

  /**
   * Also returned by getOpenLocationText.
   */
  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView salesText;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final ShoppingExpandView secondExpandView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RecyclerView serviceRecyclerView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RoundAngleImageView bannerImage;

  /**
   * Also returned by getPackContentLayout.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CardView promoCard;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RecyclerView promoRecyclerView;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final ShoppingExpandView thirdExpandView;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  /**
   * Read by getStreetInfo and getStreet. setStreet reaches it only through the abstract
   * setStreetInfo.
   */
  @Bindable
  protected StreetBean mStreetInfo;

  /**
   * A second value of the same StreetBean type, independent of mStreetInfo. No alias reads or
   * writes it, so getStreetDetail and setStreetDetail are its accessors here.
   */
  @Bindable
  protected StreetBean mStreetDetail;

  /**
   * Arguments are assigned to fields by position. Many neighbours share a type, such as the
   * RecyclerView, TextView and ShoppingExpandView runs, so a subclass that swaps two of them
   * compiles but binds the wrong view.
   */
  protected StreetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerImage, RecyclerView bannerRecyclerView, LinearLayout bannerLayout,
      TextView titleText, LinearLayout infoLayout, FrameLayout adFrame, LinearLayout shopLayout,
      ImageView shopIcon, TextView shopName, LinearLayout couponLayout, ImageView couponIcon,
      RelativeLayout headerLayout, RecyclerView couponRecyclerView, ImageView moreIcon,
      RecyclerView goodsRecyclerView, RoundAngleImageView coverImage, ConstraintLayout contentLayout,
      ShoppingExpandView expandView, ViewPager pager, TextView priceText,
      TextView originalPriceText, TextView salesText, RecyclerView tagRecyclerView,
      ShoppingExpandView secondExpandView, CardView cardView, ImageView badgeImage,
      RecyclerView serviceRecyclerView, TextView addressText, TextView phoneText,
      RecyclerView menuRecyclerView, FrameLayout bottomFrame, TextView distanceText,
      LinearLayout footerLayout, RoundAngleImageView bannerImage, ConstraintLayout bottomLayout,
      CardView promoCard, ImageView arrowIcon, RecyclerView promoRecyclerView, TextView ratingText,
      TextView reviewText, ShoppingExpandView thirdExpandView, RelativeLayout toolbarLayout,
      NestedScrollView scrollView, LottieAnimationView loadingAnimation,
      SmartRefreshLayout refreshLayout, LinearLayout emptyLayout, TextView emptyText,
      TextView retryText, TextView hintText, TextView statusText, TextView timeText,
      ImageView placeholderImage, ConstraintLayout rootContent, RecyclerView recyclerView,
      RecyclerView recommendRecyclerView) {
    // Forwards the observable-field count to the base class unchanged before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
    this.bannerRecyclerView = bannerRecyclerView;
    this.bannerLayout = bannerLayout;
    this.titleText = titleText;
    this.infoLayout = infoLayout;
    this.adFrame = adFrame;
    this.shopLayout = shopLayout;
    this.shopIcon = shopIcon;
    this.shopName = shopName;
    this.couponLayout = couponLayout;
    this.couponIcon = couponIcon;
    this.headerLayout = headerLayout;
    this.couponRecyclerView = couponRecyclerView;
    this.moreIcon = moreIcon;
    this.goodsRecyclerView = goodsRecyclerView;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.expandView = expandView;
    this.pager = pager;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.salesText = salesText;
    this.tagRecyclerView = tagRecyclerView;
    this.secondExpandView = secondExpandView;
    this.cardView = cardView;
    this.badgeImage = badgeImage;
    this.serviceRecyclerView = serviceRecyclerView;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.menuRecyclerView = menuRecyclerView;
    this.bottomFrame = bottomFrame;
    this.distanceText = distanceText;
    this.footerLayout = footerLayout;
    this.bannerImage = bannerImage;
    this.bottomLayout = bottomLayout;
    this.promoCard = promoCard;
    this.arrowIcon = arrowIcon;
    this.promoRecyclerView = promoRecyclerView;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.thirdExpandView = thirdExpandView;
    this.toolbarLayout = toolbarLayout;
    this.scrollView = scrollView;
    this.loadingAnimation = loadingAnimation;
    this.refreshLayout = refreshLayout;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.retryText = retryText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.placeholderImage = placeholderImage;
    this.rootContent = rootContent;
    this.recyclerView = recyclerView;
    this.recommendRecyclerView = recommendRecyclerView;
  }

  /**
   * Left abstract: the subclass decides how the value is stored and whether a rebind follows.
   * setStreet relies on this method.
   */
  public abstract void setStreetInfo(@Nullable StreetBean streetInfo);

  /**
   * Left abstract like setStreetInfo. Nothing else here calls it, so it is the only route for the
   * detail value given here.
   */
  public abstract void setStreetDetail(@Nullable StreetBean streetDetail);

  @Nullable
  public StreetBean getStreetInfo() {
    // Returns the stored field, which may be null.
    return mStreetInfo;
  }

  @Nullable
  public StreetBean getStreetDetail() {
    // Returns mStreetDetail, which may be null and is unrelated to getStreet.
    return mStreetDetail;
  }

  // Names ShoppingFragment uses for the same views and variable.
  @Nullable
  public StreetBean getStreet() {
    // Reads mStreetInfo and never mStreetDetail, so getStreet and getStreetInfo always return the
    // same object.
    return mStreetInfo;
  }

  public void setStreet(@Nullable StreetBean street) {
    // Delegates rather than assigning mStreetInfo directly, so any flag or notification work in
    // the subclass's setStreetInfo also runs for this alias.
    setStreetInfo(street);
  }

  /** backTop */
  @NonNull
  public ImageView getBackTopImage() {
    // Returns the headerImage instance itself without creating a view, so changes made through
    // either name affect the same widget.
    return headerImage;
  }

  /** flShakeContainer */
  @NonNull
  public FrameLayout getFlShakeContainer() {
    // Returns adFrame itself. The FrameLayout return type matches that field, so retyping adFrame
    // means changing this method as well.
    return adFrame;
  }

  /** likeStreetImage */
  @NonNull
  public RoundAngleImageView getStreetCoverImage() {
    // Returns coverImage, typed as RoundAngleImageView so callers keep that class's API.
    return coverImage;
  }

  /** recommendStreetLayout */
  @NonNull
  public ConstraintLayout getPackContentLayout() {
    // Returns the bottomLayout field, not contentLayout or rootContent, even though those are also
    // ConstraintLayouts.
    return bottomLayout;
  }

  /** openText */
  @NonNull
  public TextView getOpenLocationText() {
    // Returns the same TextView as the originalPriceText field, so text set through this method
    // shows in that view.
    return originalPriceText;
  }
}
