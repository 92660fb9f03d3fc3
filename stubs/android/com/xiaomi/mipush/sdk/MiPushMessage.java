// Stand-in for Xiaomi MiPush's MiPushMessage (SDK not served).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
