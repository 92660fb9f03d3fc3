/*
 * Declares the typed view handles for the stage bank dialog and the static methods that inflate
 * its layout. A concrete subclass passes the resolved views to the protected constructor, which
 * stores them in final fields. Callers then set the title, name, address and navigation texts and
 * the QR code image, and wire the close control.
 */
package com.rensarix.street_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensarix.street_home.R;

public abstract class DialogStageBankLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  /**
   * Typed as a TextView despite the name. The relative subclass fills it from R.id.closeImg.
   */
  @NonNull
  public final TextView closeImage;

  @NonNull
  public final LinearLayout dhLayout;

  /**
   * Filled from R.id.layout_xq, and dhLayout from R.id.dh_layout. The mapping array fixes their
   * slots as 1 and 2.
   */
  @NonNull
  public final RelativeLayout layoutXq;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView navText;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView titleText;

  protected DialogStageBankLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, TextView closeImage, LinearLayout dhLayout, RelativeLayout layoutXq,
      TextView nameText, TextView navText, ImageView qrCodeImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.closeImage = closeImage;
    this.dhLayout = dhLayout;
    this.layoutXq = layoutXq;
    this.nameText = nameText;
    this.navText = navText;
    this.qrCodeImage = qrCodeImage;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogStageBankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, so callers pass only an inflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogStageBankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no attach, so the caller must add the root view to a
    // container.
    return ViewDataBinding.<DialogStageBankLayoutBinding>inflateInternal(inflater, R.layout.dialog_stage_bank_layout, null, false, component);
  }
}
