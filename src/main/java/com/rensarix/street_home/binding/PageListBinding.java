/*
 * Declares final typed handles for a paged list screen: a title, a pull-to-refresh layout wrapping
 * a RecyclerView, and empty, bottom and footer texts. A subclass supplies the views through the
 * protected constructor. No inflate method or bindable variable is declared here.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PageListBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView bottomText;

    /**
     * The last three parameters come in the order emptyText, bottomText, footerText, which differs
     * from the field declaration order. Callers must match the parameter order, or texts are
     * silently swapped.
     */
    protected PageListBinding(Object _bindingComponent,
        View _root, int _localFieldCount,
        TextView titleText,
        RecyclerView recyclerView,
        SmartRefreshLayout refreshLayout, TextView emptyText, TextView bottomText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.bottomText = bottomText;
        this.footerText = footerText;
    }
}
