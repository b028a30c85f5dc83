// Stand-in for the Samsung Pass SDK (fingerprint on Samsung devices), which no registry serves.
package com.samsung.android.sdk.pass;

import android.content.Context;

/** Samsung Pass. This is no Samsung device: no feature is enabled. */
public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    public void initialize(Context context) {
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
