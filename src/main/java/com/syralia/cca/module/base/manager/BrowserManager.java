/*
 * Opens a url in whichever app handles ACTION_VIEW for it. A null or empty url does nothing, and
 * when no app can take the url the user sees a toast instead of a crash.
 */
package com.syralia.cca.module.base.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.ToastUtils;

/**
 * "Open in browser" of the in-app web page: hands the url to the phone's browser.
 */
public final class BrowserManager {

    private BrowserManager() {
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.operation_failed);
        }
    }
}
