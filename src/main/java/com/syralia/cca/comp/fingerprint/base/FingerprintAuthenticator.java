/*
 * Runs one fingerprint session over a vendor back end. Subclasses implement startAuth and
 * cancelAuth, report device state through setAvailable and setEnrolled, and feed each outcome into
 * retry, finish or lockout. start resets the counters and stores the ControlListener. Every
 * ControlListener callback is posted to the main looper, while ResultListener calls run on the
 * calling thread. The shared cancelled flag turns later outcomes into no-ops after cancel, finish
 * or lockout, and resume restarts only while attempts remain.
 */
package com.syralia.cca.comp.fingerprint.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 指纹识别模块
 *
 */
public abstract class FingerprintAuthenticator {
    protected Context context;
    private int retryCount = 0;
    private int maxRetries = 3;
    private boolean available = false;
    private boolean enrolled = false;
    private boolean started = false;
    private boolean cancelled = false;
    private Handler handler;
    private ControlListener listener;
    private ResultListener resultListener;

    public FingerprintAuthenticator(Context context, ResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected abstract void startAuth();

    protected abstract void cancelAuth();

    /**
     * Hook that retry reads after it reports the remaining attempts; returning false means
     * startAuth is not called for the next attempt.
     */
    protected boolean shouldRetry() {
        return true;
    }

    /**
     * The flag is set before cancelAuth, so outcome callbacks that arrive during or after
     * cancellation are dropped by finish, retry and lockout.
     */
    public void cancel() {
        cancelled = true;
        cancelAuth();
    }

    public boolean isReady() {
        return available && enrolled;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean checkEnrolled() {
        if (!enrolled && resultListener != null) {
            resultListener.onUnavailable();
        }

        return enrolled;
    }

    protected void notifyError(Throwable e) {
        if (resultListener != null && e != null) {
            resultListener.onError(e);
        }
    }


    protected void finish(boolean dismiss) {
        if (cancelled) {
            return;
        }
        // Success needs both dismiss and zero failed attempts: finish(true) after one failure
        // (retryCount 1) reports onFinish(true) rather than onSuccess.
        final boolean success = dismiss && retryCount == 0;
        retryCount = maxRetries;

        if (listener != null) {
            final boolean finalSuccess = success;
            post(new Runnable() {
                public void run() {
                    if (finalSuccess) {
                        listener.onSuccess();
                    } else {
                        listener.onFinish(dismiss);
                    }
                }
            });
        }
        cancel();
    }

    protected void retry() {
        if (cancelled) {
            return;
        }
        // With maxRetries 3, the first failure gives retryCount 1 and onRetry(2), the second gives
        // onRetry(1), and the third reaches 3 and ends in finish(false).
        retryCount++;

        if (retryCount < maxRetries) {
            if (listener != null) {
                final int remainTimes = maxRetries - retryCount;
                post(new Runnable() {
                    public void run() {
                        listener.onRetry(remainTimes);
                    }
                });
            }
            if (shouldRetry()) {
                startAuth();
            }
        } else {
            finish(false);
        }
    }

    protected void lockout() {
        if (cancelled) {
            return;
        }
        retryCount = maxRetries;

        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onLockout();
                }
            });
        }
        cancel();
    }

    /**
     * Runs only after start has stored a listener and while attempts remain, since finish and
     * lockout push retryCount to maxRetries. Clearing cancelled is what lets later outcomes count
     * again.
     */
    public void resume() {
        if (started && listener != null) {
            if (retryCount < maxRetries) {
                cancelled = false;
                startAuth();
            }
        }
    }

    protected void post(Runnable run) {
        handler.post(run);
    }

    protected void setAvailable(boolean available) {
        this.available = available;
    }

    protected void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    /**
     * Must run before any outcome counts. With maxRetries 1 or less, the first failure goes
     * straight to finish(false).
     */
    public void start(int maxRetries, ControlListener listener) {
        this.maxRetries = maxRetries;
        this.listener = listener;

        started = true;
        cancelled = false;
        retryCount = 0;

        startAuth();
    }

    public interface ResultListener {
        void onError(Throwable e);

        void onUnavailable();
    }

    public interface ControlListener {
        void onSuccess();

        void onRetry(int remainTimes);

        void onFinish(boolean success);

        void onLockout();
    }
}
