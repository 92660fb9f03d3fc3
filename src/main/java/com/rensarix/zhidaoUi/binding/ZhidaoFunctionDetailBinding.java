/*
 * Typed holder for zhidao_activity_function_detail, exposing its date text, image and content text
 * views as public final fields set once by a subclass constructor.
 */
package com.rensarix.zhidaoUi.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.RoundAngleImageView;

public abstract class ZhidaoFunctionDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentDate;

  @NonNull
  public final RoundAngleImageView contentImage;

  @NonNull
  public final TextView contentText;

  /**
   * Views are taken in alphabetical order of field name, which the subclass must follow.
   */
  protected ZhidaoFunctionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentDate, RoundAngleImageView contentImage, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentDate = contentDate;
    this.contentImage = contentImage;
    this.contentText = contentText;
  }
}
