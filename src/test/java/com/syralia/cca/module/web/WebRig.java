package com.syralia.cca.module.web;

import android.app.Activity;

import com.syralia.cca.module.base.SignedInBackend;

import org.robolectric.Robolectric;

/**
 * The rig of these tests: base's signed-in back-end rule (the stand-in on loopback with the app
 * pointed at it, Rx io work run in place, a signed-in user); the looper and screen helpers are
 * login's BackendRule's.
 */
public class WebRig extends SignedInBackend {

    /** A plain activity to start screens from (the screen that opens them in the app). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
