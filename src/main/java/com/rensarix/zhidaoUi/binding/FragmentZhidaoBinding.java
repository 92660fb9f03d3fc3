/*
 * Typed holder for the fragment_zhidao layout. Twelve of its views are exposed as public final
 * fields that a subclass fills once through the constructor, and static inflate methods create the
 * layout. inflateInternal lets the data-binding runtime pick the binding for the layout id
 * (FragmentZhidaoBindingImpl, via DataBinderMapperImpl), and callers then use the fields directly.
 */
package com.rensarix.zhidaoUi.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.commonui.view.RoundAngleImageView;
import com.rensarix.commonui.view.SwipeRecyclerView;
import com.rensarix.zhidaoUi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentZhidaoBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteView;

  @NonNull
  public final RoundAngleImageView fakeMessage;

  @NonNull
  public final View groupBackground;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final TextView notificationTip;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View statusView;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount tells the base class how many observed fields to track. The view parameters
   * are in alphabetical order of field name, from deleteView to titleText. A subclass must pass
   * its views in that order, or fields of the same type receive the wrong views.
   */
  protected FragmentZhidaoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteView, RoundAngleImageView fakeMessage, View groupBackground,
      RecyclerView groupList, ImageView imgBack, ImageView imgClear, TextView notificationTip,
      SwipeRecyclerView recyclerView, SmartRefreshLayout refreshLayout, View statusView,
      RelativeLayout titleLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteView = deleteView;
    this.fakeMessage = fakeMessage;
    this.groupBackground = groupBackground;
    this.groupList = groupList;
    this.imgBack = imgBack;
    this.imgClear = imgClear;
    this.notificationTip = notificationTip;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentZhidaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot and a nullable root behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZhidaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result of inflateInternal is cast to this type, so the binding registered for
    // fragment_zhidao must be a FragmentZhidaoBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_zhidao, root, attachToRoot, component);
  }

}
