/*
 * Holds final references to six views of one layout, amount and tip text views, a background
 * image, a LinearLayout, a second image and an error text view, so code reaches them as fields. A
 * subclass finds the views and passes them in once.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCouponBinding extends ViewDataBinding {

    public final android.widget.TextView amountText;
    public final android.widget.ImageView backgroundImage;
    public final android.widget.LinearLayout couponLayout;
    public final android.widget.TextView errorText;
    public final android.widget.ImageView getImage;
    public final android.widget.TextView getTipText;

    /**
     * Each argument is stored as given; the subclass shown passes 0 for _localFieldCount.
     */
    protected BaseCouponBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView amountText
            , android.widget.ImageView backgroundImage
            , android.widget.LinearLayout couponLayout
            , android.widget.TextView errorText
            , android.widget.ImageView getImage
            , android.widget.TextView getTipText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.backgroundImage = backgroundImage;
        this.couponLayout = couponLayout;
        this.errorText = errorText;
        this.getImage = getImage;
        this.getTipText = getTipText;
    }

}
