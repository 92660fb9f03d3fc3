/*
 * Wraps registration with the default EventBus so that repeated or failing calls are logged
 * instead of thrown. register and unregister forward to register2 and unregister2.
 */
package com.quaravel.libs.common.events;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {


  public static void register(Object subscriber) {
    register2(subscriber);
  }

  public static void unregister(Object subscriber) {
    unregister2(subscriber);
  }

  public static void register2(Object subscriber) {
    try {
      // The isRegistered check stops a second register from throwing; other failures, such as a
      // subscriber with no subscriber methods, are caught and only logged.
      if (!EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().register(subscriber);
      }
    } catch (Exception e) {
      Log.d("EventBusUtils", "register: " + e.toString());
    }
  }


  public static void unregister2(Object subscriber) {
    try {
      if (EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().unregister(subscriber);
      }
    } catch (Exception e) {
      Log.d("EventBusUtils", "unregister: " + e.toString());
    }

  }

}
