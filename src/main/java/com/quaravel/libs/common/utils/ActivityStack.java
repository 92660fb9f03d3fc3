/*
 * Keeps a static, process-wide stack of activities that push appends to and remove takes from,
 * with both calls holding the class lock and the stack's lock.
 */
package com.quaravel.libs.common.utils;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized void push(Activity activity) {
        synchronized (activityStack) {
            // Duplicates are kept, so pushing one activity twice stores it twice, and a later
            // remove drops only the first match.
            activityStack.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        if (activity != null) {
            synchronized (activityStack) {
                activityStack.remove(activity);
            }
        }
    }
}
