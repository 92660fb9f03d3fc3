/*
 * Once registered as the application's activity lifecycle callbacks, tracks created activities in
 * a stack and counts started ones. Creation pushes an activity, destruction removes it, and the
 * query methods prune finishing or destroyed entries as they read. When the started count falls to
 * zero, it uploads HyxAnalytics data and posts EventMessage code 2. A resume while exactly one
 * activity is started posts code 3 on the default EventBus.
 */
package com.quaravel.libs.common.route;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.rensarix.analytics.HyxAnalytics;
import com.quaravel.libs.common.events.EventMessage;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {

  private static ActivityStack instance;

  /**
   * Every method that touches this stack locks on the stack itself.
   */
  private final Stack<Activity> activities = new Stack<>();

  private ActivityStack() {
  }

  public static ActivityStack getInstance() {
    if (instance == null) {
      synchronized (ActivityStack.class) {
        if (instance == null) {
          instance = new ActivityStack();
        }
      }
    }
    return instance;
  }


  public void push(Activity activity) {
    synchronized (activities) {
      activities.add(activity);
    }
  }


  public void remove(Activity activity) {
    if (activity != null) {
      synchronized (activities) {
        activities.remove(activity);
      }
    }
  }


  public Activity getCurrentActivity() {
    return getTopActivity();
  }

  public Activity getTopActivity() {
    synchronized (activities) {
      Activity activity = null;
      // Pops finishing or destroyed activities off the top until a live one is found, so each call
      // also cleans the stack; returns null if the stack empties. isDestroyed is checked only from
      // API 17 up, where it exists.
      while (!activities.isEmpty()) {
        activity = activities.lastElement();
        final boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && activity.isDestroyed();
        /*判断当前页面是否已经被销毁，或则正在finish;*/
        if (activity.isFinishing() || destroyed) {
          activities.pop();
          activity = null;
          continue;
        }
        break;
      }
      return activity;
    }
  }

  /**
   * 获取前一个Activity（当前Activity位于堆栈顶部）
   */
  public Activity getPreviousActivity() {
    synchronized (activities) {
      Activity activity = null;
      if (activities.size() >= 2) {
        // Returns the second entry from the top with no liveness check, or null when there are
        // fewer than two entries.
        activity = activities.elementAt(activities.size() - 2);
      }
      return activity;
    }
  }

  /**
   * 获取前一个有效的Activity（当前Activity位于堆栈顶部）
   */
  public Activity getPreviousValidActivity() {
    synchronized (activities) {
      Activity activity = null;
      while (activities.size() >= 2) {
        activity = activities.elementAt(activities.size() - 2);
        /*判断当前页面是否已经被销毁，或则正在finish;*/
        if (activity.isFinishing() || activity.isDestroyed()) {
          activities.remove(activities.size() - 2);
          activity = null;
          continue;
        }
        break;
      }
      return activity;
    }
  }


  public void finishAllExcept(Activity target) {
    synchronized (activities) {
      // Finishes every other activity, then rebuilds the stack to hold only target, which is added
      // even if it was not tracked before.
      for (Activity activity : activities) {
        if (activity != target && activity != null) {
          activity.finish();
        }
      }
      activities.clear();

      if (target != null) {
        activities.add(target);
      }
    }
  }


  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    push(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedCount++;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Example: launching A makes the started count 1, so its resume posts code 3. Opening B raises
    // the count to 2 before B resumes, so nothing is posted. Returning from the background brings
    // the count back to 1.
    if (startedCount == 1) {
      EventBus.getDefault().post(new EventMessage<>(3, null));
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {
    startedCount--;
    if (startedCount == 0) {
      // 应用切换至后台
      // 上传埋点
      HyxAnalytics.INSTANCE.upload();
      EventBus.getDefault().post(new EventMessage<>(2, null));
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    remove(activity);
  }

  private int startedCount = 0;
}
