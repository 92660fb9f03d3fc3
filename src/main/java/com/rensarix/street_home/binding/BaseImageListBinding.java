/*
 * Abstract ViewDataBinding base that exposes a back ImageView and a RecyclerView as public final
 * fields. A subclass finds both views in its inflated layout and passes them in, and the first
 * three arguments go straight to ViewDataBinding.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseImageListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView recyclerView;

  protected BaseImageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.recyclerView = recyclerView;
  }
}
