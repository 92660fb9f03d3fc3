/*
 * Declares typed handles to the views of a city home layout, plus a HomeViewModel slot with a
 * public getter. A subclass resolves the views and hands them to the protected constructor, which
 * stores each one in a public final field. The model is written only through the abstract
 * setViewModel and read back through getViewModel.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensarix.lib_widget.view.slidingtab.SlidingTabLayout;
import com.rensarix.street_home.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type that screen code holds to reach these views, whichever subclass built them.
 */
public abstract class StreetHomeCityBinding extends ViewDataBinding {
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

    public final LinearLayout layout;

    public final TextView recommendText;

    public final TextView recommendText2;

    public final TextView reload;

    public final View shadow;

    public final SmartRefreshLayout smartRefreshLayout;

    public final RelativeLayout stateViewParent;

    public final SlidingTabLayout tabLayout;

    /**
     * A RecyclerView despite sharing a name stem with tabLayout, so it needs its own layout
     * manager and adapter.
     */
    public final RecyclerView tabLayout2;

    public final RelativeLayout titleLayout;

    public final TextView titleName;

    public final ImageView topBackground;

    public final TextView topDw;

    /**
     * topDw and topDw2 are adjacent TextView parameters in the constructor, so swapping them
     * compiles silently.
     */
    public final TextView topDw2;

    /**
     * Plain androidx ViewPager. It shows pages only after an adapter is set on it.
     */
    public final ViewPager viewPage;

    @Bindable
    protected HomeViewModel mViewModel;

    /**
     * The 25 view arguments are matched by position. A subclass must pass them in exactly this
     * order, because same-typed neighbours such as topDw and topDw2 are not told apart by the
     * compiler. _localFieldCount sizes ViewDataBinding's table of observed local fields.
     */
    protected StreetHomeCityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout checkLayout, LinearLayout checkLayout2, ImageView cityImg,
        RelativeLayout cityMainLayout, TextView cityMsg, TextView cityName,
        NestedScrollView dicScrollView, ConstraintLayout errLayout, ImageView imgBack,
        TextView imgBack2, LinearLayout layout, TextView recommendText, TextView recommendText2,
        TextView reload, View shadow, SmartRefreshLayout smartRefreshLayout,
        RelativeLayout stateViewParent, SlidingTabLayout tabLayout, RecyclerView tabLayout2,
        RelativeLayout titleLayout, TextView titleName, ImageView topBackground, TextView topDw,
        TextView topDw2, ViewPager viewPage) {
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
        this.layout = layout;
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
        this.topDw2 = topDw2;
        this.viewPage = viewPage;
    }

    /**
     * Abstract, so each subclass chooses how storing the model affects rebinding.
     */
    public abstract void setViewModel(HomeViewModel viewModel);

    /**
     * Returns whatever was last stored. This is null before the first setViewModel call, so
     * callers must check before use.
     */
    public HomeViewModel getViewModel() {
        return mViewModel;
    }
}
