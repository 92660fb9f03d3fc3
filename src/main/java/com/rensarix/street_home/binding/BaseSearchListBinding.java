/*
 * Abstract ViewDataBinding base for a search result screen. It exposes the back image, the list, a
 * SmartRefreshLayout and a word TextView as public final fields, each set once in the constructor.
 */
package com.rensarix.street_home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseSearchListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView wordText;

  /**
   * Subclasses pass the four views in this order, and the binding component, root and local field
   * count go to ViewDataBinding unchanged.
   */
  protected BaseSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout,
      TextView wordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.wordText = wordText;
  }
}
