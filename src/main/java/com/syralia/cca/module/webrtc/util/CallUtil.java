/*
 * Holds a call-id comparison and a main-thread runner that uses one Handler on the main Looper.
 */
package com.syralia.cca.module.webrtc.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class CallUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Both ids given and equal. */
    public static boolean isSameCallId(String callId, String otherCallId) {
        // Two null or two empty ids never match, since the first id must be non-empty.
        return !TextUtils.isEmpty(callId) && callId.equals(otherCallId);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
