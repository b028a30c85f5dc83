/*
 * Implements the fingerprint session on the Meizu fingerprint SDK helper. The constructor marks
 * the device available only when a helper instance exists and the manufacturer name contains
 * MEIZU. It counts the device as enrolled when the helper returns any fingerprint ids, and then
 * releases the helper. startAuth fetches the helper again and identifies against all of its ids,
 * sending no-match results to retry.
 */
package com.syralia.cca.comp.fingerprint.vendor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syralia.cca.comp.fingerprint.base.FingerprintAuthenticator;
import meizu.fingerprint.sdk.MeizuFingerprintHelper;

/**
 * 魅族指纹识别
 */

public class MeizuFingerprintAuthenticator extends FingerprintAuthenticator {
    private MeizuFingerprintHelper manager;

    public MeizuFingerprintAuthenticator(Context context, ResultListener resultListener) {
        super(context, resultListener);

        try {
            manager = MeizuFingerprintHelper.getInstance();

            if (manager != null) {
                setAvailable(isMeizu(Build.MANUFACTURER));
                int[] areas = manager.getFingerprintIds();
                setEnrolled(areas != null && areas.length > 0);
            }
        } catch (Throwable e) {
            notifyError(e);
        }
        // Runs even when setup threw, releasing the helper taken for the state checks. The null
        // guard inside covers a getInstance that returned null.
        stopListening();
    }

    /**
     * Upper-cases the name before the substring check, so any casing matches; null or empty gives
     * false.
     */
    private boolean isMeizu(String manufacture) {
        return !TextUtils.isEmpty(manufacture)
                && manufacture.toUpperCase().contains("MEIZU");
    }

    private void stopListening() {
        try {
            if (manager != null) {
                manager.release();
            }
        } catch (Throwable e) {
            notifyError(e);
        }
    }

    @Override
    protected void cancelAuth() {
        stopListening();
    }

    @Override
    protected void startAuth() {
        try {
            manager = MeizuFingerprintHelper.getInstance();
            manager.startIdentify(new MeizuFingerprintHelper.MeizuAuthCallback() {
                @Override
                public void onIdentified(int errorCode, boolean fatalError) {
                    lockout();
                }

                @Override
                public void onNoMatch() {
                    retry();
                }
            }, manager.getFingerprintIds());
        } catch (Throwable e) {
            notifyError(e);
            finish(false);
        }
    }
}
