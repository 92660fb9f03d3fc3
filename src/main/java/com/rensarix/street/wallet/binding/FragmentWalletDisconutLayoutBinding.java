/*
 * Abstract data-binding class for fragment_wallet_disconut_layout. It holds the fourteen id'd
 * views as final fields plus a nullable DiscountViewModel reference.
 * FragmentWalletDisconutLayoutBindingImpl fills the fields once through the protected constructor
 * after mapping the view tree. Callers get instances from the static inflate and bind methods,
 * which route through DataBindingUtil to that implementation. The view model is held only for
 * callers to read back, because setViewModel stores it without requesting a rebind.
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
 * Views with an id in layout fragment_wallet_disconut_layout, looked up once by FragmentWalletDisconutLayoutBindingImpl.
 */
public abstract class FragmentWalletDisconutLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout dicErrorLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView dicRecyclerView;

    @NonNull
    public final android.widget.TextView dicReload;

    @NonNull
    public final androidx.core.widget.NestedScrollView dicScrollView;

    @NonNull
    public final android.widget.LinearLayout discCheckLayout;

    @NonNull
    public final android.widget.TextView discountAmount;

    @NonNull
    public final android.widget.TextView discountNum;

    @NonNull
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final android.widget.TextView storeCount;

    @NonNull
    public final android.widget.LinearLayout titleLayout;

    @NonNull
    public final android.widget.TextView titleText2;

    @NonNull
    public final android.widget.LinearLayout topLayout;

    @NonNull
    public final android.widget.TextView tvTotalCount;

    /**
     * Argument order matches slots 1 to 14 of the implementation's sViewsWithIds, one slot per
     * field. Moving a view in one place without the other assigns it to the wrong field or breaks
     * the cast.
     */
    protected FragmentWalletDisconutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout dicErrorLayout, androidx.recyclerview.widget.RecyclerView dicRecyclerView, android.widget.TextView dicReload, androidx.core.widget.NestedScrollView dicScrollView, android.widget.LinearLayout discCheckLayout, android.widget.TextView discountAmount, android.widget.TextView discountNum, net.lucode.hackware.magicindicator.MagicIndicator magicIndicator, com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout, android.widget.TextView storeCount, android.widget.LinearLayout titleLayout, android.widget.TextView titleText2, android.widget.LinearLayout topLayout, android.widget.TextView tvTotalCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dicErrorLayout = dicErrorLayout;
        this.dicRecyclerView = dicRecyclerView;
        this.dicReload = dicReload;
        this.dicScrollView = dicScrollView;
        this.discCheckLayout = discCheckLayout;
        this.discountAmount = discountAmount;
        this.discountNum = discountNum;
        this.magicIndicator = magicIndicator;
        this.smartRefreshLayout = smartRefreshLayout;
        this.storeCount = storeCount;
        this.titleLayout = titleLayout;
        this.titleText2 = titleText2;
        this.topLayout = topLayout;
        this.tvTotalCount = tvTotalCount;
    }

    /**
     * Null until setViewModel is called, and it can be set back to null.
     */
    @Nullable
    protected com.rensarix.street.wallet.view.DiscountViewModel mViewModel;

    public void setViewModel(@Nullable com.rensarix.street.wallet.view.DiscountViewModel viewModel) {
        // Only the field changes. The implementation's setVariable refuses every id, so this
        // setter is the only way shown to attach the view model, and no binding pass reads it.
        this.mViewModel = viewModel;
    }

    @Nullable
    public com.rensarix.street.wallet.view.DiscountViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null before the first call.
        return mViewModel;
    }

    @NonNull
    public static FragmentWalletDisconutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root's XML layout parameters are not applied and the
        // caller adds the view itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_disconut_layout, null, false);
    }

    @NonNull
    public static FragmentWalletDisconutLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the root's layout parameters are built for that
        // parent while the view stays detached, which is the form a fragment container expects.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_disconut_layout, root, attachToRoot);
    }

    public static FragmentWalletDisconutLayoutBinding bind(@NonNull View view) {
        // Expects a view inflated from this layout; the binding class is chosen from the layout
        // tag on that view.
        return DataBindingUtil.bind(view);
    }
}
