/*
 * Abstract binding base that exposes the layout's RecyclerView as a final field and passes the
 * binding component, root and local field count on to ViewDataBinding.
 */
package com.rensarix.street.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractMessageBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView messageRecyclerView;

    protected AbstractMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView messageRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageRecyclerView = messageRecyclerView;
    }

}
