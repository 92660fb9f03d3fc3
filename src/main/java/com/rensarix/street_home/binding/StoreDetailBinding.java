/*
 * Binds the store detail screen to a HomeStoreViewModel. Four LiveData values on the view model
 * each own one bit of mDirtyFlags and one observer slot: around, goodCoupon, detail and
 * memberCard. setViewModel, the LiveData change callbacks and invalidateAll set bits and request a
 * rebind. executeBindings then takes and clears the bits under the lock, re-reads only the groups
 * whose bits are set, and writes texts and visibilities to the matching views. The view model bit
 * 0x10 and the invalidate bit 0x20 fall inside every group mask, so either one refreshes all four
 * groups.
 */
package com.rensarix.street_home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.BR;
import com.rensarix.street_home.R;
import com.rensarix.street_home.viewmodel.HomeStoreViewModel;

public class StoreDetailBinding extends StreetHomeHorizontalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds 
            = new SparseIntArray();
    static {
        // Views reached only by id take slots 20 to 55 of the 56-slot array. Slots 0 to 19 hold
        // the root and the views tagged for expression binding, which is why only those views get
        // setTag(null) in the constructor.
        sViewsWithIds.put(R.id.imgBack, 20);
        sViewsWithIds.put(R.id.topTextLayout, 21);
        sViewsWithIds.put(R.id.countdownText, 22);
        sViewsWithIds.put(R.id.scrollView, 23);
        sViewsWithIds.put(R.id.viewPager, 24);
        sViewsWithIds.put(R.id.imageCountText, 25);
        sViewsWithIds.put(R.id.vipText, 26);
        sViewsWithIds.put(R.id.nameLayout, 27);
        sViewsWithIds.put(R.id.labelView, 28);
        sViewsWithIds.put(R.id.location_item, 29);
        sViewsWithIds.put(R.id.distanceLayout, 30);
        sViewsWithIds.put(R.id.distanceText, 31);
        sViewsWithIds.put(R.id.navText, 32);
        sViewsWithIds.put(R.id.tv_navigation, 33);
        sViewsWithIds.put(R.id.dishLayout, 34);
        sViewsWithIds.put(R.id.dishMoreText, 35);
        sViewsWithIds.put(R.id.dishRefreshLayout, 36);
        sViewsWithIds.put(R.id.dishList, 37);
        sViewsWithIds.put(R.id.couponLayout, 38);
        sViewsWithIds.put(R.id.recycleView, 39);
        sViewsWithIds.put(R.id.moreMask, 40);
        sViewsWithIds.put(R.id.moreText, 41);
        sViewsWithIds.put(R.id.faceImage, 42);
        sViewsWithIds.put(R.id.commentAllText, 43);
        sViewsWithIds.put(R.id.ivClockType1, 44);
        sViewsWithIds.put(R.id.ivClockType2, 45);
        sViewsWithIds.put(R.id.ivClockType3, 46);
        sViewsWithIds.put(R.id.ivClockType4, 47);
        sViewsWithIds.put(R.id.commentTipText, 48);
        sViewsWithIds.put(R.id.commentDataText, 49);
        sViewsWithIds.put(R.id.commentIconView, 50);
        sViewsWithIds.put(R.id.commentNameText, 51);
        sViewsWithIds.put(R.id.commentMyText, 52);
        sViewsWithIds.put(R.id.commentTimeText, 53);
        sViewsWithIds.put(R.id.commentText, 54);
        sViewsWithIds.put(R.id.streetViewPager, 55);
    }
    // pending rebind flags, one bit per observed field or derived value
    private long mDirtyFlags = -1L;
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout streetLayout;
    @Nullable
    private final android.widget.TextView tvCouponTip;
    @Nullable
    private final android.widget.TextView tvDiscountLabel;
    @Nullable
    private final android.widget.TextView tvDiscountNum;
    @Nullable
    private final android.widget.TextView tvDpjs;
    @Nullable
    private final android.widget.TextView tvDz;
    @Nullable
    private final android.widget.TextView tvPayDiscount;
    @Nullable
    private final android.widget.TextView tvStoreName;
    @Nullable
    private final android.widget.TextView tvStoreNum;
    @Nullable
    private final android.widget.LinearLayout vipLayout;
    @Nullable
    private final android.widget.LinearLayout activityLayout;

    public StoreDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views indexed by slot. The size 56
        // must cover the highest slot, 55.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    private StoreDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, matching cases 0 to 3 in onFieldChange.
        // The arguments are positional and many share a type, so a reordered list still compiles
        // but wires the wrong view to a superclass field.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[43]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (com.rensarix.lib_widget.view.RoundAngleImageView) bindings[50]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal) bindings[36]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (androidx.core.widget.NestedScrollView) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.viewpager.widget.ViewPager) bindings[55]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[26]
            );
        // Removes the binding tags from the views that executeBindings writes, once the superclass
        // has stored those views.
        this.headerTitle.setTag(null);
        this.cardLayout.setTag(null);
        this.tagLayout.setTag(null);
        this.sideTitle.setTag(null);
        // executeBindings reads these fields back, so each must be assigned before invalidateAll
        // below schedules the first pass.
        this.tvCouponTip = (android.widget.TextView) bindings[10];
        this.tvCouponTip.setTag(null);
        this.tvDiscountLabel = (android.widget.TextView) bindings[12];
        this.tvDiscountLabel.setTag(null);
        this.tvDiscountNum = (android.widget.TextView) bindings[13];
        this.tvDiscountNum.setTag(null);
        this.tvPayDiscount = (android.widget.TextView) bindings[15];
        this.tvPayDiscount.setTag(null);
        this.vipLayout = (android.widget.LinearLayout) bindings[16];
        this.vipLayout.setTag(null);
        this.tvStoreName = (android.widget.TextView) bindings[18];
        this.tvStoreName.setTag(null);
        this.tvStoreNum = (android.widget.TextView) bindings[19];
        this.tvStoreNum.setTag(null);
        this.tvDpjs = (android.widget.TextView) bindings[4];
        this.tvDpjs.setTag(null);
        this.tvDz = (android.widget.TextView) bindings[5];
        this.tvDz.setTag(null);
        this.activityLayout = (android.widget.LinearLayout) bindings[6];
        this.activityLayout.setTag(null);
        this.streetLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.streetLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.footerCard.setTag(null);
        this.tabSubtitle.setTag(null);
        this.secondIcon.setTag(null);
        this.footerLayoutTwo.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll runs last and sets bit
        // 0x20, so the first pass refreshes all four groups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every group mask (0x31, 0x32, 0x34 and 0x38), so a full
                // invalidate rewrites every bound view. For example, 0x20 & 0x34 = 0x20, which is
                // nonzero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and change callbacks hold when they
        // write them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Returning false tells the caller that the id is not a
        // variable of this layout. A value of any other type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HomeStoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeStoreViewModel ViewModel) {
        // The field is written before the flag, so the pass that the flag triggers reads the new
        // view model. Bit 0x10 is in every group mask, so a new view model causes all four
        // LiveData values to be read and registered again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged tells listeners on this binding that its viewModel property
        // changed. requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateLiveDataRegistration: 0
        // for around, 1 for goodCoupon, 2 for detail and 3 for memberCard. Returning true makes
        // the base class schedule a rebind. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onAroundChanged((androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreAroundBean>) object, fieldId);
            case 1 :
                return onCouponChanged((androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreGoodCoupon>) object, fieldId);
            case 2 :
                return onDetailChanged((androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreDetailBean>) object, fieldId);
            case 3 :
                return onMemberCardChanged((androidx.lifecycle.MutableLiveData<com.rensarix.street_common.bean.StoreMemberCardInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onAroundChanged(androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreAroundBean> ViewModelAround, int fieldId) {
        // Only a whole-value notification sets the bit. Any other field id leaves the flags
        // unchanged and returns false. Bit 0x1 falls only inside mask 0x31, so a new
        // StoreAroundBean re-reads just the street group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onCouponChanged(androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreGoodCoupon> ViewModelGoodCoupon, int fieldId) {
        // Bit 0x2 falls only inside mask 0x32, so a coupon change refreshes only headerTitle,
        // sideTitle, tvCouponTip and streetLayout.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDetailChanged(androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreDetailBean> ViewModelDetail, int fieldId) {
        // Bit 0x4 falls only inside mask 0x34. That is the largest group: five texts and six
        // visibilities taken from the detail value.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMemberCardChanged(androidx.lifecycle.MutableLiveData<com.rensarix.street_common.bean.StoreMemberCardInfo> ViewModelMemberCard, int fieldId) {
        // Bit 0x8 falls only inside mask 0x38, which drives just secondIcon and footerLayoutTwo.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A change that arrives during this pass
        // therefore sets a fresh bit and triggers another pass, instead of being cleared without
        // being seen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts as null, false or 0. When a group runs without a view model, LiveData
        // or value, its texts end up null, and its boolean-driven views become GONE through the
        // ternaries below.
        java.lang.String ViewModelDetailDpjc = null;
        boolean ViewModelGoodCouponShowTip = false;
        java.lang.String ViewModelGoodCouponText = null;
        boolean ViewModelDetailShowComment = false;
        int cardLayoutVISIBLEViewGONE = 0;
        int viewModelDetailShowActivityViewVISIBLEViewGONE = 0;
        com.rensarix.street_home.viewmodel.HomeStoreViewModel viewModel = this.mViewModel;
        int ViewModelGoodCouponShowTipViewVISIBLEViewGONE = 0;
        java.lang.String ViewModelAroundLZJMC = null;
        java.lang.String ViewModelGoodCouponAmountText = null;
        java.lang.String ViewModelDetailDpjs = null;
        int footerLayoutTwoVISIBLEViewGONE = 0;
        int secondIconVISIBLEViewGONE = 0;
        java.lang.String viewModelDetailPayDiscountZgText = null;
        java.lang.String ViewModelAroundNumText = null;
        boolean viewModelDetailShowPayDiscount = false;
        boolean ViewModelAroundShowStreet = false;
        java.lang.String ViewModelDetailDz = null;
        boolean ViewModelGoodCouponShowCoupon = false;
        java.lang.String ViewModelDetailDiscountNum = null;
        boolean viewModelDetailShowActivity = false;
        java.lang.String ViewModelDetailDiscountLabel = null;
        androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreDetailBean> ViewModelDetail = null;
        androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreAroundBean> ViewModelAround = null;
        androidx.lifecycle.MutableLiveData<com.rensarix.street_home.bean.StoreGoodCoupon> ViewModelGoodCoupon1 = null;
        boolean viewModelDetailShowVipGuide = false;
        androidx.lifecycle.MutableLiveData<com.rensarix.street_common.bean.StoreMemberCardInfo> ViewModelMemberCard = null;
        int viewModelDetailShowPayDiscountViewVISIBLEViewGONE = 0;
        boolean ViewModelMemberCardShowVip = false;
        int viewModelDetailShowCommentViewVISIBLEViewGONE = 0;
        int dpjsIsEmptyViewGONEViewVISIBLE = 0;
        int ViewModelGoodCouponShowCouponViewVISIBLEViewGONE = 0;
        int vipLayoutVISIBLEViewGONE = 0;
        boolean DpjsIsEmpty = false;

        // 0x3f covers bits 0x1 through 0x20, so this block is skipped only when nothing is
        // pending. For example, dirtyFlags 0x2 from a coupon change gives zero against 0x31, 0x34
        // and 0x38, so only the 0x32 group runs.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.around
                            ViewModelAround = viewModel.getAround();
                        }
                        // Registering on every run of this group keeps slot 0 observing whichever
                        // LiveData the current view model returns. Passing null, when there is no
                        // view model, drops the previous observer. LiveData changes reach
                        // onAroundChanged only once a lifecycle owner has been set on the binding.
                        updateLiveDataRegistration(0, ViewModelAround);


                        if (ViewModelAround != null) {
                            // read viewModel.around.getValue()
                            com.rensarix.street_home.bean.StoreAroundBean ViewModelAroundGetValue = ViewModelAround.getValue();


                            // Until a StoreAroundBean is present, the name and count stay null and
                            // showStreet stays false, so footerCard becomes GONE.
                            if (ViewModelAroundGetValue != null) {
                                // read viewModel.around.getValue().lzjmc
                                ViewModelAroundLZJMC = ViewModelAroundGetValue.getLzjmc();
                                // read viewModel.around.getValue().showStreet()
                                ViewModelAroundShowStreet = ViewModelAroundGetValue.showStreet();
                                // read viewModel.around.getValue().numText
                                ViewModelAroundNumText = ViewModelAroundGetValue.getNumText();
                            }
                        }
                    if((dirtyFlags & 0x31L) != 0) {
                        if(ViewModelAroundShowStreet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read viewModel.around.getValue().showStreet() ? View.VISIBLE : View.GONE
                        cardLayoutVISIBLEViewGONE = ((ViewModelAroundShowStreet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.goodCoupon
                            ViewModelGoodCoupon1 = viewModel.getGoodCoupon();
                        }
                        // Slot 1 follows the view model's goodCoupon LiveData in the same way that
                        // slot 0 follows around.
                        updateLiveDataRegistration(1, ViewModelGoodCoupon1);


                        if (ViewModelGoodCoupon1 != null) {
                            // read viewModel.goodCoupon.getValue()
                            com.rensarix.street_home.bean.StoreGoodCoupon ViewModelGoodCouponGetValue = ViewModelGoodCoupon1.getValue();


                            // With no coupon value, showTip and showCoupon both stay false. That
                            // hides tvCouponTip and streetLayout and gives both titles null text.
                            if (ViewModelGoodCouponGetValue != null) {
                                // read viewModel.goodCoupon.getValue().showTip()
                                ViewModelGoodCouponShowTip = ViewModelGoodCouponGetValue.showTip();
                                // read viewModel.goodCoupon.getValue().text
                                ViewModelGoodCouponText = ViewModelGoodCouponGetValue.getText();
                                // read viewModel.goodCoupon.getValue().showCoupon()
                                ViewModelGoodCouponShowCoupon = ViewModelGoodCouponGetValue.showCoupon();
                                // read viewModel.goodCoupon.getValue().amountText()
                                ViewModelGoodCouponAmountText = ViewModelGoodCouponGetValue.amountText();
                            }
                        }
                    if((dirtyFlags & 0x32L) != 0) {
                        if(ViewModelGoodCouponShowTip) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    if((dirtyFlags & 0x32L) != 0) {
                        if(ViewModelGoodCouponShowCoupon) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read viewModel.goodCoupon.getValue().showTip() ? View.VISIBLE : View.GONE
                        ViewModelGoodCouponShowTipViewVISIBLEViewGONE = ((ViewModelGoodCouponShowTip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.goodCoupon.getValue().showCoupon() ? View.VISIBLE : View.GONE
                        ViewModelGoodCouponShowCouponViewVISIBLEViewGONE = ((ViewModelGoodCouponShowCoupon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.detail
                            ViewModelDetail = viewModel.getDetail();
                        }
                        // Slot 2 tracks detail, the LiveData that feeds the most views on this
                        // screen.
                        updateLiveDataRegistration(2, ViewModelDetail);


                        if (ViewModelDetail != null) {
                            // read viewModel.detail.getValue()
                            com.rensarix.street_home.bean.StoreDetailBean ViewModelDetailGetValue = ViewModelDetail.getValue();


                            // Ten values are read from one StoreDetailBean. If the bean is null,
                            // all ten keep their defaults. The empty check on dpjs below then sees
                            // null, which TextUtils.isEmpty treats as empty.
                            if (ViewModelDetailGetValue != null) {
                                // read viewModel.detail.getValue().dpjc
                                ViewModelDetailDpjc = ViewModelDetailGetValue.getDpjc();
                                // read viewModel.detail.getValue().showComment()
                                ViewModelDetailShowComment = ViewModelDetailGetValue.showComment();
                                // read viewModel.detail.getValue().dpjs
                                ViewModelDetailDpjs = ViewModelDetailGetValue.getDpjs();
                                // read viewModel.detail.getValue().dz
                                ViewModelDetailDz = ViewModelDetailGetValue.getDz();
                                // read viewModel.detail.getValue().showPayDiscount()
                                viewModelDetailShowPayDiscount = ViewModelDetailGetValue.showPayDiscount();
                                // read viewModel.detail.getValue().payDiscountZk
                                viewModelDetailPayDiscountZgText = ViewModelDetailGetValue.getPayDiscountZk();
                                // read viewModel.detail.getValue().showVipGuide()
                                viewModelDetailShowVipGuide = ViewModelDetailGetValue.showVipGuide();
                                // read viewModel.detail.getValue().showActivity()
                                viewModelDetailShowActivity = ViewModelDetailGetValue.showActivity();
                                // read viewModel.detail.getValue().discountLabel()
                                ViewModelDetailDiscountLabel = ViewModelDetailGetValue.discountLabel();
                                // read viewModel.detail.getValue().discountNum()
                                ViewModelDetailDiscountNum = ViewModelDetailGetValue.discountNum();
                            }
                        }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(ViewModelDetailShowComment) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelDetailShowPayDiscount) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelDetailShowVipGuide) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelDetailShowActivity) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                        // read viewModel.detail.getValue().showComment() ? View.VISIBLE : View.GONE
                        viewModelDetailShowCommentViewVISIBLEViewGONE = ((ViewModelDetailShowComment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read TextUtils.isEmpty(viewModel.detail.getValue().dpjs)
                        DpjsIsEmpty = android.text.TextUtils.isEmpty(ViewModelDetailDpjs);
                        // read viewModel.detail.getValue().showPayDiscount() ? View.VISIBLE : View.GONE
                        viewModelDetailShowPayDiscountViewVISIBLEViewGONE = ((viewModelDetailShowPayDiscount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read (viewModel.detail.getValue().payDiscountZk) + ("折")
                        viewModelDetailPayDiscountZgText = (viewModelDetailPayDiscountZgText) + ("\u6298");
                        // read viewModel.detail.getValue().showVipGuide() ? View.VISIBLE : View.GONE
                        vipLayoutVISIBLEViewGONE = ((viewModelDetailShowVipGuide) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.detail.getValue().showActivity() ? View.VISIBLE : View.GONE
                        viewModelDetailShowActivityViewVISIBLEViewGONE = ((viewModelDetailShowActivity) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    if((dirtyFlags & 0x34L) != 0) {
                        if(DpjsIsEmpty) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read TextUtils.isEmpty(viewModel.detail.getValue().dpjs) ? View.GONE : View.VISIBLE
                        dpjsIsEmptyViewGONEViewVISIBLE = ((DpjsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.memberCard
                            ViewModelMemberCard = viewModel.getMemberCard();
                        }
                        // Slot 3 tracks memberCard, and its single showVip value drives two views.
                        updateLiveDataRegistration(3, ViewModelMemberCard);


                        if (ViewModelMemberCard != null) {
                            // read viewModel.memberCard.getValue()
                            com.rensarix.street_common.bean.StoreMemberCardInfo ViewModelMemberCardGetValue = ViewModelMemberCard.getValue();


                            // A null member card value keeps showVip false, which hides both
                            // secondIcon and footerLayoutTwo.
                            if (ViewModelMemberCardGetValue != null) {
                                // read viewModel.memberCard.getValue().showVip()
                                ViewModelMemberCardShowVip = ViewModelMemberCardGetValue.showVip();
                            }
                        }
                    if((dirtyFlags & 0x38L) != 0) {
                        if(ViewModelMemberCardShowVip) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read viewModel.memberCard.getValue().showVip() ? View.VISIBLE : View.GONE
                        secondIconVISIBLEViewGONE = ((ViewModelMemberCardShowVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.memberCard.getValue().showVip() ? View.VISIBLE : View.GONE
                        footerLayoutTwoVISIBLEViewGONE = ((ViewModelMemberCardShowVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // The apply phase reuses the group masks. Views in a group that was not re-read keep their
        // current text and visibility, and are not reset to the defaults of that group's unused
        // locals.
        if ((dirtyFlags & 0x32L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the content is unchanged.
            // headerTitle gets the coupon amount text and sideTitle gets the coupon text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTitle, ViewModelGoodCouponAmountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sideTitle, ViewModelGoodCouponText);
            this.tvCouponTip.setVisibility(ViewModelGoodCouponShowTipViewVISIBLEViewGONE);
            // streetLayout's visibility follows the coupon's showCoupon value, not anything in the
            // street group.
            this.streetLayout.setVisibility(ViewModelGoodCouponShowCouponViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStoreName, ViewModelAroundLZJMC);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStoreNum, ViewModelAroundNumText);
            // footerCard is shown only when the StoreAroundBean reports showStreet.
            this.footerCard.setVisibility(cardLayoutVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // In this group, tagLayout follows showVipGuide, vipLayout follows showComment,
            // activityLayout follows showActivity and footerLayout follows showPayDiscount. The
            // local variable names do not always match the view they are applied to.
            this.tagLayout.setVisibility(vipLayoutVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscountLabel, ViewModelDetailDiscountLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscountNum, ViewModelDetailDiscountNum);
            // tvPayDiscount shows payDiscountZk with a fixed one-character suffix, which was
            // appended during the read phase.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayDiscount, viewModelDetailPayDiscountZgText);
            this.vipLayout.setVisibility(viewModelDetailShowCommentViewVISIBLEViewGONE);
            // tvDpjs is hidden when dpjs is null or empty. For example, a value of "" gives GONE
            // and "abc" gives VISIBLE. Its text is set on the next line either way.
            this.tvDpjs.setVisibility(dpjsIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDpjs, ViewModelDetailDpjs);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDz, ViewModelDetailDz);
            this.activityLayout.setVisibility(viewModelDetailShowActivityViewVISIBLEViewGONE);
            this.footerLayout.setVisibility(viewModelDetailShowPayDiscountViewVISIBLEViewGONE);
            // tabSubtitle shows the detail's dpjc value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabSubtitle, ViewModelDetailDpjc);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Both views take their visibility from the same showVip value, so they are shown or
            // hidden together.
            this.secondIcon.setVisibility(secondIconVISIBLEViewGONE);
            this.footerLayoutTwo.setVisibility(footerLayoutTwoVISIBLEViewGONE);
        }
    }
}
