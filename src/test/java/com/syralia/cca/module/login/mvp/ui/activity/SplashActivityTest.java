package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.mainAtItsRoutes;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static com.syralia.cca.module.login.BackendRule.type;
import static com.syralia.cca.module.login.BackendRule.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.LoginTestApp;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LOGIN-01: the launcher. Signed in, it opens the main screen; on the first open without an
 * account on the device it opens sign-in, where the code the back-end sent signs the phone in and
 * the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SplashActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void grantStartPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        mainAtItsRoutes();
    }

    /** Starts the launcher and returns the screens it opened, by class. */
    private static Map<String, Intent> launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Map<String, Intent> opened = new HashMap<>();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            opened.put(next.getComponent().getClassName(), next);
        }
        return opened;
    }

    @Test
    public void signedInUserGoesToTheMainScreen() {
        signedIn("+12015550123", "Dara");

        Map<String, Intent> opened = launch();

        assertEquals(1, opened.size());
        assertEquals(0, opened.get(BackendRule.MainScreen.class.getName()).getIntExtra("showWhatCard", -1));
    }

    @Test
    public void firstOpenSignsInWithTheCodeTheBackendSentThenMainOpens() throws Exception {
        BackendRule.accountWithProfile("+12015550123", "Dara");
        AppPreferences.getInstance().setFirstOpen(true);
        Intent signIn = launch().get(SignInActivity.class.getName());
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();

        ((MobileEditText) activity.findViewById(R.id.login_mobile_edit_text)).setMobileCode("+1");
        type(activity.findViewById(R.id.login_mobile_edit_text), "2015550123");
        activity.findViewById(R.id.login_get_code).performClick();
        idle();
        type(activity.findViewById(R.id.login_code_input), BackendStandIn.codeFor("+12015550123"));
        idle();

        assertNotNull(AppDatabase.getReadSession().getCurrentAccount());
        assertTrue(BackendStandIn.userOf(AppDatabase.getReadSession().getCurrentAccount().getToken()) != 0);
        assertEquals(BackendRule.MainScreen.class.getName(), nextStarted().getComponent().getClassName());
    }
}
