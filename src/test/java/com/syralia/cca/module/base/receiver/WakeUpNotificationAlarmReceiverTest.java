package com.syralia.cca.module.base.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syralia.cca.module.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.syralia.cca.module.base.BaseApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

/** BASE-05: the daily alarm shows one random wake-up notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WakeUpNotificationAlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmShowsOneOfTheWakeUpNotifications() {
        new WakeUpNotificationAlarmReceiver().onReceive(app, new Intent(app, WakeUpNotificationAlarmReceiver.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        List<String> titles = Arrays.asList(
                app.getString(R.string.wake_up_notification_title_1),
                app.getString(R.string.wake_up_notification_title_2),
                app.getString(R.string.wake_up_notification_title_3),
                app.getString(R.string.wake_up_notification_title_4),
                app.getString(R.string.wake_up_notification_title_5));
        assertTrue(titles.contains(String.valueOf(shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE))));
    }

    @Test
    public void schedulingTwiceLeavesOneDailyAlarm() {
        WakeUpNotificationAlarmReceiver.AlarmScheduler.scheduleDailyAlarm(app);
        WakeUpNotificationAlarmReceiver.AlarmScheduler.scheduleDailyAlarm(app);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
