/*
 * Contract for components that hook into Application creation, base-context attachment and
 * termination.
 */
package com.quaravel.libs.common;

import android.app.Application;
import android.content.Context;

/**
 * 此接口用于Application生命周期管理
 */
public interface AppLifecycle {
  void onCreateInit(Application application);

  void attachBaseContextInit(Context base, Object object);

  void onTerminateInit(Context base);
}
