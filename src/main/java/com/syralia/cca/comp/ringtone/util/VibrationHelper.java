/*
 * Runs one-shot vibrations of a given length, 100 ms by default, and picks the platform call by
 * API level.
 */
package com.syralia.cca.comp.ringtone.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short haptic feedback: a shake detected, a message notified, a scan found, a long press.
 */
public class VibrationHelper {

    private static final long DEFAULT_DURATION = 100L;

    private final Vibrator vibrator;

    public VibrationHelper(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate() {
        vibrate(DEFAULT_DURATION);
    }

    public void vibrate(long millis) {
        // Returns silently when there is no vibrator service or no vibration hardware, so callers
        // need no check.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From API 26 the length goes through a one-shot VibrationEffect at default strength;
        // older levels use the plain millisecond call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }
}
