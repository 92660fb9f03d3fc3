package com.rensarix.street_common.base;

import androidx.lifecycle.LifecycleObserver;

/**
 * 标记接口，由 BasePresenter 实现。
 */
public interface PresenterLifecycleObserver extends LifecycleObserver {
}
