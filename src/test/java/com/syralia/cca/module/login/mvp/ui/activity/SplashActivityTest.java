/*
 * Starts the app's launch intent, checks that it names SplashActivity, and collects every screen
 * the launcher starts, keyed by class name. Signed in, only MainActivity opens, with showWhatCard
 * 0. On a first open with no stored account, the SignInActivity intent it starts is built, askCode
 * from SignInActivityTest gets a code for PHONE, and typing it signs PHONE in and opens
 * MainActivity, as the back-end already holds a profile.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.assertSignedIn;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static com.syralia.cca.module.login.BackendRule.type;
import static com.syralia.cca.module.login.BackendRule.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.mvp.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher. Signed in, it opens the main screen; on the first open without an
 * account on the device it opens sign-in, where the code the back-end sent signs the phone in and
 * the main screen opens.
 */
public class SplashActivityTest extends LoginCase {

    /**
     * Grants the phone-state and storage permissions before each test, so the launcher runs with
     * them held.
     */
    @Before
    public void grantStartPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the launcher and returns the screens it opened, by class. */
    private static Map<String, Intent> launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The package's launch intent must point at SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The launcher starts its next screen some time after setup, so the test waits for the
        // first start before reading the queue.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Map<String, Intent> opened = new HashMap<>();
        // Drains every start; a class started twice keeps only its last intent, so the map size
        // counts distinct screens.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            opened.put(next.getComponent().getClassName(), next);
        }
        return opened;
    }

    @Test
    public void signedInUserGoesToTheMainScreen() {
        signedIn(PHONE, "Dara");

        Map<String, Intent> opened = launch();

        // Exactly one distinct screen must start.
        assertEquals(1, opened.size());
        // The default of -1 makes a missing extra fail instead of reading as 0.
        assertEquals(0, opened.get(MainActivity.class.getName()).getIntExtra("showWhatCard", -1));
    }

    @Test
    public void firstOpenSignsInWithTheCodeTheBackendSentThenMainOpens() throws Exception {
        // PHONE has an account with a profile on the back-end, and the first-open flag is set,
        // before the launcher runs.
        BackendRule.accountWithProfile(PHONE, "Dara");
        AppPreferences.getInstance().setFirstOpen(true);
        Intent signIn = launch().get(SignInActivity.class.getName());
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();

        // The code askCode reads back is typed into the same screen, which signs in with no submit
        // tap.
        type(activity.findViewById(R.id.login_code_input), SignInActivityTest.askCode(activity));
        idle();

        assertSignedIn(PHONE);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
