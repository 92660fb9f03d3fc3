/*
 * Holds the view references for a street home screen, twenty-five views in all, plus the
 * StreetBean whose data fills some of them. A subclass finds the views in its layout and passes
 * them to the protected constructor, which stores each one in a public final field. setStreetBean
 * is abstract, so each subclass decides how the bean reaches the views; StreetHomeBinding2 stores
 * it and schedules a rebind.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.bean.StreetBean;

/**
 * Abstract so that view lookup, dirty-flag handling and writing bean data into views live in a
 * subclass.
 */
public abstract class StreetHomeBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout addressLayout;
    @NonNull
    public final android.widget.TextView addressText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout awardLayout;
    @NonNull
    public final android.view.View awardProgress;
    @NonNull
    public final android.widget.TextView awardText;
    @NonNull
    public final android.widget.ImageView backTop;
    @NonNull
    public final android.widget.ImageView blackBack;
    @NonNull
    public final android.widget.LinearLayout checkLayout;
    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final android.widget.TextView moreText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView navigationText;
    @NonNull
    public final android.view.View panelLine;
    @NonNull
    public final android.widget.TextView picText;
    @NonNull
    public final android.widget.ImageView recommendImg;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recommendRecyclerView;
    /**
     * scrollView, descText and viewPage are custom view classes from the project's modules.
     * Subclasses must pass instances of exactly these types.
     */
    @NonNull
    public final com.rensarix.street_common.ui.NeedNestedScrollView scrollView;
    @NonNull
    public final android.view.View shadow;
    @NonNull
    public final com.rensarix.street_common.ui.ExpandTextView descText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView topBg;
    @NonNull
    public final android.widget.LinearLayout topLayout;
    @NonNull
    public final com.rensarix.street_home.ui.view.WrappedViewPager viewPage;
    @NonNull
    public final android.widget.ImageView whiteBack;

    @Bindable
    protected StreetBean mStreetBean;

    /**
     * The order is fixed and is mostly alphabetical, but titleText, descText and subtitleText sit
     * out of sequence. A subclass must follow this exact order. Because seven parameters are plain
     * TextViews, putting two of them in the wrong positions compiles without error and binds the
     * wrong views.
     */
    protected StreetHomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout addressLayout
        , android.widget.TextView addressText
        , androidx.constraintlayout.widget.ConstraintLayout awardLayout
        , android.view.View awardProgress
        , android.widget.TextView awardText
        , android.widget.ImageView backTop
        , android.widget.ImageView blackBack
        , android.widget.LinearLayout checkLayout
        , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
        , android.widget.TextView moreText
        , android.widget.TextView titleText
        , android.widget.TextView navigationText
        , android.view.View panelLine
        , android.widget.TextView picText
        , android.widget.ImageView recommendImg
        , androidx.recyclerview.widget.RecyclerView recommendRecyclerView
        , com.rensarix.street_common.ui.NeedNestedScrollView scrollView
        , android.view.View shadow
        , com.rensarix.street_common.ui.ExpandTextView descText
        , androidx.constraintlayout.widget.ConstraintLayout titleLayout
        , android.widget.TextView subtitleText
        , android.widget.ImageView topBg
        , android.widget.LinearLayout topLayout
        , com.rensarix.street_home.ui.view.WrappedViewPager viewPage
        , android.widget.ImageView whiteBack
    ) {
        // _localFieldCount is how many observable fields the base class tracks, and
        // StreetHomeBinding2 passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressLayout = addressLayout;
        this.addressText = addressText;
        this.awardLayout = awardLayout;
        this.awardProgress = awardProgress;
        this.awardText = awardText;
        this.backTop = backTop;
        this.blackBack = blackBack;
        this.checkLayout = checkLayout;
        this.magicIndicator = magicIndicator;
        this.moreText = moreText;
        this.titleText = titleText;
        this.navigationText = navigationText;
        this.panelLine = panelLine;
        this.picText = picText;
        this.recommendImg = recommendImg;
        this.recommendRecyclerView = recommendRecyclerView;
        this.scrollView = scrollView;
        this.shadow = shadow;
        this.descText = descText;
        this.titleLayout = titleLayout;
        this.subtitleText = subtitleText;
        this.topBg = topBg;
        this.topLayout = topLayout;
        this.viewPage = viewPage;
        this.whiteBack = whiteBack;
    }

    /**
     * Implementations should store the bean and make sure the views refresh. StreetHomeBinding2
     * sets its bean dirty bit, notifies listeners and requests a rebind.
     */
    public abstract void setStreetBean(@Nullable StreetBean streetBean);

}
