/*
 * Holds the LifecycleOwner that a view attaches and turns it into an AutoDispose converter.
 * Subscriptions made with bindAutoDispose end with that owner's lifecycle.
 */
package com.rensarix.street_common.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.quaravel.libs.common.utils.ViewUtils;
import com.uber.autodispose.AutoDisposeConverter;

public class BasePresenter implements PresenterLifecycleObserver {
    protected LifecycleOwner lifecycleOwner;

    public void attachView(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    /**
     * Keeps the first owner; later calls change nothing once an owner is set.
     */
    public void attachViewIfAbsent(LifecycleOwner owner) {
        if (lifecycleOwner == null) {
            this.lifecycleOwner = owner;
        }
    }

    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return ViewUtils.autoDisposeScope(lifecycleOwner);
    }

    public void onOwnerAttached(LifecycleOwner owner) {

    }

    public void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        
    }
}
