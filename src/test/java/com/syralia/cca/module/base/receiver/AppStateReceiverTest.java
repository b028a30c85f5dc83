/*
 * Checks that AppStateReceiver turns the background and foreground actions into their callbacks in
 * arrival order, and that any other action, an intent with no action, or a null intent calls
 * nothing. The anonymous receiver records each callback's name in calls.
 */
package com.syralia.cca.module.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The app's foreground/background broadcasts reach a registered AppStateReceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppStateReceiverTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private final AppStateReceiver receiver = new AppStateReceiver() {
        @Override
        protected void onAppForeground() {
            calls.add("foreground");
        }

        @Override
        protected void onAppBackground() {
            calls.add("background");
        }
    };

    @Test
    public void foregroundAndBackgroundBroadcastsCallTheirCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        AppStateReceiver.registerAppStateReceiver(context, receiver);

        // Background is sent first, so the list expects that order; idling below delivers both
        // queued broadcasts.
        context.sendBroadcast(new Intent(AppStateReceiver.backgroundAction).setPackage(context.getPackageName()));
        context.sendBroadcast(new Intent(AppStateReceiver.foregroundAction).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("background", "foreground"), calls);
    }

    @Test
    public void otherOrMissingActionsAreIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        // Called directly, with no registration, so only onReceive's own checks of the intent
        // decide.
        receiver.onReceive(context, new Intent("com.syralia.messager.action.OTHER"));
        receiver.onReceive(context, new Intent());
        receiver.onReceive(context, null);

        assertEquals(List.of(), calls);
    }
}
