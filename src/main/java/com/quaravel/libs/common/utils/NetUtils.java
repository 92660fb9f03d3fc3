/*
 * Holds an abstract BroadcastReceiver base for network-change listeners, whose subclasses supply
 * onReceive.
 */
package com.quaravel.libs.common.utils;

import android.content.BroadcastReceiver;

public class NetUtils {
    //广播监听
    public static abstract class NetworkChangeReceiver extends BroadcastReceiver {
    }
}
