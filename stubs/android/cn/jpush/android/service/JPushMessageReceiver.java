// Stand-in for the JPush SDK's cn.jpush.android.service.JPushMessageReceiver (SDK not served): the
// base class of the receiver that the app declares in its manifest with the action
// RECEIVER_MESSAGE. deliver() does what the SDK does when a notification for the app reaches the
// device: it shows it in the system tray (a plain Notification whose tap opens the SDK's screen,
// NotificationOpenActivity, which hands it back to the receiver as opened) and tells the receiver
// that it arrived. Tests call deliver as JPush's servers would send; nothing arrives before
// JPushInterface.init.
package cn.jpush.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    private static final String CHANNEL = "jpush";

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = (NotificationMessage) intent.getSerializableExtra("message");
        if (message == null) {
            return;
        }
        if (intent.getBooleanExtra("opened", false)) {
            onNotifyMessageOpened(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public static void deliver(Context context, NotificationMessage message) {
        Context app = context.getApplicationContext();
        if (JPushInterface.getRegistrationID(app).isEmpty()) {
            return;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent screen = new Intent(app, NotificationOpenActivity.class).putExtra("message", message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent open = PendingIntent.getActivity(app, message.notificationId, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        nm.notify(message.notificationId, new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
        app.sendBroadcast(intent(app, message, false));
    }

    static Intent intent(Context app, NotificationMessage message, boolean opened) {
        return new Intent(ACTION).setPackage(app.getPackageName())
                .putExtra("message", message)
                .putExtra("opened", opened);
    }
}
