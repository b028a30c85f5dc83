// Stand-in for the Samsung Pass SDK (fingerprint on Samsung devices), which no registry serves.
package com.samsung.android.sdk.pass;

import android.content.Context;

/** Fingerprint identification of Samsung Pass. There is no Samsung sensor: no finger is registered and identification cannot start. */
public class SpassFingerprint {
    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        throw new IllegalStateException("Samsung Pass fingerprint is not available on this device");
    }

    public void cancelIdentify() {
    }

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }
}
