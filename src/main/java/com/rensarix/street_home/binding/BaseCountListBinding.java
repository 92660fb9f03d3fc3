/*
 * Holds final references to five views of one layout, a background image, count and error text
 * views, a second image and a RecyclerView, so code reaches them as fields. A subclass finds the
 * views and hands them to the constructor, which stores each once.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCountListBinding extends ViewDataBinding {

    public final android.widget.ImageView backgroundImage;
    public final android.widget.TextView countText;
    public final android.widget.TextView errorText;
    public final android.widget.ImageView knowButton;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the one subclass shown passes 0.
     */
    protected BaseCountListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView backgroundImage
            , android.widget.TextView countText
            , android.widget.TextView errorText
            , android.widget.ImageView knowButton
            , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.countText = countText;
        this.errorText = errorText;
        this.knowButton = knowButton;
        this.recyclerView = recyclerView;
    }

}
