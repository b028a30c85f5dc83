/*
 * Implements the fingerprint session on FingerprintManagerCompat. The constructor records hardware
 * and enrolment state, unless the SDK is below M and force is false; in that case
 * fingerprintManager stays null and both flags stay false. startAuth creates a fresh
 * CancellationSignal for each call and hands the callbacks to the base class: failed matches go to
 * retry, and errors either go to finish or are ignored.
 */
package com.syralia.cca.comp.fingerprint.vendor;

import android.content.Context;
import android.os.Build;

import androidx.core.os.CancellationSignal;

import com.syralia.cca.comp.fingerprint.base.FingerprintAuthenticator;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * 指纹识别
 *
 */
public class FingerprintManagerAuthenticator extends FingerprintAuthenticator {
    private FingerprintManagerCompat fingerprintManager;
    private CancellationSignal cancelSignal;

    public FingerprintManagerAuthenticator(Context context, ResultListener resultListener, boolean force) {
        super(context, resultListener);

        if (!force && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {
            fingerprintManager = FingerprintManagerCompat.from(this.context);
            setAvailable(fingerprintManager.isHardwareDetected());
            setEnrolled(fingerprintManager.hasEnrolledFingerprints());
        } catch (Throwable e) {
            notifyError(e);
        }
    }

    @Override
    protected void cancelAuth() {
        try {
            if (cancelSignal != null) {
                cancelSignal.cancel();
            }
        } catch (Throwable e) {
            notifyError(e);
        }
    }

    @Override
    protected void startAuth() {
        // If the constructor skipped setup, fingerprintManager is null, and the resulting
        // exception lands in the catch, which reports it and finishes with false.
        try {
            // Kept in a field so cancelAuth can stop this exact request; before the first start,
            // cancelAuth does nothing.
            cancelSignal = new CancellationSignal();
            fingerprintManager.authenticate(null, 0, cancelSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorMsgId, CharSequence errString) {
                    super.onAuthenticationError(errorMsgId, errString);

                    // finish(true) here yields onSuccess only when no failed attempt came before,
                    // because the base class also checks retryCount.
                    if (errorMsgId == 5 || errorMsgId == 10) {
                        return;
                    } else if (errorMsgId == 7 || errorMsgId == 9) {
                        finish(true);
                    } else {
                        finish(false);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    retry();
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    lockout();
                }
            }, null);
        } catch (Throwable e) {
            notifyError(e);
            finish(false);
        }
    }

    /**
     * Makes retry report the remaining attempts without calling startAuth again.
     */
    @Override
    protected boolean shouldRetry() {
        return false;
    }
}
