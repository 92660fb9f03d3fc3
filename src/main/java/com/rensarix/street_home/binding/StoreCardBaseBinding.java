/*
 * Exposes the nineteen id views of fragment_stage_store as public final fields, among them a label
 * RecyclerView, three store images, error and location LinearLayouts and a StoreIconView from
 * com.rensarix.street_common.ui. The protected constructor takes the views in alphabetical id
 * order, which must match the casts in StoreCardBinding. The static inflate and bind helpers
 * return whatever binding DataBindingUtil produces for the layout, cast to this type.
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
 * Views with an id in layout fragment_stage_store, looked up once by StoreCardBinding.
 */
public abstract class StoreCardBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView addressText;

    @NonNull
    public final android.widget.ImageView backgroundImage;

    @NonNull
    public final android.widget.TextView distanceText;

    @NonNull
    public final android.widget.LinearLayout errorLayout;

    @NonNull
    public final android.widget.TextView errorText;

    @NonNull
    public final android.widget.TextView exchange;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView labelRecyclerView;

    @NonNull
    public final android.widget.ImageView loadingImg;

    @NonNull
    public final android.widget.ImageView locationImg;

    @NonNull
    public final android.widget.LinearLayout locationLayout;

    @NonNull
    public final android.widget.TextView locationText;

    @NonNull
    public final android.widget.TextView lookText;

    @NonNull
    public final android.widget.TextView nameText;

    @NonNull
    public final android.widget.TextView openText;

    /**
     * Requires com.rensarix.street_common.ui.StoreIconView at compile time, and the layout must
     * use that class at this id or the subclass cast fails.
     */
    @NonNull
    public final com.rensarix.street_common.ui.StoreIconView storeIcon;

    /**
     * The three store images are separate fields, so code that fills them in turn must name each
     * one.
     */
    @NonNull
    public final android.widget.ImageView storeImage1;

    @NonNull
    public final android.widget.ImageView storeImage2;

    @NonNull
    public final android.widget.ImageView storeImage3;

    @NonNull
    public final android.widget.LinearLayout storeLayout;

    /**
     * Nineteen view arguments follow _localFieldCount, and their positions matter. Several
     * neighbours share a type (errorText, exchange and locationText are all TextViews), so
     * swapping two would still compile but bind the wrong view.
     */
    protected StoreCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView addressText, android.widget.ImageView backgroundImage, android.widget.TextView distanceText, android.widget.LinearLayout errorLayout, android.widget.TextView errorText, android.widget.TextView exchange, androidx.recyclerview.widget.RecyclerView labelRecyclerView, android.widget.ImageView loadingImg, android.widget.ImageView locationImg, android.widget.LinearLayout locationLayout, android.widget.TextView locationText, android.widget.TextView lookText, android.widget.TextView nameText, android.widget.TextView openText, com.rensarix.street_common.ui.StoreIconView storeIcon, android.widget.ImageView storeImage1, android.widget.ImageView storeImage2, android.widget.ImageView storeImage3, android.widget.LinearLayout storeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressText = addressText;
        this.backgroundImage = backgroundImage;
        this.distanceText = distanceText;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.exchange = exchange;
        this.labelRecyclerView = labelRecyclerView;
        this.loadingImg = loadingImg;
        this.locationImg = locationImg;
        this.locationLayout = locationLayout;
        this.locationText = locationText;
        this.lookText = lookText;
        this.nameText = nameText;
        this.openText = openText;
        this.storeIcon = storeIcon;
        this.storeImage1 = storeImage1;
        this.storeImage2 = storeImage2;
        this.storeImage3 = storeImage3;
        this.storeLayout = storeLayout;
    }

    @NonNull
    public static StoreCardBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and its layout parameters are not
        // resolved against one.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_store, null, false);
    }

    @NonNull
    public static StoreCardBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_store, root, attachToRoot);
    }

    public static StoreCardBaseBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view, if any. If the view has neither that
        // binding nor a binding layout tag, DataBindingUtil throws IllegalArgumentException.
        return DataBindingUtil.bind(view);
    }
}
