package com.syralia.cca.module.base.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * Makes an activity's window translucent while it is swiped away, so the screen below shows.
 */
public final class TranslucentUtils {

    private TranslucentUtils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
