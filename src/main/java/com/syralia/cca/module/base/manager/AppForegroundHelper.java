package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Sends the user to the system settings page of this app (to grant a refused permission).
 */
public final class AppForegroundHelper {

    private AppForegroundHelper() {
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goToAppSettings(Context context) {
        openAppSettings(context);
    }

    public static void openPermissionSetting(Context context) {
        openAppSettings(context);
    }
}
