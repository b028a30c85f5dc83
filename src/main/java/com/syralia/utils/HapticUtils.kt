/*
 * Gives a one-shot vibration at the default strength for a given length in ms.
 */
package com.syralia.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** Short vibration as touch feedback (long-press, drag start). */
object HapticUtils {
    fun vibrate(durationMs: Long) {
        val vibrator = AppContextHolder.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        // Does nothing when there is no vibrator service or the device cannot vibrate.
        if (vibrator?.hasVibrator() == true) {
            vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * Lets callers pass an Int length.
     */
    fun vibrate(durationMs: Int) = vibrate(durationMs.toLong())
}
