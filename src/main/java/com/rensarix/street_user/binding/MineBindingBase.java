/*
 * Abstract holder for the mine layout's views: each id-bearing view is stored once in a public
 * final field, so screen code reaches it directly without a findViewById call. A subclass finds
 * the views and must pass them to the constructor in exactly its parameter order, since several
 * parameters share a type and a swap would still compile.
 */
package com.rensarix.street_user.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MineBindingBase extends ViewDataBinding{
    /**
     * Fields are listed alphabetically by name and marked non-null, though the constructor stores
     * whatever it receives without checking.
     */
    @NonNull
    public final android.widget.TextView accountSafeText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnMapSelect;
    @NonNull
    public final android.widget.FrameLayout flWxAuthLayout;
    @NonNull
    public final android.widget.FrameLayout flZfbAuthLayout;
    /**
     * Uses a widget type from a library module, so the layout must declare this exact class for
     * the subclass cast to succeed.
     */
    @NonNull
    public final com.rensarix.lib_widget.view.RoundImageView iconImg;
    @NonNull
    public final android.widget.ImageView ivRightArrow;
    /**
     * One of two AppCompatImageView fields, with ivZfbRedPoint, that a swapped argument would
     * silently exchange.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivWxRedPoint;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivZfbRedPoint;
    @NonNull
    public final android.widget.TextView kfText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView privacyText;
    @NonNull
    public final android.widget.TextView protocolText;
    @NonNull
    public final android.widget.ImageView redPoint;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView topBackground;
    @NonNull
    public final android.widget.TextView update;
    @NonNull
    public final android.widget.RelativeLayout updateLayout;
    @NonNull
    public final android.widget.TextView userFixTip;
    @NonNull
    public final android.widget.TextView versionText;
    @NonNull
    public final android.widget.TextView wxAuthText;
    @NonNull
    public final android.widget.TextView zfbAuthText;

    /**
     * The first three parameters go to ViewDataBinding: the optional binding component, the root
     * view and the number of observed local fields; the remaining 21 match the fields one for one.
     */
    protected MineBindingBase(Object _bindingComponent, View _root, int _localFieldCount,android.widget.TextView accountSafeText
        ,androidx.appcompat.widget.AppCompatTextView btnMapSelect
        ,android.widget.FrameLayout flWxAuthLayout
        ,android.widget.FrameLayout flZfbAuthLayout
        ,com.rensarix.lib_widget.view.RoundImageView iconImg
        ,android.widget.ImageView ivRightArrow
        ,androidx.appcompat.widget.AppCompatImageView ivWxRedPoint
        ,androidx.appcompat.widget.AppCompatImageView ivZfbRedPoint
        ,android.widget.TextView kfText
        ,android.widget.TextView nameText
        ,android.widget.TextView privacyText
        ,android.widget.TextView protocolText
        ,android.widget.ImageView redPoint
        ,android.widget.TextView titleText
        ,android.widget.ImageView topBackground
        ,android.widget.TextView update
        ,android.widget.RelativeLayout updateLayout
        ,android.widget.TextView userFixTip
        ,android.widget.TextView versionText
        ,android.widget.TextView wxAuthText
        ,android.widget.TextView zfbAuthText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Plain reference assignments in declaration order; no view is looked up here.
        this.accountSafeText = accountSafeText;
        this.btnMapSelect = btnMapSelect;
        this.flWxAuthLayout = flWxAuthLayout;
        this.flZfbAuthLayout = flZfbAuthLayout;
        this.iconImg = iconImg;
        this.ivRightArrow = ivRightArrow;
        this.ivWxRedPoint = ivWxRedPoint;
        this.ivZfbRedPoint = ivZfbRedPoint;
        this.kfText = kfText;
        this.nameText = nameText;
        this.privacyText = privacyText;
        this.protocolText = protocolText;
        this.redPoint = redPoint;
        this.titleText = titleText;
        this.topBackground = topBackground;
        this.update = update;
        this.updateLayout = updateLayout;
        this.userFixTip = userFixTip;
        this.versionText = versionText;
        this.wxAuthText = wxAuthText;
        this.zfbAuthText = zfbAuthText;
    }

}
