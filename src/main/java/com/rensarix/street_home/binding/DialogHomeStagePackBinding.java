/*
 * Declares the typed view handles for the stage-pack coupon dialog, along with static methods that
 * inflate its layout. A concrete subclass resolves the views and hands them to the protected
 * constructor in one fixed order. Callers fill in the coupon name, the two amount texts, the limit
 * and the use-it text through these final fields. They also wire the close image the same way.
 */
package com.rensarix.street_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public abstract class DialogHomeStagePackBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountLeftText;

  @NonNull
  public final TextView amountRightText;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Held separately from backgroundImage. In the coupon subclass it comes from R.id.bg, while
   * backgroundImage comes from R.id.backgroundImage.
   */
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView toUseText;

  protected DialogHomeStagePackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountLeftText, TextView amountRightText, ImageView backgroundImage,
      ImageView bgImage, ImageView closeImage, LinearLayout couponLayout, TextView limitText,
      TextView nameText, TextView toUseText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountLeftText = amountLeftText;
    this.amountRightText = amountRightText;
    this.backgroundImage = backgroundImage;
    this.bgImage = bgImage;
    this.closeImage = closeImage;
    this.couponLayout = couponLayout;
    this.limitText = limitText;
    this.nameText = nameText;
    this.toUseText = toUseText;
  }

  @NonNull
  public static DialogHomeStagePackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so only an inflater is needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHomeStagePackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false. The returned binding's root is detached, and
    // its layout_ attributes are not applied against any container.
    return ViewDataBinding.<DialogHomeStagePackBinding>inflateInternal(inflater, R.layout.dialog_home_stage_pack, null, false, component);
  }
}
