package com.syralia.cca.lib.base.logging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Notification channels and posting, and a snapshot of the user's notification settings (whether
 * notifications are on, and each channel's importance) that is synced to the server.
 */
public class ConfigSnapshotUtils {

    /** A notification channel: id, user-visible name, importance and lock-screen visibility. */
    public static class ChannelInfo {
        public final String id;
        public final String name;
        public final int importance;
        public final int lockscreenVisibility;

        public ChannelInfo(String id, String name, int importance, int lockscreenVisibility) {
            this.id = id;
            this.name = name;
            this.importance = importance;
            this.lockscreenVisibility = lockscreenVisibility;
        }
    }

    /** What getSnapshot reports. */
    public static class Snapshot {
        public boolean enabled;
        public Map<String, Integer> channels = new LinkedHashMap<>();
    }

    private static final AtomicInteger REQUEST_CODES = new AtomicInteger();

    /**
     * A notification on the channel (created when missing); tapping it starts the intent's
     * activity, through a PendingIntent of its own.
     */
    public static NotificationCompat.Builder createBuilder(Context context, ChannelInfo channel, int smallIcon,
                                                          CharSequence title, CharSequence content, Intent intent) {
        createChannel(context, channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.id)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setVisibility(channel.lockscreenVisibility)
                .setWhen(System.currentTimeMillis());
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, REQUEST_CODES.incrementAndGet(), intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder;
    }

    private static void createChannel(Context context, ChannelInfo channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channel.id) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channel.id, channel.name, channel.importance);
                notificationChannel.setLockscreenVisibility(channel.lockscreenVisibility);
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public static void show(Context context, int notifyId, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notifyId, notification);
        }
    }

    public static void cancel(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }

    /** Clears the notification the event with this id left (a finished download's progress). */
    public static void recordEvent(Context context, int notifyId) {
        cancel(context, notifyId);
    }

    /** Whether the user lets the app post notifications. */
    public static boolean isPermissionGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Notifications are on: the reminder to switch them on is not needed. */
    public static boolean isLogin(Context context) {
        return isPermissionGranted(context);
    }

    public static Snapshot getSnapshot(Context context) {
        Snapshot snapshot = new Snapshot();
        snapshot.enabled = isPermissionGranted(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                for (NotificationChannel channel : manager.getNotificationChannels()) {
                    snapshot.channels.put(channel.getId(), channel.getImportance());
                }
            }
        }
        return snapshot;
    }

    /** Opens the system's notification settings of the app, where the user can switch them on. */
    public static void takeSnapshot(Context context) {
        openNotificationSettings(context);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
