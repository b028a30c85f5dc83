package com.syralia.cca.analytics.report;

import android.app.Application;
import android.app.Notification;

/**
 * The unread count shown on the launcher icon: unread messages plus pending friend requests,
 * reported whenever a notification is shown or the counts change. Launchers read it from the
 * notification's number.
 */
public class StatisticsReporter {

    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    private int badgeCount;

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * @param notification the notification just shown, or null when only the count changed
     */
    public void report(Application application, Notification notification, int count) {
        badgeCount = Math.max(0, count);
        if (notification != null) {
            notification.number = badgeCount;
        }
    }
}
