/*
 * Holds the background ImageView and ViewPager of layout fragment_stage_pack as final fields set
 * by the protected constructor. Static helpers inflate that layout or bind an existing view
 * through DataBindingUtil.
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
 * Views with an id in layout fragment_stage_pack, looked up once by ViewPagerBinding.
 */
public abstract class ViewPagerBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backgroundImage;

    /**
     * Uses the androidx.viewpager ViewPager class, so the layout must declare that class at this
     * id.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected ViewPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backgroundImage, androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ViewPagerBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_pack, null, false);
    }

    @NonNull
    public static ViewPagerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the inflated root still takes layout parameters from root but
        // is not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_stage_pack, root, attachToRoot);
    }

    public static ViewPagerBaseBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
