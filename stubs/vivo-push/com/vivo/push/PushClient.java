// Stand-in for the vivo push SDK, which no registry serves; it needs vivo's push service on the device.
package com.vivo.push;

import android.content.Context;

/** vivo's push client. This device has no vivo push service: isSupport() is false and the rest does nothing. */
public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
    }
}
