/*
 * Holds final references to the views of one inflated layout, each handed in once through the
 * constructor by a concrete subclass. The class holds no layout logic of its own. It only fixes
 * which view types the subclass must supply and in what order. bind returns the binding for a view
 * that is already a data-binding root, typed as this class.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.street.wallet.view.WalletView;
import com.rensarix.street_common.ui.LocationTipView;
import com.rensarix.street_home.ui.view.ScaledViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Views with an id in layout fragment_home_stage (the home stage tab), looked up once by
 * StreetMainBinding. Field names are the ones StageFragment reads; the ids are in the comments.
 */
public abstract class BaseWalletBinding extends ViewDataBinding {
    /** arrowLeft */
    @NonNull
    public final ImageView prevButton;

    /** arrowRight */
    @NonNull
    public final ImageView nextButton;

    /**
     * coinView1 to coinView5 are five separate fields, not an array, so code that walks them as a
     * sequence has to name each one.
     */
    @NonNull
    public final ImageView coinView1;

    @NonNull
    public final ImageView coinView2;

    @NonNull
    public final ImageView coinView3;

    @NonNull
    public final ImageView coinView4;

    @NonNull
    public final ImageView coinView5;

    @NonNull
    public final FrameLayout flViewPager;

    /** guideBg */
    @NonNull
    public final View guideBackground;

    /** guideImg */
    @NonNull
    public final ImageView guideView;

    /** iv_scan */
    @NonNull
    public final ImageView scanIcon;

    @NonNull
    public final RelativeLayout layoutWallet;

    @NonNull
    public final LocationTipView locationTipView;

    @NonNull
    public final TextView recommendText;

    /** recyclerView */
    @NonNull
    public final RecyclerView storeRecyclerView;

    /**
     * redPackView1 to redPackView5 are another run of five ImageView fields of one type. If two of
     * them are swapped in the constructor call, the code still compiles.
     */
    @NonNull
    public final ImageView redPackView1;

    @NonNull
    public final ImageView redPackView2;

    @NonNull
    public final ImageView redPackView3;

    @NonNull
    public final ImageView redPackView4;

    @NonNull
    public final ImageView redPackView5;

    @NonNull
    public final NestedScrollView scrollView;

    /** searchText */
    @NonNull
    public final TextView searchView;

    /** smartRefreshLayout */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /** stageBg */
    @NonNull
    public final ImageView topImage;

    /** titleLayout */
    @NonNull
    public final LinearLayout topBar;

    /** tvLocation */
    @NonNull
    public final AppCompatTextView locationText;

    /** tvLookStore */
    @NonNull
    public final AppCompatTextView lookStoreText;

    /** tvMapSearch */
    @NonNull
    public final AppCompatTextView featureEntryText;

    /** viewPager */
    @NonNull
    public final ScaledViewPager stagePager;

    @NonNull
    public final WalletView walletView;

    /**
     * When driven with show() and hide(), ContentLoadingProgressBar waits a short delay before it
     * appears and stays up a minimum time once shown, so a brief load may not appear at all.
     */
    @NonNull
    public final ContentLoadingProgressBar locationLoadingView;

    /**
     * The parameter order, not the field order, is the contract with the subclass. Arguments are
     * matched by position and most are ImageView, so two swapped views would still compile and
     * point at the wrong widgets.
     */
    protected BaseWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView prevButton, ImageView nextButton, ImageView coinView1, ImageView coinView2,
            ImageView coinView3, ImageView coinView4, ImageView coinView5, FrameLayout flViewPager,
            View guideBackground, ImageView guideView, ImageView scanIcon, RelativeLayout layoutWallet,
            LocationTipView locationTipView, TextView recommendText, RecyclerView storeRecyclerView,
            ImageView redPackView1, ImageView redPackView2, ImageView redPackView3,
            ImageView redPackView4, ImageView redPackView5, NestedScrollView scrollView,
            TextView searchView, SmartRefreshLayout refreshLayout, ImageView topImage,
            LinearLayout topBar, AppCompatTextView locationText, AppCompatTextView lookStoreText,
            AppCompatTextView featureEntryText, ScaledViewPager stagePager, WalletView walletView,
            ContentLoadingProgressBar locationLoadingView) {
        // _localFieldCount sizes ViewDataBinding's table of observed objects, and a subclass with
        // no observable variables can pass 0.
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final and assigned only here, so a binding never swaps a view after
        // construction. The @NonNull markings rely on the subclass passing no null.
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.coinView1 = coinView1;
        this.coinView2 = coinView2;
        this.coinView3 = coinView3;
        this.coinView4 = coinView4;
        this.coinView5 = coinView5;
        this.flViewPager = flViewPager;
        this.guideBackground = guideBackground;
        this.guideView = guideView;
        this.scanIcon = scanIcon;
        this.layoutWallet = layoutWallet;
        this.locationTipView = locationTipView;
        this.recommendText = recommendText;
        this.storeRecyclerView = storeRecyclerView;
        this.redPackView1 = redPackView1;
        this.redPackView2 = redPackView2;
        this.redPackView3 = redPackView3;
        this.redPackView4 = redPackView4;
        this.redPackView5 = redPackView5;
        this.scrollView = scrollView;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.topImage = topImage;
        this.topBar = topBar;
        this.locationText = locationText;
        this.lookStoreText = lookStoreText;
        this.featureEntryText = featureEntryText;
        this.stagePager = stagePager;
        this.walletView = walletView;
        this.locationLoadingView = locationLoadingView;
    }

    /**
     * DataBindingUtil.bind reuses the binding already attached to the view or builds one from the
     * view's layout tag. The generic result is cast to this type, so a view from another layout
     * fails with ClassCastException at the call.
     */
    public static BaseWalletBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
