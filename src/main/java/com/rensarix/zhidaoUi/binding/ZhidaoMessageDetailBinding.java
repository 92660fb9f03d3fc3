/*
 * Typed holder for zhidao_activity_message_detail, exposing seven views (four TextViews and three
 * RoundAngleImageViews) as public final fields that a subclass constructor sets once.
 */
package com.rensarix.zhidaoUi.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.RoundAngleImageView;

public abstract class ZhidaoMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final RoundAngleImageView iconView;

  @NonNull
  public final RoundAngleImageView imageHori;

  @NonNull
  public final RoundAngleImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters run alphabetically from contentText to titleText. Several share a type, so passing
   * views in a different order would compile but wire the wrong views.
   */
  protected ZhidaoMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText, RoundAngleImageView iconView, RoundAngleImageView imageHori,
      RoundAngleImageView imageView, TextView nameText, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.iconView = iconView;
    this.imageHori = imageHori;
    this.imageView = imageView;
    this.nameText = nameText;
    this.timeText = timeText;
    this.titleText = titleText;
  }
}
