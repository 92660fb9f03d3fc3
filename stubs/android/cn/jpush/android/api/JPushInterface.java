// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface), which is not served:
// registration is local, alias and tags are only kept in memory.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushConfig;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static String registrationId = "";
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    public static void init(Context context, JPushConfig config) {
        init(context);
    }

    /** Empty until init has run. */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new LinkedHashSet<>(tags);
    }

    public static void cleanTags(Context context, int sequence) {
        tags = Collections.emptySet();
    }
}
