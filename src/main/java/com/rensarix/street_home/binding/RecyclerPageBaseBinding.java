/*
 * Declares the five typed view fields for layout fragment_stage_order and static entry points that
 * inflate or bind that layout through DataBindingUtil. A subclass supplies the views to the
 * protected constructor, and the fields never change after that.
 */
package com.rensarix.street_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

/**
 * Views with an id in layout fragment_stage_order, looked up once by RecyclerPageBinding.
 */
public abstract class RecyclerPageBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backgroundImage;

    @NonNull
    public final android.widget.TextView errorText;

    @NonNull
    public final android.widget.TextView loadMoreText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track;
     * RecyclerPageBinding passes 0.
     */
    protected RecyclerPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backgroundImage, android.widget.TextView errorText, android.widget.TextView loadMoreText, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.core.widget.NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.errorText = errorText;
        this.loadMoreText = loadMoreText;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    @NonNull
    public static RecyclerPageBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root view unattached and without
        // parent-based layout parameters, so the caller must add it to a parent.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_order, null, false);
    }

    @NonNull
    public static RecyclerPageBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_order, root, attachToRoot);
    }

    public static RecyclerPageBaseBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view, if any; otherwise the view must carry a
        // binding layout tag, or DataBindingUtil throws IllegalArgumentException.
        return DataBindingUtil.bind(view);
    }
}
