/*
 * Declares typed handles for a horizontally refreshing store layout, plus a HomeStoreViewModel
 * slot. A subclass resolves the 45 views and passes them to the protected constructor, which keeps
 * each one in a public final field for the binding's life. The views cover a header, a banner card
 * with store details, three RecyclerView lists, two ViewPagers, side, bottom and footer sections,
 * and a SmartRefreshHorizontal that wraps refreshing. The model is changed only through the
 * abstract setViewModel.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.street_home.viewmodel.HomeStoreViewModel;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;

/**
 * Base type used by screen code to reach these views without knowing the concrete subclass.
 */
public abstract class StreetHomeHorizontalBinding extends ViewDataBinding {
    public final TextView headerTitle;

    public final TextView subtitle;

    public final ConstraintLayout bannerLayout;

    /**
     * RoundAngleImageView comes from the project's widget library rather than the platform, so its
     * own setters, not only ImageView's, are available here.
     */
    public final RoundAngleImageView bannerImage;

    public final TextView priceText;

    public final TextView nameText;

    public final TextView addressText;

    public final TextView distanceText;

    public final TextView countText;

    public final ConstraintLayout cardLayout;

    public final TextView statusText;

    public final ConstraintLayout infoLayout;

    public final LinearLayout tagLayout;

    public final ConstraintLayout contentLayout;

    /**
     * listView, secondList and bottomList are three separate RecyclerViews. Each needs its own
     * layout manager and adapter before it shows rows.
     */
    public final RecyclerView listView;

    public final TextView emptyText;

    /**
     * SmartRefreshHorizontal is the horizontal refresh container from the SmartRefresh library.
     * Its refresh and load listeners are attached to this handle.
     */
    public final SmartRefreshHorizontal refreshLayout;

    public final LinearLayout sideLayout;

    public final TextView sideText;

    public final ImageView sideImage;

    public final TextView sideTitle;

    public final TextView sideSubtitle;

    public final ImageView sideIcon;

    public final LinearLayout sideContainer;

    public final LinearLayout leftLayout;

    public final LinearLayout centerLayout;

    public final LinearLayout rightLayout;

    public final RecyclerView secondList;

    public final TextView secondText;

    public final View divider;

    public final TextView moreText;

    public final LinearLayout bottomLayout;

    public final TextView bottomText;

    public final RecyclerView bottomList;

    /**
     * NestedScrollView holding scrolling content. It can host only one direct child.
     */
    public final NestedScrollView scrollContent;

    public final LinearLayout footerLayout;

    public final ConstraintLayout footerCard;

    /**
     * tabPager and secondPager are two independent ViewPagers, each needing its own adapter.
     */
    public final ViewPager tabPager;

    public final LinearLayout tabContainer;

    public final TextView tabTitle;

    public final TextView tabSubtitle;

    public final ViewPager secondPager;

    public final ImageView secondIcon;

    public final LinearLayout footerLayoutTwo;

    public final TextView footerText;

    @Bindable
    protected HomeStoreViewModel mViewModel;

    /**
     * All 45 views are matched by position, and long runs share a type, for example the TextViews
     * from priceText to countText. A subclass that misorders them still compiles but stores the
     * wrong view in each field. _localFieldCount sizes ViewDataBinding's table of observed local
     * fields.
     */
    protected StreetHomeHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView headerTitle, TextView subtitle, ConstraintLayout bannerLayout,
        RoundAngleImageView bannerImage, TextView priceText, TextView nameText,
        TextView addressText, TextView distanceText, TextView countText,
        ConstraintLayout cardLayout, TextView statusText, ConstraintLayout infoLayout,
        LinearLayout tagLayout, ConstraintLayout contentLayout, RecyclerView listView,
        TextView emptyText, SmartRefreshHorizontal refreshLayout, LinearLayout sideLayout,
        TextView sideText, ImageView sideImage, TextView sideTitle, TextView sideSubtitle,
        ImageView sideIcon, LinearLayout sideContainer, LinearLayout leftLayout,
        LinearLayout centerLayout, LinearLayout rightLayout, RecyclerView secondList,
        TextView secondText, View divider, TextView moreText, LinearLayout bottomLayout,
        TextView bottomText, RecyclerView bottomList, NestedScrollView scrollContent,
        LinearLayout footerLayout, ConstraintLayout footerCard, ViewPager tabPager,
        LinearLayout tabContainer, TextView tabTitle, TextView tabSubtitle, ViewPager secondPager,
        ImageView secondIcon, LinearLayout footerLayoutTwo, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.subtitle = subtitle;
        this.bannerLayout = bannerLayout;
        this.bannerImage = bannerImage;
        this.priceText = priceText;
        this.nameText = nameText;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.countText = countText;
        this.cardLayout = cardLayout;
        this.statusText = statusText;
        this.infoLayout = infoLayout;
        this.tagLayout = tagLayout;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
        this.sideLayout = sideLayout;
        this.sideText = sideText;
        this.sideImage = sideImage;
        this.sideTitle = sideTitle;
        this.sideSubtitle = sideSubtitle;
        this.sideIcon = sideIcon;
        this.sideContainer = sideContainer;
        this.leftLayout = leftLayout;
        this.centerLayout = centerLayout;
        this.rightLayout = rightLayout;
        this.secondList = secondList;
        this.secondText = secondText;
        this.divider = divider;
        this.moreText = moreText;
        this.bottomLayout = bottomLayout;
        this.bottomText = bottomText;
        this.bottomList = bottomList;
        this.scrollContent = scrollContent;
        this.footerLayout = footerLayout;
        this.footerCard = footerCard;
        this.tabPager = tabPager;
        this.tabContainer = tabContainer;
        this.tabTitle = tabTitle;
        this.tabSubtitle = tabSubtitle;
        this.secondPager = secondPager;
        this.secondIcon = secondIcon;
        this.footerLayoutTwo = footerLayoutTwo;
        this.footerText = footerText;
    }

    /**
     * Abstract, so the subclass defines whether storing the model also schedules a rebind.
     */
    public abstract void setViewModel(HomeStoreViewModel viewModel);
}
