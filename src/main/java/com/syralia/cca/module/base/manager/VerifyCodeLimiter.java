package com.syralia.cca.module.base.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Locks code entry after too many wrong verification codes. While limited, the sign-in screens
 * refuse a completed code; the lock lifts by itself after LIMIT_MILLIS, when the listener resets
 * its error count, or at once on reset() (a new code was requested, the screen went away).
 */
public class VerifyCodeLimiter {

    /**
     * How long input stays locked: as long as the wait before a code can be sent again.
     */
    public static final long LIMIT_MILLIS = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable unlock = this::onLimitEnd;

    private CodeLimitListener listener;

    private boolean limited;

    public void setListener(CodeLimitListener listener) {
        this.listener = listener;
    }

    public void startLimit() {
        limited = true;
        handler.removeCallbacks(unlock);
        handler.postDelayed(unlock, LIMIT_MILLIS);
    }

    public boolean isLimited() {
        return limited;
    }

    public void reset() {
        handler.removeCallbacks(unlock);
        limited = false;
    }

    private void onLimitEnd() {
        limited = false;
        if (listener != null) {
            listener.resetErrorCount();
        }
    }

    public interface CodeLimitListener {

        /**
         * The lock has lifted: wrong codes are counted from zero again.
         */
        void resetErrorCount();
    }
}
