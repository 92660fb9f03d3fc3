/*
 * Binds a store detail screen to a HomeStoreViewModel. Five LiveData values from the model (coupon
 * visibility, surroundings, good coupon, store detail and member card) drive the text and
 * visibility of twenty views. setStoreDetail or setVariable stores the model and marks it dirty,
 * and each observed LiveData change arrives through onFieldChange and sets its own bit in
 * mDirtyFlags. executeBindings snapshots those bits and recomputes only the groups whose mask
 * matches. It re-registers each LiveData under a fixed slot, then writes results to the views
 * guarded by the same masks.
 */
package com.rensarix.street_home.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.rensarix.street_common.bean.StoreMemberCardInfo;
import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;
import com.rensarix.street_home.bean.StoreAroundBean;
import com.rensarix.street_home.bean.StoreDetailBean;
import com.rensarix.street_home.bean.StoreGoodCoupon;
import com.rensarix.street_home.viewmodel.HomeStoreViewModel;

public class StoreHomeBinding extends StoreDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression go in slots 21 to 64 of the bindings array. Slots 0 to
        // 20 hold the root and the views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 21);
        sViewsWithIds.put(R.id.viewPager, 22);
        sViewsWithIds.put(R.id.smartRefreshLayout, 23);
        sViewsWithIds.put(R.id.scrollView, 24);
        sViewsWithIds.put(R.id.fakeImage, 25);
        sViewsWithIds.put(R.id.imageCountText, 26);
        sViewsWithIds.put(R.id.vipText, 27);
        sViewsWithIds.put(R.id.nameLayout, 28);
        sViewsWithIds.put(R.id.labelView, 29);
        sViewsWithIds.put(R.id.location_item, 30);
        sViewsWithIds.put(R.id.distanceLayout, 31);
        sViewsWithIds.put(R.id.distanceText, 32);
        sViewsWithIds.put(R.id.navText, 33);
        sViewsWithIds.put(R.id.tv_navigation, 34);
        sViewsWithIds.put(R.id.dishLayout, 35);
        sViewsWithIds.put(R.id.dishMoreText, 36);
        sViewsWithIds.put(R.id.dishRefreshLayout, 37);
        sViewsWithIds.put(R.id.dishList, 38);
        sViewsWithIds.put(R.id.couponLayout, 39);
        sViewsWithIds.put(R.id.recycleView, 40);
        sViewsWithIds.put(R.id.moreMask, 41);
        sViewsWithIds.put(R.id.moreText, 42);
        sViewsWithIds.put(R.id.textView6, 43);
        sViewsWithIds.put(R.id.faceImage, 44);
        sViewsWithIds.put(R.id.commentAllText, 45);
        sViewsWithIds.put(R.id.ivClockType1, 46);
        sViewsWithIds.put(R.id.ivClockType2, 47);
        sViewsWithIds.put(R.id.ivClockType3, 48);
        sViewsWithIds.put(R.id.ivClockType4, 49);
        sViewsWithIds.put(R.id.commentTipText, 50);
        sViewsWithIds.put(R.id.commentDataText, 51);
        sViewsWithIds.put(R.id.commentIconView, 52);
        sViewsWithIds.put(R.id.commentNameText, 53);
        sViewsWithIds.put(R.id.commentMyText, 54);
        sViewsWithIds.put(R.id.commentTimeText, 55);
        sViewsWithIds.put(R.id.commentText, 56);
        sViewsWithIds.put(R.id.streetViewPager, 57);
        sViewsWithIds.put(R.id.imgBack, 58);
        sViewsWithIds.put(R.id.titleLayout, 59);
        sViewsWithIds.put(R.id.imgBackBlack, 60);
        sViewsWithIds.put(R.id.clockLayout, 61);
        sViewsWithIds.put(R.id.locationTipLayout, 62);
        sViewsWithIds.put(R.id.memberCardLayout, 63);
        sViewsWithIds.put(R.id.imageLayout, 64);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Views used only by this class, taken from the bindings array; the number in each name is the
     * slot the view was read from.
     */
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final LinearLayout mboundView16;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final ConstraintLayout mboundView7;

    /**
     * mapBindings walks the root once and fills the slot array, which the private constructor
     * below unpacks into fields.
     */
    public StoreHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 65 is the highest slot (64) plus one. Adding a slot past 64 means this size must grow
        // with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private StoreHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of LiveData slots (0 to 4) that executeBindings registers and
        // onFieldChange dispatches, so a sixth observed value needs it raised. Each cast index
        // must equal the slot that view was mapped to, and the order must follow the parent
        // constructor's parameters. A mismatch throws ClassCastException here or silently wires
        // the wrong view.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[52]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal) bindings[37]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.viewpager.widget.ViewPager) bindings[57]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            );
        // Views that carry expressions had tags in the layout so mapBindings could find them;
        // those tags are set back to null here, for inherited fields and for the local mboundView
        // fields alike.
        this.couponAmount.setTag(null);
        this.topLayout.setTag(null);
        this.couponText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.discountLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.imageCountText.setTag(null);
        this.storeTitle.setTag(null);
        this.tvNavigation.setTag(null);
        this.topImage.setTag(null);
        this.tagLayout.setTag(null);
        // Links the root view to this binding so it can be found from the view later. This runs
        // only after every field is assigned.
        setRootTag(root);
        // Scheduled last so the first pass sees all view fields set. It also replaces the all-ones
        // starting value of mDirtyFlags with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing loses nothing: 0x40 is in every group mask (0x61,
                // 0x62, 0x64, 0x68, 0x70), so the next pass recomputes and rewrites every view
                // anyway.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any invalidate, model change or LiveData change until executeBindings clears
        // the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; its value is cast to HomeStoreViewModel, so another
        // type throws ClassCastException. Other ids return false so the caller knows this layout
        // does not use them.
        if (BindingVariables.viewModel == variableId) {
            setStoreDetail((HomeStoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStoreDetail(@Nullable HomeStoreViewModel StoreDetail) {
        this.mStoreDetail = StoreDetail;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Lets listeners on this binding learn that the viewModel variable changed before the
        // rebind is requested.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the slots passed to updateLiveDataRegistration in
        // executeBindings, so the slot order there and here must stay the same. An unknown slot
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAroundData((androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreAroundBean>) object, fieldId);
            case 2 :
                return onChangeCouponData((androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreGoodCoupon>) object, fieldId);
            case 3 :
                return onChangeDetailData((androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreDetailBean>) object, fieldId);
            case 4 :
                return onChangeMemberCard((androidx.lifecycle.MutableLiveData<com.rensarix.street_common.bean.StoreMemberCardInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds the LiveData that executeBindings registers there, which is getCouponVisible().
     * A change sets 0x1, which only the 0x61 mask matches, so only mboundView6's visibility is
     * rebound.
     */
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Only a whole-value change, BindingVariables.all, marks the binding dirty; a true result
        // tells the binding framework that a rebind is needed.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is getAround(). Its bit 0x2 is matched only by the 0x62 mask, which rebinds
     * mboundView18, mboundView19 and tabLayout.
     */
    private boolean onChangeAroundData(androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreAroundBean> LiveData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is getGoodCoupon(). Its bit 0x4 is matched only by the 0x64 mask, which rebinds
     * couponAmount, couponText, mboundView7 and imageCountText.
     */
    private boolean onChangeCouponData(androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreGoodCoupon> LiveData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is getDetail(). Its bit 0x8 is matched only by the 0x68 mask, which drives eleven
     * view writes, the largest group.
     */
    private boolean onChangeDetailData(androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreDetailBean> LiveData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is getMemberCard(). Its bit 0x10 is matched only by the 0x70 mask, which sets the
     * visibility of topImage and tagLayout together.
     */
    private boolean onChangeMemberCard(androidx.lifecycle.MutableLiveData<com.rensarix.street_common.bean.StoreMemberCardInfo> LiveData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and resetting the field in one locked step means a change that lands
        // mid-pass sets mDirtyFlags again and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        HomeStoreViewModel StoreDetail = mStoreDetail;
        // Starts as null because it is only assigned when the member card LiveData exists.
        StoreMemberCardInfo memberCardValue = null;
        int tipVisibility;
        int couponVisibility;
        int commentVisibility;
        String payDiscountText;
        int dpjsVisibility;
        int couponVisibleVisibility;
        int streetVisibility;
        String numText;
        String lzjmc;
        String goodCouponText;
        String goodCouponAmount;
        String dz;
        int vipGuideVisibility;
        String dpjs;
        String discountNum;
        String discountLabel;
        int payDiscountVisibility;
        String dpjc;
        int vipVisibility;

        // Bits 0x1 to 0x10 are the five LiveData slots, 0x20 a new model and 0x40 a full
        // invalidate, and 0x7f is their union. For example, after invalidateAll (0x40) every group
        // runs; after only a detail change (0x8) only the 0x68 group runs.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each group mask is its slot bit plus 0x60, so the group is recomputed when its own
            // LiveData changed, the model changed or everything was invalidated.
            long couponVisibleDirty = dirtyFlags & 0x61L;
            if (couponVisibleDirty != 0) {
                MutableLiveData<Boolean> StoreDetailCouponVisible;
                // With no model, the LiveData is null, which both removes the old observation and
                // makes the value false below.
                if (StoreDetail != null) {
                    StoreDetailCouponVisible = StoreDetail.getCouponVisible();
                } else {
                    StoreDetailCouponVisible = null;
                }
                // Registering the current LiveData in slot 0 makes later changes call
                // onFieldChange with localFieldId 0; registering null drops the earlier observer.
                updateLiveDataRegistration(0, StoreDetailCouponVisible);
                // safeUnbox turns a null or missing Boolean into false, so an unset value hides
                // mboundView6.
                boolean couponVisible = ViewDataBinding.safeUnbox(StoreDetailCouponVisible != null ? StoreDetailCouponVisible.getValue() : null);
                if (couponVisibleDirty != 0) {
                    dirtyFlags |= couponVisible ? 0x1000000L : 0x800000L;
                }
                couponVisibleVisibility = couponVisible ? View.VISIBLE : View.GONE;
            } else {
                // This 0 is never written to a view: mboundView6 is only updated when the same
                // 0x61 mask matched, and then the value above was computed.
                couponVisibleVisibility = 0;
            }

            long aroundDirty = dirtyFlags & 0x62L;
            if (aroundDirty != 0) {
                MutableLiveData<StoreAroundBean> StoreDetailAround;
                if (StoreDetail != null) {
                    StoreDetailAround = StoreDetail.getAround();
                } else {
                    StoreDetailAround = null;
                }
                // Re-registered on every pass of this group, so a model swap moves the observation
                // to the new model's LiveData.
                updateLiveDataRegistration(1, StoreDetailAround);
                StoreAroundBean StoreDetailAroundGetValue;
                if (StoreDetailAround != null) {
                    StoreDetailAroundGetValue = StoreDetailAround.getValue();
                } else {
                    StoreDetailAroundGetValue = null;
                }
                boolean storeAroundBeanShowStreet;
                // A null surroundings value leaves both texts null and hides tabLayout.
                if (StoreDetailAroundGetValue != null) {
                    lzjmc = StoreDetailAroundGetValue.getLzjmc();
                    storeAroundBeanShowStreet = StoreDetailAroundGetValue.showStreet();
                    numText = StoreDetailAroundGetValue.getNumText();
                } else {
                    numText = null;
                    lzjmc = null;
                    storeAroundBeanShowStreet = false;
                }
                if (aroundDirty != 0) {
                    dirtyFlags |= storeAroundBeanShowStreet ? 0x400L : 0x200L;
                }
                streetVisibility = storeAroundBeanShowStreet ? View.VISIBLE : View.GONE;
            } else {
                numText = null;
                lzjmc = null;
                streetVisibility = 0;
            }

            long couponDirty = dirtyFlags & 0x64L;
            if (couponDirty != 0) {
                MutableLiveData<StoreGoodCoupon> StoreDetailGoodCoupon;
                if (StoreDetail != null) {
                    StoreDetailGoodCoupon = StoreDetail.getGoodCoupon();
                } else {
                    StoreDetailGoodCoupon = null;
                }
                // Slot 2 registration; a null goodCoupon LiveData removes the observer for this
                // slot.
                updateLiveDataRegistration(2, StoreDetailGoodCoupon);
                StoreGoodCoupon StoreDetailGoodCouponGetValue;
                if (StoreDetailGoodCoupon != null) {
                    StoreDetailGoodCouponGetValue = StoreDetailGoodCoupon.getValue();
                } else {
                    StoreDetailGoodCouponGetValue = null;
                }
                boolean showTip;
                boolean showCoupon;
                // With no coupon value, both texts are null and both flags are false, so
                // mboundView7 and imageCountText are hidden.
                if (StoreDetailGoodCouponGetValue != null) {
                    showTip = StoreDetailGoodCouponGetValue.showTip();
                    goodCouponText = StoreDetailGoodCouponGetValue.getText();
                    goodCouponAmount = StoreDetailGoodCouponGetValue.amountText();
                    showCoupon = StoreDetailGoodCouponGetValue.showCoupon();
                } else {
                    goodCouponText = null;
                    goodCouponAmount = null;
                    showCoupon = false;
                    showTip = false;
                }
                if (couponDirty != 0) {
                    dirtyFlags |= showTip ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    dirtyFlags |= showCoupon ? 0x4000L : 0x2000L;
                }
                // showTip drives imageCountText and showCoupon drives mboundView7; true gives
                // VISIBLE and false gives GONE.
                tipVisibility = showTip ? View.VISIBLE : View.GONE;
                couponVisibility = showCoupon ? View.VISIBLE : View.GONE;
            } else {
                goodCouponText = null;
                goodCouponAmount = null;
                couponVisibility = 0;
                tipVisibility = 0;
            }

            long detailDirty = dirtyFlags & 0x68L;
            if (detailDirty != 0) {
                MutableLiveData<StoreDetailBean> StoreDetailDetail;
                if (StoreDetail != null) {
                    StoreDetailDetail = StoreDetail.getDetail();
                } else {
                    StoreDetailDetail = null;
                }
                // Slot 3 registration for the store detail LiveData; its changes return through
                // onChangeDetailData.
                updateLiveDataRegistration(3, StoreDetailDetail);
                StoreDetailBean StoreDetailDetailGetValue;
                if (StoreDetailDetail != null) {
                    StoreDetailDetailGetValue = StoreDetailDetail.getValue();
                } else {
                    StoreDetailDetailGetValue = null;
                }
                boolean showComment;
                boolean showPayDiscount;
                boolean showVipGuide;
                String payDiscountZk;
                // A null detail value sets every string to null and every flag to false, so the
                // comment block, the pay-discount layout and topLayout are hidden.
                if (StoreDetailDetailGetValue != null) {
                    showComment = StoreDetailDetailGetValue.showComment();
                    dz = StoreDetailDetailGetValue.getDz();
                    showPayDiscount = StoreDetailDetailGetValue.showPayDiscount();
                    showVipGuide = StoreDetailDetailGetValue.showVipGuide();
                    dpjc = StoreDetailDetailGetValue.getDpjc();
                    dpjs = StoreDetailDetailGetValue.getDpjs();
                    payDiscountZk = StoreDetailDetailGetValue.getPayDiscountZk();
                    discountLabel = StoreDetailDetailGetValue.discountLabel();
                    discountNum = StoreDetailDetailGetValue.discountNum();
                } else {
                    payDiscountZk = null;
                    dz = null;
                    dpjc = null;
                    dpjs = null;
                    discountNum = null;
                    discountLabel = null;
                    showComment = false;
                    showPayDiscount = false;
                    showVipGuide = false;
                }
                if (detailDirty != 0) {
                    dirtyFlags |= showComment ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= showPayDiscount ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= showVipGuide ? 0x10000L : 0x8000L;
                }
                commentVisibility = showComment ? View.VISIBLE : View.GONE;
                payDiscountVisibility = showPayDiscount ? View.VISIBLE : View.GONE;
                vipGuideVisibility = showVipGuide ? View.VISIBLE : View.GONE;
                // Unlike the flags above, dpjs visibility is tied to its text: null or "" hides
                // mboundView4 and any other value shows it.
                boolean dpjsEmpty = TextUtils.isEmpty(dpjs);
                // Plain string concatenation appends a fixed one-character suffix. For example,
                // "8.5" becomes "8.5" followed by the suffix, and a null discount becomes the
                // letters null followed by it.
                payDiscountText = payDiscountZk + "\u6298";
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= dpjsEmpty ? 0x1000L : 0x800L;
                }
                dpjsVisibility = dpjsEmpty ? View.GONE : View.VISIBLE;
            } else {
                payDiscountText = null;
                dz = null;
                dpjc = null;
                dpjs = null;
                discountNum = null;
                discountLabel = null;
                commentVisibility = 0;
                dpjsVisibility = 0;
                payDiscountVisibility = 0;
                vipGuideVisibility = 0;
            }

            long memberCardDirty = dirtyFlags & 0x70L;
            if (memberCardDirty != 0) {
                MutableLiveData<StoreMemberCardInfo> StoreDetailMemberCard;
                if (StoreDetail != null) {
                    StoreDetailMemberCard = StoreDetail.getMemberCard();
                } else {
                    StoreDetailMemberCard = null;
                }
                // Slot 4 registration for the member card LiveData; the value read below is kept
                // in memberCardValue.
                updateLiveDataRegistration(4, StoreDetailMemberCard);
                if (StoreDetailMemberCard != null) {
                    memberCardValue = StoreDetailMemberCard.getValue();
                }
                boolean showVip;
                // No card value means showVip is false, which hides both topImage and tagLayout.
                if (memberCardValue != null) {
                    showVip = memberCardValue.showVip();
                } else {
                    showVip = false;
                }
                if (memberCardDirty != 0) {
                    dirtyFlags |= showVip ? 0x100L : 0x80L;
                }
                vipVisibility = showVip ? View.VISIBLE : View.GONE;
            } else {
                vipVisibility = 0;
            }
        } else {
            // These placeholders only satisfy definite assignment. No bit in 0x7f is set here, and
            // every write below needs at least one of those bits, so none of them reaches a view.
            goodCouponAmount = null;
            goodCouponText = null;
            discountLabel = null;
            discountNum = null;
            dpjs = null;
            dz = null;
            payDiscountText = null;
            dpjc = null;
            lzjmc = null;
            numText = null;
            vipGuideVisibility = 0;
            commentVisibility = 0;
            couponVisibility = 0;
            tipVisibility = 0;
            dpjsVisibility = 0;
            payDiscountVisibility = 0;
            streetVisibility = 0;
            couponVisibleVisibility = 0;
            vipVisibility = 0;
        }
        // Each write block uses the same mask as the group that computed its values, so a view is
        // only touched when its inputs were recomputed. TextViewBindingAdapter.setText leaves a
        // view alone when the new text equals the current text.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.couponAmount, goodCouponAmount);
            TextViewBindingAdapter.setText(this.couponText, goodCouponText);
            this.mboundView7.setVisibility(couponVisibility);
            this.imageCountText.setVisibility(tipVisibility);
        }
        // storeTitle and tvNavigation both show dpjc, and topLayout follows showVipGuide, so a
        // detail change updates all of them at once.
        if ((dirtyFlags & 0x68L) != 0) {
            this.topLayout.setVisibility(vipGuideVisibility);
            TextViewBindingAdapter.setText(this.mboundView12, discountLabel);
            TextViewBindingAdapter.setText(this.mboundView13, discountNum);
            TextViewBindingAdapter.setText(this.mboundView15, payDiscountText);
            this.mboundView16.setVisibility(commentVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, dpjs);
            this.mboundView4.setVisibility(dpjsVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, dz);
            this.discountLayout.setVisibility(payDiscountVisibility);
            TextViewBindingAdapter.setText(this.storeTitle, dpjc);
            TextViewBindingAdapter.setText(this.tvNavigation, dpjc);
        }
        // Surroundings results go to mboundView18 (lzjmc), mboundView19 (numText) and tabLayout
        // (street visibility).
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, lzjmc);
            TextViewBindingAdapter.setText(this.mboundView19, numText);
            this.tabLayout.setVisibility(streetVisibility);
        }
        // Only the coupon-visible flag, registered in slot 0, controls mboundView6.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView6.setVisibility(couponVisibleVisibility);
        }
        // One member card flag sets the visibility of two views, so they always show or hide
        // together.
        if ((dirtyFlags & 0x70L) != 0) {
            this.topImage.setVisibility(vipVisibility);
            this.tagLayout.setVisibility(vipVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
