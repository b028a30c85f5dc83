package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syralia.cca.module.base.BaseApplication;

/**
 * The app's open screens and what leaves them: a link opened in the phone's browser, a fragment
 * put into a screen's container.
 */
public final class ActivityStackUtils {

    private ActivityStackUtils() {
    }

    /** Whether a screen of that class is open (created and not yet destroyed). */
    public static boolean isActivityRunning(Context context, String className) {
        for (Activity activity : BaseApplication.getInstance().getActivityStack()) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Opens the link in the phone's browser; nothing happens when no app can open it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser on the phone.
        }
    }

    public static void openBrowser(Activity activity, String url) {
        openUrl(activity != null ? activity : BaseApplication.getAppContext(), url);
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, @IdRes int containerId) {
        manager.beginTransaction().add(containerId, fragment).commit();
    }
}
