/*
 * Posts a wake-up notification with a randomly chosen title and content pair when its alarm fires;
 * the companion schedules that alarm. scheduleDailyAlarm cancels any matching alarm and sets a
 * repeating one that first fires a day later and then every day. Each firing reaches onReceive,
 * which skips the notification only when ConnectionState.isStateZero() is true and the app is in
 * the foreground.
 */
package com.syralia.cca.module.base.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.syralia.utils.ResourceUtils
import com.syralia.cca.lib.base.logging.AppForegroundUtils
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.manager.ConnectionState
import com.syralia.cca.module.base.manager.NotificationHelper
import java.util.Random

class WakeUpNotificationAlarmReceiver : BroadcastReceiver() {

    /**
     * Strings are read when the first alarm arrives (not when the receiver is built, which the
     * Robolectric host does before the application exists). titles and contents must keep the
     * same size and order, because one index picks the pair.
     */
    private val titles by lazy { listOf(
            ResourceUtils.getString(R.string.wake_up_notification_title_1),
            ResourceUtils.getString(R.string.wake_up_notification_title_2),
            ResourceUtils.getString(R.string.wake_up_notification_title_3),
            ResourceUtils.getString(R.string.wake_up_notification_title_4),
            ResourceUtils.getString(R.string.wake_up_notification_title_5)
    ) }
    private val contents by lazy { listOf(
            ResourceUtils.getString(R.string.wake_up_notification_content_1),
            ResourceUtils.getString(R.string.wake_up_notification_content_2),
            ResourceUtils.getString(R.string.wake_up_notification_content_3),
            ResourceUtils.getString(R.string.wake_up_notification_content_4),
            ResourceUtils.getString(R.string.wake_up_notification_content_5)
    ) }

    override fun onReceive(context: Context, intent: Intent) {
        // Both checks must hold to skip; if either is false, the notification is posted.
        if (ConnectionState.isStateZero() && AppForegroundUtils.isForeground(context)) return

        // nextInt gives 0 until titles.size, that is 0 to 4. The same index reads contents, so
        // titles and contents stay paired.
        val index = Random().nextInt(titles.size)
        NotificationHelper.notifyWakeUp(context, 0, titles[index], contents[index])
    }

    companion object AlarmScheduler {

        /**
         * 5 * 60 * 1000 = 300,000 ms, five minutes.
         */
        private const val snoozeIntervalMs = 5 * 60L * 1000

        fun scheduleDailyAlarm(context: Context) {
            val receiverIntent = Intent(context, WakeUpNotificationAlarmReceiver::class.java)
            // Request code 0 and the same explicit intent give an equal PendingIntent on every
            // call, which lets the cancel that follows remove an alarm set by an earlier call
            // instead of stacking a second one.
            val pendingInent = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE)
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.cancel(pendingInent)
            // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
            // device. The first firing is INTERVAL_DAY (86,400,000 ms) from now, so each call
            // pushes the next notification a full day out.
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingInent)
        }

    }
}
