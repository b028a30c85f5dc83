/*
 * Checks the screen another app opens for signing in with Syralia. With a signed-in user, a
 * request carrying a client id, language and state leads to a BrowserActivity with the back-end's
 * auth page. The authorize helper presses one of that page's buttons, then brings the screen back
 * to the front. Allow must give result 20201 with the access code the back-end stored under
 * openapi/auth, and Deny must give 20203 with "access_denied". With no signed-in user, nothing is
 * started.
 */
package com.syralia.cca.module.login.sdk.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.login.BackendRule.press;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.people.PeopleRig;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.ui.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** "Log in with Syralia" for another app: the back-end's auth page, then its answer handed back. */
public class SyraliaLoginActivityTest extends LoginCase {

    /** Asks for a sign-in as client-7, and taps a button of the auth page the browser opens; returns the screen, back in front. */
    private static SyraliaLoginActivity authorize(String button) throws Exception {
        signedIn(PHONE, "Dara");
        Intent request = new Intent(app(), SyraliaLoginActivity.class)
                .putExtra("SDK_EXTRA_CLIENT_ID", "client-7")
                .putExtra("SDK_EXTRA_LANGUAGE", "en")
                .putExtra("SDK_EXTRA_STATE", "state-1");
        // setup() creates, starts and resumes the screen, and during these steps it starts the
        // browser that open() picks up below.
        ActivityController<SyraliaLoginActivity> controller =
                Robolectric.buildActivity(SyraliaLoginActivity.class, request).setup();

        BrowserActivity browser = open(BrowserActivity.class);
        press(browser.findViewById(R.id.webView), button);
        // Pressing either choice must close the browser before control goes back to the login
        // screen.
        assertTrue(browser.isFinishing());
        // Pausing and resuming plays the screen's return to the front after the browser closes,
        // before its result is read.
        controller.pause().resume();
        return controller.get();
    }

    @Test
    public void accessCodeFromTheAuthPageIsReturnedToTheCaller() throws Exception {
        SyraliaLoginActivity activity = authorize("Allow");

        assertTrue(activity.isFinishing());
        assertEquals(20201, shadowOf(activity).getResultCode());
        // The expected code is the "code" field of the first openapi/auth entry the back-end
        // stored, so the caller must get exactly the code the page issued.
        assertEquals(PeopleRig.stored("openapi/auth").get(0).get("code").getAsString(),
                shadowOf(activity).getResultIntent().getStringExtra("SDK_EXTRA_ACCESS_CODE"));
    }

    @Test
    public void aRefusalOnTheAuthPageIsReturnedAsAnError() throws Exception {
        SyraliaLoginActivity activity = authorize("Deny");

        assertEquals(20203, shadowOf(activity).getResultCode());
        assertEquals("access_denied", shadowOf(activity).getResultIntent().getStringExtra("SDK_EXTRA_ERROR_MSG"));
    }

    @Test
    public void withoutASignedInUserNothingIsAsked() {
        // signedIn is never called and only a client id is given, so there is no user to ask on
        // behalf of.
        Intent request = new Intent(app(), SyraliaLoginActivity.class).putExtra("SDK_EXTRA_CLIENT_ID", "client-7");
        Robolectric.buildActivity(SyraliaLoginActivity.class, request).setup();
        // Runs pending main-thread work first, so a start the screen posts would be seen below.
        idle();

        // A null here means no activity at all was started, including the browser.
        assertEquals(null, nextStarted());
    }
}
