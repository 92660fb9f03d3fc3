// Stand-in for JPush's cn.jpush.android.api.NotificationMessage (SDK not served): the fields the app
// reads, and the title and text that the stand-in shows in the system tray.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public int notificationId;
    public String notificationExtras;
    public String notificationTitle;
    public String notificationContent;
}
