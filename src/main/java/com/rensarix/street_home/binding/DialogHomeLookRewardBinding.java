/*
 * Declares typed handles for the views of the look-reward dialog layout, plus static methods that
 * inflate that layout. A concrete subclass finds each view and passes it to the protected
 * constructor, which stores it in a final field. Callers then reach the close icon, list, empty
 * text and bottom button directly through these public fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.street_home.R;

public abstract class DialogHomeLookRewardBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomBtn;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView topText;

  @NonNull
  public final ImageView topView;

  protected DialogHomeLookRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottomBtn, ImageView closeImage, TextView emptyText, LinearLayout contentLayout,
      RecyclerView recyclerView, ImageView topIcon, TextView topText, ImageView topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBtn = bottomBtn;
    this.closeImage = closeImage;
    this.emptyText = emptyText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.topIcon = topIcon;
    this.topText = topText;
    this.topView = topView;
  }

  @NonNull
  public static DialogHomeLookRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the app-wide default binding component, so callers need only a LayoutInflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHomeLookRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. The root's layout_ attributes therefore have
    // no container to resolve against, and the caller must add the returned root view wherever it
    // is shown.
    return ViewDataBinding.<DialogHomeLookRewardBinding>inflateInternal(inflater, R.layout.dialog_home_look_reward, null, false, component);
  }
}
