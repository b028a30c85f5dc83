package com.syralia.cca.module.web;

import static org.robolectric.Shadows.shadowOf;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.BaseApplication;

import org.greenrobot.eventbus.Subscribe;

/**
 * The app's base Application for the web / QR / call / debug-screen tests. SyraliaApplication
 * subscribes to EventCenter, which registers it on start; this one subscribes the same way and
 * leaves the events to the screens.
 */
public class WebTestApp extends BaseApplication {

    @Override
    public void onCreate() {
        // Robolectric answers every bindService with a null binder, on which the Facebook SDK's
        // advertising-id lookup (started by BaseApplication on AsyncTask's pool) waits forever;
        // a device without that service refuses the bind, as this does.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }

    @Subscribe
    public void onEvent(EventCenter.EventMessage event) {
    }
}
