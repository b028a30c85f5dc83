/*
 * Counts started activities across the whole application. It reports the foreground when that
 * count leaves zero and the background when it returns to zero. register installs a single
 * instance as the application's lifecycle callback. The changingConfiguration flag links a stop to
 * the next start, so a screen that is torn down and recreated fires neither event.
 */
package com.syralia.cca.module.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app as a whole comes to the foreground (its first screen starts) and goes to the
 * background (its last started screen stops). A configuration change does not count.
 */
public final class ForegroundObserver implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundCallback {
        void onTurnedIntoForeground();

        void onTurnedIntoBackground();
    }

    private final ForegroundCallback callback;
    private int started;
    private boolean changingConfiguration;

    private ForegroundObserver(ForegroundCallback callback) {
        this.callback = callback;
    }

    public static void register(Application application, ForegroundCallback callback) {
        application.registerActivityLifecycleCallbacks(new ForegroundObserver(callback));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the count before this start, so 0 means no other screen was
        // started. A start right after a configuration-change stop is the recreated screen, so it
        // is not reported, and the flag is then cleared for later starts.
        if (started++ == 0 && !changingConfiguration) {
            callback.onTurnedIntoForeground();
        }
        changingConfiguration = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This is read before the decrement. When the last screen stops only to be recreated, the
        // count reaches zero without reporting the background.
        changingConfiguration = activity.isChangingConfigurations();
        if (--started == 0 && !changingConfiguration) {
            callback.onTurnedIntoBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
