// Stand-in for the Xiaomi push SDK (MiPush), which no registry serves; it needs Xiaomi's push service on the device.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Registers with Xiaomi's push service, which a JVM (or a non-Xiaomi device) lacks: nothing happens and no result arrives. */
public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appID, String appToken) {
    }
}
