/*
 * Fills BaseWalletBinding's view fields for a layout rooted in a RelativeLayout. The public
 * constructor has mapBindings gather the root and 31 views with ids into an array. The private one
 * casts each slot to the type the base constructor expects and passes them on, then invalidateAll
 * marks the binding dirty. executeBindings writes no view; the single 0x1 bit only makes
 * hasPendingBindings report true until a pass clears it.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public class StreetMainBinding extends BaseWalletBinding {

    /**
     * Null, so mapBindings gets no included-layout information and works only from the id table
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Slot 0 is the root, and the ids fill slots 1 to 31.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.stageBg, 3);
        sViewsWithIds.put(R.id.flViewPager, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.redPackView1, 6);
        sViewsWithIds.put(R.id.redPackView2, 7);
        sViewsWithIds.put(R.id.redPackView3, 8);
        sViewsWithIds.put(R.id.redPackView4, 9);
        sViewsWithIds.put(R.id.redPackView5, 10);
        sViewsWithIds.put(R.id.coinView1, 11);
        sViewsWithIds.put(R.id.coinView2, 12);
        sViewsWithIds.put(R.id.coinView3, 13);
        sViewsWithIds.put(R.id.coinView4, 14);
        sViewsWithIds.put(R.id.coinView5, 15);
        sViewsWithIds.put(R.id.arrowRight, 16);
        sViewsWithIds.put(R.id.arrowLeft, 17);
        sViewsWithIds.put(R.id.guideBg, 18);
        sViewsWithIds.put(R.id.guideImg, 19);
        sViewsWithIds.put(R.id.layoutWallet, 20);
        sViewsWithIds.put(R.id.walletView, 21);
        sViewsWithIds.put(R.id.tvLookStore, 22);
        sViewsWithIds.put(R.id.tvMapSearch, 23);
        sViewsWithIds.put(R.id.recommendText, 24);
        sViewsWithIds.put(R.id.recyclerView, 25);
        sViewsWithIds.put(R.id.titleLayout, 26);
        sViewsWithIds.put(R.id.tvLocation, 27);
        sViewsWithIds.put(R.id.searchText, 28);
        sViewsWithIds.put(R.id.iv_scan, 29);
        sViewsWithIds.put(R.id.locationTipView, 30);
        sViewsWithIds.put(R.id.locationLoadingView, 31);
    }

    // views
    private final android.widget.RelativeLayout mRootLayout;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x1.
     */
    private long mDirtyFlags = -1L;

    public StreetMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 is the bindings array length, one more than the highest slot, 31.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludedLayouts, sViewsWithIds));
    }

    private StreetMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's order is not slot order. It starts with arrowLeft (slot 17) and
        // arrowRight (slot 16), then coinView1 to coinView5 (slots 11 to 15), and it ends with
        // locationLoadingView (slot 31). Each cast must match the layout's view. guideBg is taken
        // as a plain View, so any view type fits there, while the ScaledViewPager, WalletView and
        // LocationTipView slots need exactly those classes or a subclass.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.FrameLayout) bindings[4]
                , (android.view.View) bindings[18]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.RelativeLayout) bindings[20]
                , (com.rensarix.street_common.ui.LocationTipView) bindings[30]
                , (android.widget.TextView) bindings[24]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (android.widget.TextView) bindings[28]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
                , (com.rensarix.street_home.ui.view.ScaledViewPager) bindings[5]
                , (com.rensarix.street.wallet.view.WalletView) bindings[21]
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[31]
        );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapBindings has placed the root in slot 0.
        this.mRootLayout.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings rather than run it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; only executeBindings sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The super call passes 0 as the local field count, so no observable is tracked and no field
     * change can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taken under the same lock that hasPendingBindings uses, so the reset is visible to it on
        // any thread.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
