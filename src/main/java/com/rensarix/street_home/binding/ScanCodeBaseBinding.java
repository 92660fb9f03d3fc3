/*
 * Holds the view references for a scan-code screen and the ShopesCheckViewModel bound to it, so
 * callers reach views through fields instead of lookups. A subclass finds the views in the layout
 * and passes them to the protected constructor, which stores each one in a final public field. The
 * view-model field is left for the subclass's setter to fill.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.viewmodel.ShopesCheckViewModel;

/**
 * Abstract, so the code that looks up views and applies bindings lives in a subclass such as
 * ScanCodeBinding.
 */
public abstract class ScanCodeBaseBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout flCodeLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCodeBg;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivCodeError;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivScanCode;
    @NonNull
    public final android.view.View statusBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvBottomTips;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCardDiscount;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDpmc;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvRefresh;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTopTips;

    @Bindable
    protected ShopesCheckViewModel mScanCodeInfo;

    /**
     * Parameters follow alphabetical field order, not layout order, so a subclass must cast each
     * array slot into the matching position. Swapping two of the five AppCompatTextView arguments
     * would still compile but would wire the wrong views.
     */
    protected ScanCodeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flCodeLayout
        , androidx.appcompat.widget.AppCompatImageView ivBack
        , androidx.appcompat.widget.AppCompatImageView ivCodeBg
        , androidx.appcompat.widget.AppCompatImageView ivCodeError
        , androidx.appcompat.widget.AppCompatImageView ivScanCode
        , android.view.View statusBar
        , androidx.appcompat.widget.AppCompatTextView tvBottomTips
        , androidx.appcompat.widget.AppCompatTextView tvCardDiscount
        , androidx.appcompat.widget.AppCompatTextView tvDpmc
        , androidx.appcompat.widget.AppCompatTextView tvRefresh
        , androidx.appcompat.widget.AppCompatTextView tvTopTips
    ) {
        // _localFieldCount tells the base class how many observable fields to track, and
        // ScanCodeBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.flCodeLayout = flCodeLayout;
        this.ivBack = ivBack;
        this.ivCodeBg = ivCodeBg;
        this.ivCodeError = ivCodeError;
        this.ivScanCode = ivScanCode;
        this.statusBar = statusBar;
        this.tvBottomTips = tvBottomTips;
        this.tvCardDiscount = tvCardDiscount;
        this.tvDpmc = tvDpmc;
        this.tvRefresh = tvRefresh;
        this.tvTopTips = tvTopTips;
    }

}
