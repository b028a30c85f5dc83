package com.syralia.cca.module.base;

import com.syralia.cca.lib.base.event.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application of base's tests: the app's BaseApplication with its whole start-up (contexts,
 * preferences, the signed-in user's database, the HTTP client, push, analytics, the router,
 * events). The app's own Application (SyraliaApplication) subscribes to events; this one does too,
 * as the event bus requires of a subscriber.
 */
public class BaseTestApp extends BaseApplication {

    @Override
    public void onCreate() {
        // Robolectric answers every bindService with a null binder, on which the Facebook SDK's
        // advertising-id lookup (started by BaseApplication on AsyncTask's pool) waits forever;
        // a device without that service refuses the bind, as this does.
        org.robolectric.Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
        // ARouter keeps the context of its first init for the whole JVM; each test has a new app.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
    }

    @Subscribe
    public void onEvent(EventCenter.EventMessage message) {
    }
}
