/*
 * Holds public, final references to the five views of the title-and-list layout, so callers can
 * use them without looking them up. A subclass finds the views and passes them in, together with
 * the number of fields it observes.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  protected RefreshListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
      ConstraintLayout titleLayout, TextView titleText) {
    // The local field count goes straight to ViewDataBinding, which sizes its array of observer
    // slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }
}
