/*
 * Answers whether a service is running by scanning the list ActivityManager returns and comparing
 * each entry's component class name with the given one; a missing manager or list counts as not
 * running.
 */
package com.syralia.cca.lib.base.logging;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtil {

    /** Whether a service with this class name runs in any process of the app. */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // The match is exact and case-sensitive, so a simple name without its package never
            // matches.
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
