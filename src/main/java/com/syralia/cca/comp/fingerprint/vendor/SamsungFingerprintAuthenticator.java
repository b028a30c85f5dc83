/*
 * Implements the fingerprint session on the Samsung Pass SDK. The constructor initialises Spass,
 * creates the SpassFingerprint used by every later call, and records feature and registered-finger
 * state; if it throws, passManager stays null. startAuth and cancelAuth both post their SDK calls
 * to the main looper through the base handler. Each identify round stores a status in onFinished,
 * and onCompleted then maps that stored status onto lockout, retry, finish or no action.
 */
package com.syralia.cca.comp.fingerprint.vendor;

import android.content.Context;

import com.syralia.cca.comp.fingerprint.base.FingerprintAuthenticator;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

/**
 * 三星指纹识别
 *
 */
public class SamsungFingerprintAuthenticator extends FingerprintAuthenticator {
    private SpassFingerprint passManager;
    /**
     * Holds the status from the latest onFinished. At -1, no status has arrived yet, and onCompleted() falls
     * to the default branch.
     */
    private int lastState = -1;

    public SamsungFingerprintAuthenticator(Context context, ResultListener resultListener) {
        super(context, resultListener);

        try {
            Spass pass = new Spass();
            pass.initialize(this.context);
            passManager = new SpassFingerprint(this.context);

            setAvailable(pass.isFeatureEnabled(0));
            setEnrolled(passManager.hasRegisteredFinger());
        } catch (Throwable e) {
            notifyError(e);
        }
    }

    /**
     * Posting queues the cancel behind any startIdentify that startAuth already posted, so a start
     * followed at once by a cancel reaches the SDK in that order.
     */
    @Override
    protected void cancelAuth() {
        post(new Runnable() {
            public void run() {
                try {
                    if (passManager != null) {
                        passManager.cancelIdentify();
                    }
                } catch (Throwable e) {
                    notifyError(e);
                }
            }
        });
    }

    @Override
    protected void startAuth() {
        post(new Runnable() {
            public void run() {
                try {
                    passManager.startIdentify(new SpassFingerprint.IdentifyListener() {
                        @Override
                        public void onReady() {
                        }

                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onFinished(int status) {
                            // Only records the status; onCompleted() decides what to do with it.
                            lastState = status;
                        }

                        @Override
                        public void onCompleted() {
                            // The labels listed above default change nothing on their own: they,
                            // every unlisted status and the initial -1 all end in finish(false).
                            switch (lastState) {
                                case 0:
                                case 100:
                                    lockout();
                                    return;
                                // Returns without calling retry, finish or lockout, so the session
                                // stays open and no listener is told anything.
                                case 8:
                                    return;
                                case 1:
                                case 2:
                                case 3:
                                case 5:
                                case 6:
                                case 10:
                                case 11:
                                case 14:
                                case 15:
                                case 17:
                                case 50:
                                case 52:
                                case 53:
                                case 54:
                                default:
                                    finish(false);
                                    return;
                                // Both retry groups take the same path. Because shouldRetry keeps
                                // its base value true, retry posts another startIdentify until
                                // attempts run out.
                                case 4:
                                case 16:
                                case 51:
                                    retry();
                                    return;
                                case 7:
                                case 9:
                                case 12:
                                case 13:
                                    retry();
                                    return;
                            }
                        }
                    });
                } catch (Throwable e) {
                    // An invalid-state exception of type 1 finishes with dismiss true and no
                    // onError. Other types, and any other throwable, report the error and finish
                    // with false; this includes the exception raised when passManager is null.
                    if (e instanceof SpassInvalidStateException) {
                        SpassInvalidStateException ise = (SpassInvalidStateException) e;
                        if (ise.getType() == 1) {
                            finish(true);
                        } else {
                            notifyError(e);
                            finish(false);
                        }
                    } else {
                        notifyError(e);
                        finish(false);
                    }
                }
            }
        });
    }
}
