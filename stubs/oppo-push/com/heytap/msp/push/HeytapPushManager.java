// Stand-in for the OPPO / HeyTap push SDK, which no registry serves; it needs HeyTap's push service on the device.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** HeyTap's push manager. This device has no HeyTap push service: isSupportPush() is false and registering does nothing. */
public class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    /** Asks again for the registration id; without the service nothing comes back. */
    public static void getRegister() {
    }
}
