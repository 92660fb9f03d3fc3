/*
 * Typed holder for zhidao_activity_notification, exposing its single SwipeRecyclerView as a public
 * final field assigned once when a subclass calls the constructor.
 */
package com.rensarix.zhidaoUi.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.rensarix.commonui.view.SwipeRecyclerView;

public abstract class ZhidaoNotificationBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRecyclerView recyclerView;

  protected ZhidaoNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
