/*
 * Tracks the most recently created, started or resumed activity through application lifecycle
 * callbacks, so the static toast helpers can show text without being given a context. install must
 * run once with the Application before getInstance or showToast is used, because it creates the
 * single instance and registers it. The tracked activity is cleared when that same activity is
 * destroyed. The name passed to setCurrentActivity is only stored here.
 */
package com.quaravel.libs.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.mic.etoast2.Toast;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Null before the first lifecycle callback and after the tracked activity is destroyed.
     */
    private Activity currentActivity;

    private static ActivityTracker instance;

    private String currentActivityName;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /** The activity (by class name) whose page has come back into view. */
    public void setCurrentActivity(String name) {
        currentActivityName = name;
    }

    private ActivityTracker() {
    }

    /**
     * Later calls return the first instance without registering it again, so each callback is
     * delivered once.
     */
    public static ActivityTracker install(Application application) {
        if (instance == null) {
            instance = new ActivityTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Reads instance directly, so install must already have run; with no tracked activity the text
     * is dropped without notice.
     */
    public static void showToast(CharSequence text) {
        if (instance.currentActivity != null) {
            Toast.makeText(instance.currentActivity.getApplicationContext(), text, 0).show();
        }
    }

    /**
     * Same as the text overload, taking a string resource id instead.
     */
    public static void showToast(@StringRes int text) {
        if (instance.currentActivity != null) {
            Toast.makeText(instance.currentActivity.getApplicationContext(), text, 0).show();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (instance != null) {
            instance.currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (instance != null) {
            instance.currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (instance != null) {
            instance.currentActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying an activity other than the tracked one leaves the tracked activity in place.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
