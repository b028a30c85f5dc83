package com.syralia.media.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syralia.cca.module.base.SignedInBackend;

import java.util.function.BooleanSupplier;

/** Waiting helpers of the media tests: loaders and downloads finish on other threads. */
public final class MediaTestRig {

    private MediaTestRig() {
    }

    /** Taps the view as a user would, a while after the screen opened (clicks are debounced). */
    public static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen caller started for a result (once the main looper ran), with its request code checked. */
    public static android.content.Intent startedForResult(android.app.Activity caller, int requestCode) {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        org.junit.Assert.assertNotNull("nothing was started", next);
        org.junit.Assert.assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        return SignedInBackend.idleUntil(condition);
    }
}
