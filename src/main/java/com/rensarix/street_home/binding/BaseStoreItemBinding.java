/*
 * Holds final references to nine views of one layout, so code reaches them as fields: name,
 * amount, tip and type text views, a background image, a type image, a check image, a
 * ConstraintLayout and a StoreIconView. A subclass locates the views and passes them to the
 * constructor, which stores each exactly once.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseStoreItemBinding extends ViewDataBinding {

    public final android.widget.TextView amountText;
    public final android.widget.ImageView backgroundImage;
    public final android.widget.ImageView checkButton;
    public final androidx.constraintlayout.widget.ConstraintLayout dataLayout;
    public final com.rensarix.street_common.ui.StoreIconView iconView;
    public final android.widget.TextView nameText;
    public final android.widget.TextView tipText;
    public final android.widget.ImageView typeImage;
    public final android.widget.TextView typeText;

    /**
     * Parameters come in alphabetical order of the field names, not in the subclass's slot order,
     * so a caller must match them by position and type.
     */
    protected BaseStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView amountText
            , android.widget.ImageView backgroundImage
            , android.widget.ImageView checkButton
            , androidx.constraintlayout.widget.ConstraintLayout dataLayout
            , com.rensarix.street_common.ui.StoreIconView iconView
            , android.widget.TextView nameText
            , android.widget.TextView tipText
            , android.widget.ImageView typeImage
            , android.widget.TextView typeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountText = amountText;
        this.backgroundImage = backgroundImage;
        this.checkButton = checkButton;
        this.dataLayout = dataLayout;
        this.iconView = iconView;
        this.nameText = nameText;
        this.tipText = tipText;
        this.typeImage = typeImage;
        this.typeText = typeText;
    }

}
