package com.syralia.cca.lib.base.logging;

import android.os.SystemClock;

/**
 * Debounce for click handlers: a click within the interval of the previous accepted one is fast.
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500L;

    private static long lastClickTime;

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isRapidClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }
}
