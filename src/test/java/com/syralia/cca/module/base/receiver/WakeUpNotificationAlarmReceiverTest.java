/*
 * Checks WakeUpNotificationAlarmReceiver against Robolectric's system service shadows. With the
 * app's process cached, the alarm posts exactly one notification whose title is one of five string
 * resources. With the app in the foreground and ConnectionState.state at 0, nothing is posted.
 * Scheduling twice leaves one alarm that repeats daily. setAppImportance fakes the process list
 * the ActivityManager reports, and shown reads back what the NotificationManager holds.
 */
package com.syralia.cca.module.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.ConnectionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.syralia.cca.module.base.BaseTestApp;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

/** The daily alarm shows one random wake-up notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class WakeUpNotificationAlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * One entry for this app's package and pid, with the given importance; the shadow returns this
     * list as the running processes.
     */
    private void setAppImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(info));
    }

    @Test
    public void alarmShowsOneOfTheWakeUpNotifications() {
        // Cached importance marks the app as not in the foreground.
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);

        new WakeUpNotificationAlarmReceiver().onReceive(app, new Intent(app, WakeUpNotificationAlarmReceiver.class));

        List<Notification> shown = shown();
        assertEquals(1, shown.size());
        // The title is picked at random, so any of the five passes.
        List<String> titles = Arrays.asList(
                app.getString(R.string.wake_up_notification_title_1),
                app.getString(R.string.wake_up_notification_title_2),
                app.getString(R.string.wake_up_notification_title_3),
                app.getString(R.string.wake_up_notification_title_4),
                app.getString(R.string.wake_up_notification_title_5));
        // String.valueOf turns a missing title into "null", which matches no title, so the
        // assertion fails instead of throwing.
        assertTrue(titles.contains(String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE))));
    }

    @Test
    public void noWakeUpWhileTheAppIsOpenAndConnected() {
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // A static field, set directly; this test reads 0 as connected.
        ConnectionState.state = 0;

        new WakeUpNotificationAlarmReceiver().onReceive(app, new Intent(app, WakeUpNotificationAlarmReceiver.class));

        assertEquals(0, shown().size());
    }

    @Test
    public void schedulingTwiceLeavesOneDailyAlarm() {
        WakeUpNotificationAlarmReceiver.AlarmScheduler.scheduleDailyAlarm(app);
        // The second call must replace the first alarm, not add one.
        WakeUpNotificationAlarmReceiver.AlarmScheduler.scheduleDailyAlarm(app);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // INTERVAL_DAY is 86,400,000 ms, so the alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
