/*
 * Binds a StoreGoodCoupon to a coupon dialog layout. The constructor resolves ten views from the
 * inflated root, hands four of them to the parent class, keeps six privately and then marks
 * everything dirty. setCoupon and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock; if either bit
 * was set, it copies texts and colors from the coupon into the private TextViews. mDirtyFlags is
 * the state shared by the setters, hasPendingBindings and executeBindings.
 */
package com.rensarix.street_home.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.BindingVariables;
import com.rensarix.street_home.R;

public class CouponBindingImpl extends DialogStoreGoodCouponBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the bindings array. Slots 6 to 9 come from these ids; the
     * private views at slots 0 to 5 are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topImage, 6);
        sViewsWithIds.put(R.id.knowBtn, 7);
        sViewsWithIds.put(R.id.toMiniLayout, 8);
        sViewsWithIds.put(R.id.closeImg, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public CouponBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array built here has ten entries, indexes 0 to 9, which covers the highest slot used
        // by the private constructor's casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 9, 7, 8 and 6 are passed in the parent constructor's parameter order, not in index
        // order. The 0 means no observable fields are tracked, which is why onFieldChange can
        // return false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been found, so the tag no longer
        // carries binding data.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // setRootTag links root to this binding. invalidateAll runs last so that the first rebind
        // finds all six private views assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces both the all-ones starting value and any
                // pending coupon bit with bit 1. Because executeBindings tests 0x3, this bit alone
                // still triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones value the field starts
            // with, until executeBindings zeroes it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the coupon id is accepted; any other id returns false and changes nothing. A value
        // of a type other than StoreGoodCoupon throws ClassCastException at the cast.
        if (BindingVariables.coupon == variableId) {
            setCoupon((com.rensarix.street_home.bean.StoreGoodCoupon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCoupon(@Nullable com.rensarix.street_home.bean.StoreGoodCoupon Coupon) {
        // The reference is stored before the flag is raised, so the rebind that follows reads the
        // new coupon. Null is accepted and later blanks the dialog texts.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's coupon property before the rebind is scheduled.
        notifyPropertyChanged(BindingVariables.coupon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock. A setCoupon arriving during the rest of this
        // method therefore sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are applied when coupon is null: texts become null and colors 0, and 0 as
        // an ARGB color int is fully transparent.
        int dataLimitColor = 0;
        java.lang.String dataLimitText = null;
        int dataAmountColor = 0;
        java.lang.String dataQbt = null;
        java.lang.String dataDialogTip = null;
        int dataTitleColor = 0;
        com.rensarix.street_home.bean.StoreGoodCoupon coupon = mCoupon;
        java.lang.String couponAmountText = null;

        // Example: after setCoupon the flags are 0x1, and 0x1 & 0x3 is 0x1, so the values are
        // read. After invalidateAll, 0x2 & 0x3 is 0x2, which takes the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // Getters run only for a non-null coupon, so a null coupon never throws here.
                if (coupon != null) {
                    // read coupon.limitText
                    dataLimitText = coupon.getLimitText();
                    // read coupon.limitColor
                    dataLimitColor = coupon.getLimitColor();
                    // read coupon.titleColor
                    dataTitleColor = coupon.getTitleColor();
                    // read coupon.amountColor
                    dataAmountColor = coupon.getAmountColor();
                    // read coupon.dialogTip
                    dataDialogTip = coupon.getDialogTip();
                    // read coupon.qbt
                    dataQbt = coupon.getQbt();
                    // read coupon.amountText()
                    couponAmountText = coupon.amountText();
                }


        }
        // Uses the same 0x3 mask as the read block, so reading and applying always happen
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataDialogTip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataQbt);
            this.mboundView2.setTextColor(dataTitleColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, couponAmountText);
            this.mboundView3.setTextColor(dataAmountColor);
            // View 4 gets only the amount color. Its text is never set by this binding, so it
            // keeps whatever the layout gives it.
            this.mboundView4.setTextColor(dataAmountColor);
            this.mboundView5.setTextColor(dataLimitColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataLimitText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): coupon
        flag 1 (0x2L): null
    flag mapping end*/
}
