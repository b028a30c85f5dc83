// Stand-in for the vivo push SDK, which no registry serves; it needs vivo's push service on the device.
package com.vivo.push.ups;

import android.content.Context;

/** vivo's unified push manager; without vivo's service nothing is turned on or registered and no callback comes. */
public class VUpsManager {
    private static final VUpsManager INSTANCE = new VUpsManager();

    private VUpsManager() {
    }

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
    }
}
