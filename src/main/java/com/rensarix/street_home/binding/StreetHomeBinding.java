/*
 * Binds two StreetBean variables to six views of a layout rooted in a RelativeLayout, on top of
 * the view fields held by StreetBinding. setStreetDetail and setStreetInfo, or setVariable with
 * their BR ids, each store a bean, set that bean's own dirty bit and ask for a rebind.
 * executeBindings then takes the bits and rewrites only the views tied to the beans that changed.
 * streetDetail drives bannerRecyclerView's visibility and the hintText and statusText texts, while
 * streetInfo drives mHeaderText, emptyText and retryText. invalidateAll, which the constructor
 * calls, sets the full-rebind bit so the first pass updates all six views.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.BR;
import com.rensarix.street_home.R;

public class StreetHomeBinding extends StreetBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ids start at slot 8, so slots 1 to 7 have no entry here. The constructor still reads
        // them, including slot 3 for mHeaderText, so mapBindings fills them without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.smartRefreshLayout, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.rootView, 10);
        sViewsWithIds.put(R.id.topBackground, 11);
        sViewsWithIds.put(R.id.topLayout, 12);
        sViewsWithIds.put(R.id.shakeView, 13);
        sViewsWithIds.put(R.id.tabLayout, 14);
        sViewsWithIds.put(R.id.likeView, 15);
        sViewsWithIds.put(R.id.recommendView, 16);
        sViewsWithIds.put(R.id.packView, 17);
        sViewsWithIds.put(R.id.likeLayout, 18);
        sViewsWithIds.put(R.id.likeStreetLayout, 19);
        sViewsWithIds.put(R.id.likeStreetImage, 20);
        sViewsWithIds.put(R.id.likeMyLabel, 21);
        sViewsWithIds.put(R.id.likeMyLayout, 22);
        sViewsWithIds.put(R.id.likeMyList, 23);
        sViewsWithIds.put(R.id.likePickLabel, 24);
        sViewsWithIds.put(R.id.likePickList, 25);
        sViewsWithIds.put(R.id.likeDiscountLabel, 26);
        sViewsWithIds.put(R.id.likeViewPager, 27);
        sViewsWithIds.put(R.id.recommendLayout, 28);
        sViewsWithIds.put(R.id.emptyLayout, 29);
        sViewsWithIds.put(R.id.emptyText, 30);
        sViewsWithIds.put(R.id.lookText, 31);
        sViewsWithIds.put(R.id.openText, 32);
        sViewsWithIds.put(R.id.recommendStreetLayout, 33);
        sViewsWithIds.put(R.id.recommendStreetImage, 34);
        sViewsWithIds.put(R.id.recommendTop1, 35);
        sViewsWithIds.put(R.id.recommendTopImage, 36);
        sViewsWithIds.put(R.id.recommendTopName, 37);
        sViewsWithIds.put(R.id.recommendTopNum, 38);
        sViewsWithIds.put(R.id.recommendTopList, 39);
        sViewsWithIds.put(R.id.recommendBack1, 40);
        sViewsWithIds.put(R.id.recommendBackImage, 41);
        sViewsWithIds.put(R.id.recommendBackName, 42);
        sViewsWithIds.put(R.id.recommendBackNum, 43);
        sViewsWithIds.put(R.id.recommendBackList, 44);
        sViewsWithIds.put(R.id.recommendCategory, 45);
        sViewsWithIds.put(R.id.packList, 46);
        sViewsWithIds.put(R.id.fakeLike, 47);
        sViewsWithIds.put(R.id.titleText, 48);
        sViewsWithIds.put(R.id.labelLayout, 49);
        sViewsWithIds.put(R.id.likeLabel, 50);
        sViewsWithIds.put(R.id.recommendLabel, 51);
        sViewsWithIds.put(R.id.packLabel, 52);
        sViewsWithIds.put(R.id.backTop, 53);
        sViewsWithIds.put(R.id.flShakeContainer, 54);
        sViewsWithIds.put(R.id.recyclerView, 55);
        sViewsWithIds.put(R.id.recommendRecyclerView, 56);
    }

    // views
    private final android.widget.RelativeLayout mRootLayout;
    /**
     * Written only in the streetInfo branch of executeBindings, from getComeTime().
     */
    private final android.widget.TextView mHeaderText;

    // 0x1: streetDetail changed, 0x2: streetInfo changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public StreetHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 57 is the bindings array length. It must stay one more than the highest slot, 56, or the
        // last views have nowhere to be stored.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludedLayouts, sViewsWithIds));
    }

    private StreetHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // All 55 slots other than 0 and 3 go to StreetBinding in its own parameter order, so they
        // are read out of sequence. Each index must match the type cast at its position, or
        // ClassCastException is thrown. Slots 0 and 3 are kept here as mRootLayout and
        // mHeaderText.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[53]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.LinearLayout) bindings[47]
                , (android.widget.FrameLayout) bindings[54]
                , (android.widget.LinearLayout) bindings[49]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.TextView) bindings[50]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.RelativeLayout) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[23]
                , (android.widget.ImageView) bindings[24]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (com.rensarix.street_home.ui.view.ShoppingExpandView) bindings[15]
                , (androidx.viewpager.widget.ViewPager) bindings[27]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[52]
                , (androidx.recyclerview.widget.RecyclerView) bindings[46]
                , (com.rensarix.street_home.ui.view.ShoppingExpandView) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[40]
                , (android.widget.ImageView) bindings[41]
                , (androidx.recyclerview.widget.RecyclerView) bindings[44]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[43]
                , (androidx.recyclerview.widget.RecyclerView) bindings[45]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.TextView) bindings[51]
                , (android.widget.LinearLayout) bindings[28]
                , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[34]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
                , (androidx.cardview.widget.CardView) bindings[35]
                , (android.widget.ImageView) bindings[36]
                , (androidx.recyclerview.widget.RecyclerView) bindings[39]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[38]
                , (com.rensarix.street_home.ui.view.ShoppingExpandView) bindings[16]
                , (android.widget.RelativeLayout) bindings[10]
                , (androidx.core.widget.NestedScrollView) bindings[9]
                , (com.airbnb.lottie.LottieAnimationView) bindings[13]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[48]
                , (android.widget.ImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[55]
                , (androidx.recyclerview.widget.RecyclerView) bindings[56]
        );
        // Each view that executeBindings writes has its tag cleared here, along with bottomFrame
        // and the root; mapBindings has already placed all of them in their slots.
        this.bannerRecyclerView.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mHeaderText = (android.widget.TextView) bindings[3];
        this.mHeaderText.setTag(null);
        this.bottomFrame.setTag(null);
        this.emptyText.setTag(null);
        this.retryText.setTag(null);
        this.hintText.setTag(null);
        this.statusText.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every field is set, because it sets the 0x4 bit and requests a rebind
        // that reads these views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 or 0x2 bit is dropped. Nothing is lost,
            // because 0x4 passes both tests in executeBindings: 0x4 & 0x5 and 0x4 & 0x6 are both
            // non-zero.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter
            // until the next pass takes the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An unknown id leaves both beans untouched and returns false. A value that is not a
        // StreetBean throws ClassCastException in the cast.
        if (BR.streetDetail == variableId) {
            setStreetDetail((com.rensarix.street_home.bean.StreetBean) variable);
        } else if (BR.streetInfo == variableId) {
            setStreetInfo((com.rensarix.street_home.bean.StreetBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStreetDetail(com.rensarix.street_home.bean.StreetBean StreetDetail) {
        // The bean is stored before its bit is set, so the pass that sees 0x1 reads the new value.
        // If both setters are called before that pass, the flags hold 0x3 and one executeBindings
        // handles both.
        this.mStreetDetail = StreetDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding, which is itself observable, under the
        // streetDetail property id.
        notifyPropertyChanged(BR.streetDetail);
        super.requestRebind();
    }

    @Override
    public void setStreetInfo(com.rensarix.street_home.bean.StreetBean StreetInfo) {
        this.mStreetInfo = StreetInfo;
        synchronized (this) {
            // Same as setStreetDetail but with bit 0x2, which only the 0x6 test in executeBindings
            // picks up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.streetInfo);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so no bean field is observed. Changes made inside a StreetBean
     * after it is set reach the views only when a setter or invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock. A setter running meanwhile therefore
            // sets its bit on the cleared value and requests another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensarix.street_home.bean.StreetBean streetDetail = this.mStreetDetail;
        com.rensarix.street_home.bean.StreetBean streetInfo = this.mStreetInfo;
        // Starts at 0, which is the value of View.VISIBLE, and only ever changes to View.GONE.
        int streetDetailShowCategoryViewVisibleViewGone = 0;
        java.lang.String streetInfoComeTime = null;
        java.lang.CharSequence streetDetailTipText = null;
        java.lang.String streetDetailJmc = null;
        java.lang.CharSequence streetInfoTipText = null;
        java.lang.String streetInfoJmc = null;

        // Taken when streetDetail changed (0x1) or on a full rebind (0x4). With flags 0x2 from
        // setStreetInfo alone, 0x2 & 0x5 is 0, so this branch and its matching writes are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean streetDetailShowCategory = false;
            // A null streetDetail leaves both texts null and showCategory false, so
            // bannerRecyclerView goes GONE and null is passed to both setText calls.
            if (streetDetail != null) {
                // read streetDetail.tipText
                streetDetailTipText = streetDetail.getTipText();

                // read streetDetail.jmc
                streetDetailJmc = streetDetail.getJmc();

                // read streetDetail.showCategory()
                streetDetailShowCategory = streetDetail.showCategory();
            }
            // 0x10: showCategory() was true, 0x8: it was false
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= streetDetailShowCategory ? 0x10L : 0x8L;
            }
            // read streetDetail.showCategory() ? View.VISIBLE : View.GONE
            if (!streetDetailShowCategory) {
                // Example: if showCategory() is false the value becomes GONE; if it is true it
                // stays 0, so bannerRecyclerView is shown.
                streetDetailShowCategoryViewVisibleViewGone = View.GONE;
            }
        }
        // Taken on 0x2 or 0x4. The null check is part of the condition, so a null streetInfo keeps
        // all three texts null, and they are still written below.
        if ((dirtyFlags & 0x6L) != 0 && streetInfo != null) {
            // read streetInfo.comeTime
            streetInfoComeTime = streetInfo.getComeTime();

            // read streetInfo.tipText
            streetInfoTipText = streetInfo.getTipText();

            // read streetInfo.jmc
            streetInfoJmc = streetInfo.getJmc();
        }
        // The writes repeat the read test, so views tied to an unchanged bean keep their current
        // values.
        if ((dirtyFlags & 0x5L) != 0) {
            this.bannerRecyclerView.setVisibility(streetDetailShowCategoryViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, streetDetailJmc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, streetDetailTipText);
        }
        // mHeaderText shows comeTime, emptyText shows jmc and retryText shows tipText, all taken
        // from streetInfo.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mHeaderText, streetInfoComeTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, streetInfoJmc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.retryText, streetInfoTipText);
        }
    }
}
