/*
 * Signs the account stored on the device back in through SingOutActivity, once with a code from
 * BackendStandIn and once with a password set by SettingPasswordActivityTest.setPassword. Each
 * test records the stored token before the screen opens and passes only if the sign-in stores a
 * different token for PHONE.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.assertSignedIn;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Signing back in to the account stored on the device, with a code the back-end sends or the password. */
public class SingOutActivityTest extends LoginCase {

    @Test
    public void codeSignsTheStoredAccountBackIn() {
        signedIn(PHONE, "Dara");
        // Token of the stored account before signing back in.
        String oldToken = AppDatabase.getReadSession().getCurrentAccount().getToken();
        SingOutActivity activity = Robolectric.buildActivity(SingOutActivity.class,
                new Intent(app(), SingOutActivity.class)).setup().get();
        // The screen opens on its code panel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_sing_out_code_layout).getVisibility());

        activity.findViewById(R.id.login_sing_out_get_code).performClick();
        idle();
        // The code BackendStandIn holds for PHONE; null would mean the code was never sent.
        String code = BackendStandIn.codeFor(PHONE);
        assertNotNull(code);

        // Typing the code, with no submit tap, then idling completes the sign-in.
        type(activity.findViewById(R.id.login_sing_out_input_code), code);
        idle();

        assertNotEquals(oldToken, assertSignedIn(PHONE).getToken());
        // The back-end holds the account's profile, so the main screen opens.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPasswordSetThroughForgotPasswordSignsTheStoredAccountBackIn() {
        // Forgot password leaves PHONE signed in with the new password, which gives
        // SingOutActivity a stored account to sign back in.
        SettingPasswordActivityTest.setPassword("secret123", "secret123");
        String oldToken = assertSignedIn(PHONE).getToken();
        SingOutActivity activity = Robolectric.buildActivity(SingOutActivity.class,
                new Intent(app(), SingOutActivity.class)).setup().get();

        // Switches to the password panel before the password is typed.
        activity.findViewById(R.id.login_login_password).performClick();
        idle();
        type(activity.findViewById(R.id.login_sing_out_password_input), "secret123");
        activity.findViewById(R.id.login_sing_out_password_login).performClick();
        idle();

        // A new token shows the password was accepted.
        assertNotEquals(oldToken, assertSignedIn(PHONE).getToken());
    }
}
