/*
 * Holds the six typed views of layout view_shopping_expand, two of them plain View instances, and
 * offers static inflate and bind helpers that go through DataBindingUtil. The protected
 * constructor is the only place the final fields are set.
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
 * Views with an id in layout view_shopping_expand, looked up once by SelectorTipBinding.
 */
public abstract class SelectorTipBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.widget.ImageView selectorView;

    @NonNull
    public final android.widget.TextView tipText;

    /**
     * Typed as plain View, so this field offers no widget-specific methods.
     */
    @NonNull
    public final android.view.View titleBackground;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.view.View whiteBackground;

    protected SelectorTipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView iconView, android.widget.ImageView selectorView, android.widget.TextView tipText, android.view.View titleBackground, android.widget.TextView titleText, android.view.View whiteBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.selectorView = selectorView;
        this.tipText = tipText;
        this.titleBackground = titleBackground;
        this.titleText = titleText;
        this.whiteBackground = whiteBackground;
    }

    @NonNull
    public static SelectorTipBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // The result type is inferred; if DataBindingUtil builds a binding of another class for
        // this layout, the implicit cast throws ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.view_shopping_expand, null, false);
    }

    @NonNull
    public static SelectorTipBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.view_shopping_expand, root, attachToRoot);
    }

    public static SelectorTipBaseBinding bind(@NonNull View view) {
        // Unlike inflate, this is not marked NonNull. It reuses a binding already stored on the
        // view; otherwise the view must have been inflated from a binding layout.
        return DataBindingUtil.bind(view);
    }
}
