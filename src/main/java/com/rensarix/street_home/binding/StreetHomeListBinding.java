/*
 * Declares typed handles for a list screen: a top background and title bar, a refreshable
 * RecyclerView, and a location row. A subclass resolves the eight views and passes them to the
 * protected constructor, which stores them in public final fields. No model variable is declared.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type held by screen code to reach the list screen's views.
 */
public abstract class StreetHomeListBinding extends ViewDataBinding {
    public final ImageView backImg;

    public final LinearLayout locationLayout;

    public final TextView locationSet;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout smartRefreshLayout;

    public final RelativeLayout titleLayout;

    public final ImageView topBackground;

    public final ImageView topText;

    /**
     * Views are matched by position. The three ImageViews backImg, topBackground and topText must
     * arrive in this order, because the compiler cannot tell them apart.
     */
    protected StreetHomeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backImg, LinearLayout locationLayout, TextView locationSet,
        RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
        RelativeLayout titleLayout, ImageView topBackground, ImageView topText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.locationLayout = locationLayout;
        this.locationSet = locationSet;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.titleLayout = titleLayout;
        this.topBackground = topBackground;
        this.topText = topText;
    }
}
