package com.syralia.media.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syralia.cca.module.base.SignedInBackend;

import java.util.function.BooleanSupplier;

/** Waiting helpers of the media tests: loaders and downloads finish on other threads. */
public final class MediaTestRig {

    private MediaTestRig() {
    }

    /**
     * Taps the view as a user would, a while after the screen opened (clicks are debounced): only
     * once its window, laid out at 1080x1920, shows it (see reachable).
     */
    public static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        reachable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the view's window out at 1080x1920 and fails unless a person could see and touch the
     * view there: shown, with a size, and not wholly outside the window.
     */
    public static void reachable(android.view.View view) {
        android.view.View root = view.getRootView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        String name = view.getId() == android.view.View.NO_ID ? view.toString()
                : view.getResources().getResourceEntryName(view.getId());
        org.junit.Assert.assertTrue(name + " is not shown", view.isShown());
        org.junit.Assert.assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        org.junit.Assert.assertTrue(name + " lies outside the window (" + at[0] + "," + at[1] + ")",
                at[0] < 1080 && at[1] < 1920 && at[0] + view.getWidth() > 0 && at[1] + view.getHeight() > 0);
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
