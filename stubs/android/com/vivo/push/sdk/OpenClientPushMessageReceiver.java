// Stand-in for vivo push's OpenClientPushMessageReceiver (SDK not served): a BroadcastReceiver
// whose onTransmissionMessage the subclass overrides; no vivo service sends it anything.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }
}
