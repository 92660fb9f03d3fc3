/*
 * Declares the shared shape of a refreshable list binding: a RecyclerView, the SmartRefreshLayout
 * around it, and a bindable ShopesCheckViewModel. Subclasses pass both views to the protected
 * constructor and implement setModel to store the model.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.street_home.viewmodel.ShopesCheckViewModel;

public abstract class RecyclerRefreshBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    // variables
    @Bindable
    protected ShopesCheckViewModel model;


    protected RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Implementations receive null when the model is cleared; RcRefreshBinding stores it as given.
     */
    public abstract void setModel(@Nullable com.rensarix.street_home.viewmodel.ShopesCheckViewModel Model);
}
