/*
 * Gives typed access to the five id views of item_home_stage_pack, four TextViews and a
 * LinearLayout, through final fields that the protected constructor sets once. Static helpers
 * inflate the layout or bind an existing view via DataBindingUtil.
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
 * Views with an id in layout item_home_stage_pack, looked up once by StagePackBinding.
 */
public abstract class StagePackBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView amountLeft;

    @NonNull
    public final android.widget.TextView amountRight;

    @NonNull
    public final android.widget.LinearLayout dataLayout;

    @NonNull
    public final android.widget.TextView limitText;

    @NonNull
    public final android.widget.TextView nameText;

    /**
     * Arguments arrive in the subclass's slot order, and the fields are assigned as given.
     */
    protected StagePackBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView amountLeft, android.widget.TextView amountRight, android.widget.LinearLayout dataLayout, android.widget.TextView limitText, android.widget.TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountLeft = amountLeft;
        this.amountRight = amountRight;
        this.dataLayout = dataLayout;
        this.limitText = limitText;
        this.nameText = nameText;
    }

    @NonNull
    public static StagePackBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.item_home_stage_pack, null, false);
    }

    @NonNull
    public static StagePackBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the root view is added to root at once and the binding is still
        // returned; with false, root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.item_home_stage_pack, root, attachToRoot);
    }

    public static StagePackBaseBinding bind(@NonNull View view) {
        // Returns the existing binding for the view if one is stored on it.
        return DataBindingUtil.bind(view);
    }
}
