/*
 * Fires the push-status receiver by an explicit broadcast while the push service is bindable but
 * not started, waits for the rig to hear the socket connected, and then reads the next alarm from
 * AlarmManager's shadow. The sign-in, the saved server address and the hosted service all have to
 * be in place before the broadcast.
 */
package com.syralia.cca.comp.remote.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.remote.api.ServerApiHolder;
import com.syralia.cca.comp.remote.util.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The status alarm fires: the push service is not running, so the check sets it up again
 * and the socket reconnects; the receiver arms the next check 30 s on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class DetectPushStatusAlarmReceiverTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void statusCheckReconnectsAndReArmsTheAlarm() {
        // The signed-in user provides the token the reconnecting socket uses.
        RemoteRig.signedIn("+85510000031", "Dara");
        // The address saved when the user signed in.
        new AppPreferences(RemoteRig.app()).putString("CONFIG_WEBSOCKET_SERVER",
                ServerApiHolder.getApi().fetchServerAddress().blockingFirst().getData());
        // Only makes the service bindable; nothing starts it here, so a reconnect can only come
        // from the receiver's check.
        rig.hostPushService();

        RemoteRig.app().sendBroadcast(new Intent(RemoteRig.app(), DetectPushStatusAlarmReceiver.class));
        // Waits up to 15 seconds, idling the main looper and passing starts to the service.
        rig.idleUntil(rig::connected);

        assertTrue("socket reconnected", rig.connected());
        AlarmManager alarms = (AlarmManager) RemoteRig.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("next check armed", next);
        // An elapsed-realtime alarm, so the trigger time is compared with
        // SystemClock.elapsedRealtime() rather than wall-clock time.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.getType());
        // Leaves a second of slack under 30 s: with elapsed time at 100 000 ms the trigger must be
        // past 129 000 ms.
        assertTrue(next.getTriggerAtMs() > SystemClock.elapsedRealtime() + 29_000);
    }
}
