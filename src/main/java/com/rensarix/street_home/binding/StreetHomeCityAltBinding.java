/*
 * Declares typed handles to the views of a city home layout, plus a HomeViewModel slot for that
 * layout. A concrete subclass finds each view in the inflated tree and passes it to the protected
 * constructor. The constructor stores each view in a public final field, so the handles never
 * change for the life of the binding. The model reference lives in mViewModel and is changed only
 * through the abstract setViewModel.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.lib_widget.view.slidingtab.MyViewPager;
import com.rensarix.lib_widget.view.slidingtab.SlidingTabLayout;
import com.rensarix.street_home.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type that screen code holds, so it can reach the views without knowing which subclass built
 * them.
 */
public abstract class StreetHomeCityAltBinding extends ViewDataBinding {
    public final LinearLayout checkLayout;

    public final LinearLayout checkLayout2;

    public final ImageView cityImg;

    public final RelativeLayout cityMainLayout;

    public final TextView cityMsg;

    public final TextView cityName;

    public final NestedScrollView dicScrollView;

    public final ConstraintLayout errLayout;

    public final ImageView imgBack;

    public final TextView imgBack2;

    public final CardView cardLayout;

    public final TextView recommendText;

    public final TextView recommendText2;

    public final TextView reload;

    public final View shadow;

    public final SmartRefreshLayout smartRefreshLayout;

    public final RelativeLayout stateViewParent;

    public final SlidingTabLayout tabLayout;

    /**
     * Typed as a RecyclerView, not a SlidingTabLayout, so it shows nothing until a layout manager
     * and an adapter are attached.
     */
    public final RecyclerView tabLayout2;

    public final RelativeLayout titleLayout;

    public final TextView titleName;

    public final ImageView topBackground;

    public final TextView topDw;

    public final MyViewPager viewPager;

    @Bindable
    protected HomeViewModel mViewModel;

    /**
     * Arguments are matched by position only, and many share a type: eleven are TextViews. A
     * subclass that swaps two of them still compiles but stores the wrong view in each field.
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observed local fields
     * from it.
     */
    protected StreetHomeCityAltBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout checkLayout, LinearLayout checkLayout2, ImageView cityImg,
        RelativeLayout cityMainLayout, TextView cityMsg, TextView cityName,
        NestedScrollView dicScrollView, ConstraintLayout errLayout, ImageView imgBack,
        TextView imgBack2, CardView cardLayout, TextView recommendText, TextView recommendText2,
        TextView reload, View shadow, SmartRefreshLayout smartRefreshLayout,
        RelativeLayout stateViewParent, SlidingTabLayout tabLayout, RecyclerView tabLayout2,
        RelativeLayout titleLayout, TextView titleName, ImageView topBackground, TextView topDw,
        MyViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkLayout = checkLayout;
        this.checkLayout2 = checkLayout2;
        this.cityImg = cityImg;
        this.cityMainLayout = cityMainLayout;
        this.cityMsg = cityMsg;
        this.cityName = cityName;
        this.dicScrollView = dicScrollView;
        this.errLayout = errLayout;
        this.imgBack = imgBack;
        this.imgBack2 = imgBack2;
        this.cardLayout = cardLayout;
        this.recommendText = recommendText;
        this.recommendText2 = recommendText2;
        this.reload = reload;
        this.shadow = shadow;
        this.smartRefreshLayout = smartRefreshLayout;
        this.stateViewParent = stateViewParent;
        this.tabLayout = tabLayout;
        this.tabLayout2 = tabLayout2;
        this.titleLayout = titleLayout;
        this.titleName = titleName;
        this.topBackground = topBackground;
        this.topDw = topDw;
        this.viewPager = viewPager;
    }

    /**
     * Left abstract, so the subclass decides how the reference is stored and whether storing it
     * schedules a rebind.
     */
    public abstract void setViewModel(HomeViewModel viewModel);
}
