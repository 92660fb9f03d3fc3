/*
 * Base type of the activity_wallet_purse binding. It holds three views in final, non-null fields
 * that the subclass constructor sets once. The static inflate and bind methods go through
 * DataBindingUtil, which uses the module mapper and the root view's layout tag to choose the
 * implementation. Callers therefore get an ActivityWalletPurseBindingImpl while referring only to
 * this type.
 */
package com.rensarix.street.wallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street.wallet.R;

/**
 * Views with an id in layout activity_wallet_purse, looked up once by ActivityWalletPurseBindingImpl.
 */
public abstract class ActivityWalletPurseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImg;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected ActivityWalletPurseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backImg, net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityWalletPurseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container until it is added to one.
        return DataBindingUtil.inflate(inflater, R.layout.activity_wallet_purse, null, false);
    }

    @NonNull
    public static ActivityWalletPurseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_wallet_purse, root, attachToRoot);
    }

    public static ActivityWalletPurseBinding bind(@NonNull View view) {
        // The view must be the root of this layout and carry its layout tag.
        return DataBindingUtil.bind(view);
    }
}
