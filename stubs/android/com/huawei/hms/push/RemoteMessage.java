// Stand-in for HMS Push's RemoteMessage (SDK not served).
package com.huawei.hms.push;

public class RemoteMessage {
}
