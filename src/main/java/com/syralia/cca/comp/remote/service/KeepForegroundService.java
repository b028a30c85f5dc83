/*
 * Base for services that show a running notification and run in the foreground only while the app
 * is in the background. onCreate registers an AppStateReceiver that removes the notification when
 * the app comes to the foreground and shows it when the app goes to the background. onStartCommand
 * applies the start or stop action and then matches the current foreground state. A stop action,
 * sent from the notification's own button, blocks the notification until a start action clears it.
 * Subclasses supply the notification id and their own class, which aims the stop intent back at
 * them.
 */
package com.syralia.cca.comp.remote.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.remote.R;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.NotificationHelper;
import com.syralia.cca.module.base.receiver.AppStateReceiver;

public abstract class KeepForegroundService extends Service {
    public static final String START_FOREGROUND_ACTION = "ACTION_START_FOREGROUND";
    public static final String STOP_FOREGROUND_ACTION = "ACTION_STOP_FOREGROUND";

    /**
     * Set by STOP_FOREGROUND_ACTION and cleared by START_FOREGROUND_ACTION; while true,
     * showForegroundNotification returns without posting, even when the app goes to the
     * background.
     */
    private boolean stopRequested;

    private AppStateReceiver appStateReceiver;

    public abstract int getNotificationId();

    public abstract Class getServiceClass();

    protected void showForegroundNotification() {
        if (stopRequested) return;
        Intent turnIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("cca://turn"));
        Intent stopIntent = new Intent(this, getServiceClass());
        stopIntent.setAction(STOP_FOREGROUND_ACTION);
        stopIntent.putExtra("EXTRA_NOTIFICATION_ID", getNotificationId());
        // The stop action returns to the subclass's own onStartCommand through getServiceClass,
        // carrying the notification id as an extra.
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, 0);
        Notification notification = NotificationHelper.buildRunningNotification(this, turnIntent, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.cca_is_running), ResourceUtils.getString(BaseApplication.getAppContext(), R.string.touch_to_back), stopPendingIntent);
        // Calls reuse the same subclass id, so repeated calls update one notification instead of
        // posting new ones.
        startForeground(getNotificationId(), notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appStateReceiver = new AppStateReceiver() {
            @Override
            protected void onAppForeground() {
                // Passing true also removes the notification, not just the foreground state.
                stopForeground(true);
            }

            @Override
            protected void onAppBackground() {
                showForegroundNotification();
            }
        };

        AppStateReceiver.registerAppStateReceiver(this, appStateReceiver);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so onCreate must have run first.
        unregisterReceiver(appStateReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an empty action skips the switch, but the notification is still matched
        // to the foreground state below.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case START_FOREGROUND_ACTION:
                    stopRequested = false;
                    break;
                case STOP_FOREGROUND_ACTION:
                    stopForeground(true);
                    stopRequested = true;
                    break;
                default:
                    break;
            }
        }

        // Example: a stop action while the app is backgrounded removes the notification and sets
        // stopRequested, then showForegroundNotification returns early, so no notification comes
        // back.
        if (!AppForegroundUtils.isAppForeground(BaseApplication.getAppContext())) {
            showForegroundNotification();
        } else {
            stopForeground(true);
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
