/*
 * Declares the typed view handles and a bindable coupon variable for the store-good coupon dialog,
 * plus static methods that inflate its layout. The protected constructor stores the icon, title,
 * content container and arrow. Subclasses implement setCoupon, which is the entry point for
 * handing a StoreGoodCoupon to the binding.
 */
package com.rensarix.street_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;
import com.rensarix.street_home.bean.StoreGoodCoupon;

public abstract class DialogStoreGoodCouponBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView arrowImage;

  @Bindable
  protected StoreGoodCoupon mCoupon;

  protected DialogStoreGoodCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, LinearLayout contentLayout, ImageView arrowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.arrowImage = arrowImage;
  }

  /**
   * Accepts null, so implementations must tolerate a cleared coupon.
   */
  public abstract void setCoupon(@Nullable StoreGoodCoupon coupon);

  @NonNull
  public static DialogStoreGoodCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStoreGoodCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, and the caller places the returned root.
    return ViewDataBinding.<DialogStoreGoodCouponBinding>inflateInternal(inflater, R.layout.dialog_store_good_coupon, null, false, component);
  }
}
