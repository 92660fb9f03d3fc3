/*
 * Abstract binding for layout fragment_stage_discount. It keeps seven view references, each set
 * once by a subclass constructor, and offers inflate and bind entry points that all go through
 * DataBindingUtil and return the concrete binding typed as this class.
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
 * Views with an id in layout fragment_stage_discount, looked up once by InviteYhqBinding.
 */
public abstract class FragmentStageDiscountBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView flagView;

    @NonNull
    public final android.widget.ImageView floatView;

    @NonNull
    public final android.widget.LinearLayout miniLayout;

    @NonNull
    public final android.widget.ImageView pulseView;

    @NonNull
    public final android.widget.TextView qmeText;

    @NonNull
    public final android.widget.ImageView stageBg;

    @NonNull
    public final android.widget.ImageView ticketImage;

    /**
     * Arguments are matched by position and five of them are ImageView, so reordering them
     * compiles but binds the wrong views.
     */
    protected FragmentStageDiscountBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView flagView, android.widget.ImageView floatView, android.widget.LinearLayout miniLayout, android.widget.ImageView pulseView, android.widget.TextView qmeText, android.widget.ImageView stageBg, android.widget.ImageView ticketImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagView = flagView;
        this.floatView = floatView;
        this.miniLayout = miniLayout;
        this.pulseView = pulseView;
        this.qmeText = qmeText;
        this.stageBg = stageBg;
        this.ticketImage = ticketImage;
    }

    @NonNull
    public static FragmentStageDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's layout_ attributes from the XML are
        // dropped.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_discount, null, false);
    }

    @NonNull
    public static FragmentStageDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new root is added to root at once. With false, root is used
        // only to build the new root's layout params.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_discount, root, attachToRoot);
    }

    /**
     * Reuses or creates the binding on the view. A view from another layout fails the cast to this
     * type.
     */
    public static FragmentStageDiscountBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
