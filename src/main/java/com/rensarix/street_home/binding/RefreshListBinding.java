/*
 * Declares final handles for a refreshable list screen with back and close icons, a divider, a
 * RecyclerView inside a SmartRefreshLayout, and a RelativeLayout. It also holds a bindable
 * ShopesCheckViewModel. No setter for the model is declared here; subclasses add their own.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.street_home.viewmodel.ShopesCheckViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
    /**
     * Not necessarily the binding's root. EmptyStateRefreshBinding fills it from R.id.emptyLayout
     * while its real root is a FrameLayout.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Typed as a plain View. EmptyStateRefreshBinding fills it from R.id.statusBar.
     */
    @NonNull
    public final View divider;

    /**
     * Protected so a subclass setter can assign it; it stays null until one does.
     */
    @Bindable
    protected ShopesCheckViewModel model;

    /**
     * Every view parameter is stored as given; a subclass must pass them in this order, or
     * same-typed views such as the two icons end up swapped.
     */
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 RelativeLayout rootLayout,
                                 AppCompatImageView backIcon,
                                 AppCompatImageView closeIcon,
                                 RecyclerView recyclerView,
                                 SmartRefreshLayout refreshLayout,
                                 View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.divider = divider;
    }


}
