/*
 * Wraps NotificationManager to build, post and cancel notifications described by a Channel. On
 * Android O and later, buildNotification first registers the channel. It then returns a
 * NotificationCompat.Builder with priority, visibility, text and an optional tap intent filled in.
 * The caller finishes and builds it, then passes the result to showNotification with an id that
 * cancelNotification can later target.
 */
package com.syralia.supportlib.lib.base.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import java.util.concurrent.atomic.AtomicInteger

class NotificationUtils {

    companion object {

        /**
         * The seed is the clock truncated to Int, so it may start negative. Each PendingIntent
         * takes the next value, which keeps the intents of different notifications from
         * overwriting each other under FLAG_UPDATE_CURRENT.
         */
        private val requestCodes = AtomicInteger(System.currentTimeMillis().toInt())

        /**
         * Cancel a previously shown notification.
         */
        fun cancelNotification(context: Context, id: Int) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(id)
        }

        fun cancelAllNotifications(context: Context) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancelAll()
        }

        /**
         * As of O, we have to use notification channels to show notifications.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun createNotificationChannel2(context: Context, info: Channel) {
            val ch = NotificationChannel(info.channelId, info.name, info.importance)
            ch.description = info.description

            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This runs on every build. For a channel id that already exists, Android updates the
            // name and description but keeps the existing importance.
            nm.createNotificationChannel(ch)
        }

        fun buildNotification(
            context: Context, channel: Channel,
            title: CharSequence? = null, text: CharSequence? = null,
            intent: Intent? = null
        ): NotificationCompat.Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel2(context, channel)
            }

            // Priority only matters below O, where channels do not exist. setOnlyAlertOnce stops
            // sound and vibration when the same id is posted again.
            val builder =
                NotificationCompat.Builder(context, channel.channelId)
                    .setPriority(importanceToPriority(channel))
                    .setVisibility(channel.lockScreenVisibility)
                    .setOnlyAlertOnce(true)

            // TextUtils.isEmpty treats null and empty alike, so either one leaves the field unset.
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(title)
            }

            if (!TextUtils.isEmpty(text)) {
                builder.setContentText(text)
            }

            if (intent != null) {
                // FLAG_IMMUTABLE is added only from M on. Auto-cancel is set only together with an
                // intent, so a tap both opens the target and dismisses the notification.
                builder.setContentIntent(
                    PendingIntent.getActivity(
                        context, requestCodes.incrementAndGet(), intent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        else PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                    .setAutoCancel(true)
            }

            return builder
        }

        @Suppress("DEPRECATION")
        private fun importanceToPriority(channel: Channel): Int {
            // Maps channel importance onto the pre-O priority scale. For example, IMPORTANCE_LOW
            // gives PRIORITY_LOW, while IMPORTANCE_NONE or any unlisted value falls back to
            // PRIORITY_DEFAULT.
            val priority = when (channel.importance) {
                NotificationManager.IMPORTANCE_HIGH -> NotificationCompat.PRIORITY_HIGH
                NotificationManager.IMPORTANCE_DEFAULT -> NotificationCompat.PRIORITY_DEFAULT
                NotificationManager.IMPORTANCE_LOW -> NotificationCompat.PRIORITY_LOW
                NotificationManager.IMPORTANCE_MIN -> NotificationCompat.PRIORITY_MIN
                else -> NotificationCompat.PRIORITY_DEFAULT
            }

            return priority
        }

        /**
         * Show the notification.
         */
        fun showNotification(context: Context, id: Int, notification: Notification?) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting again with the same id replaces the notification already shown.
            manager.notify(id, notification)
        }
    }

    /**
     * importance takes a NotificationManager IMPORTANCE_* value. The default visibility hides the
     * notification on a secure lock screen.
     */
    data class Channel(
        val channelId: String,
        val name: CharSequence,
        val importance: Int,
        val description: String? = null,
        val lockScreenVisibility: Int = Notification.VISIBILITY_SECRET
    )
}
