package com.syralia.cca.module.login;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.BaseApplication;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Shadows;

/**
 * The app's base Application for the login tests. The app's own Application (SyraliaApplication)
 * subscribes to EventCenter, which registers it on start; this one subscribes the same way and
 * leaves the events to the screens.
 */
public class LoginTestApp extends BaseApplication {

    @Override
    public void onCreate() {
        // On a device Google Play services answers the advertising-id service the Facebook SDK
        // binds to at start; here nothing would, and each start would leave that SDK's thread
        // waiting for it for good (the shared AsyncTask pool runs dry after a few dozen tests).
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }

    @Subscribe
    public void onEvent(EventCenter.EventMessage event) {
    }
}
