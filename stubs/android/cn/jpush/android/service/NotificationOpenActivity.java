// Stand-in for the JPush SDK's own screen that a tap on one of its notifications opens (SDK not
// served). It shows nothing: it hands the opened notification to the app's declared receiver (an
// ordered broadcast of RECEIVER_MESSAGE, "opened") and closes once the receiver has had it, so the
// receiver runs with this screen on top of the app's own.
package cn.jpush.android.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.NotificationMessage;

public class NotificationOpenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationMessage message = (NotificationMessage) getIntent().getSerializableExtra("message");
        sendOrderedBroadcast(JPushMessageReceiver.intent(this, message, true), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        }, null, RESULT_OK, null, null);
    }
}
