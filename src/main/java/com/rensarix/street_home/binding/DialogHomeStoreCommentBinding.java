/*
 * Declares the typed view handles for the store-comment clock dialog and the methods that inflate
 * its layout. A concrete subclass resolves the views and passes them to the protected constructor.
 * The constructor stores the Lottie clock animation, four clock-type rows with their matching text
 * views, a tip, a list and a confirm button. The inflate methods differ from the sibling dialogs'
 * versions: they take a parent and an attach flag.
 */
package com.rensarix.street_home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rensarix.street_home.R;

public abstract class DialogHomeStoreCommentBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView clockAnimView;

  @NonNull
  public final TextView confirmBtn;

  /**
   * The four clockTypeNLayout rows pair with textView1 to textView4 by number. The clock subclass
   * fills them from R.id.ivClockType1 to ivClockType4, which it casts as LinearLayouts.
   */
  @NonNull
  public final LinearLayout clockType1Layout;

  @NonNull
  public final LinearLayout clockType2Layout;

  @NonNull
  public final LinearLayout clockType3Layout;

  @NonNull
  public final LinearLayout clockType4Layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tipText;

  protected DialogHomeStoreCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView clockAnimView, TextView confirmBtn, LinearLayout clockType1Layout,
      LinearLayout clockType2Layout, LinearLayout clockType3Layout, LinearLayout clockType4Layout,
      RecyclerView recyclerView, TextView textView1, TextView textView2, TextView textView3,
      TextView textView4, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockAnimView = clockAnimView;
    this.confirmBtn = confirmBtn;
    this.clockType1Layout = clockType1Layout;
    this.clockType2Layout = clockType2Layout;
    this.clockType3Layout = clockType3Layout;
    this.clockType4Layout = clockType4Layout;
    this.recyclerView = recyclerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tipText = tipText;
  }

  @NonNull
  public static DialogHomeStoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag unchanged, adding only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogHomeStoreCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With
    // attachToRoot false, root only supplies layout parameters. With a null root, neither happens.
    return ViewDataBinding.<DialogHomeStoreCommentBinding>inflateInternal(inflater, R.layout.dialog_home_store_comment, root, attachToRoot, component);
  }
}
