/*
 * Covers the new-password screen reached through forgot password: matching passwords sign PHONE in
 * and open LoginProfileActivity, the new password then works on the sign-in screen, and passwords
 * that differ start nothing and store no account. setPassword is also called by
 * SingOutActivityTest and SendMmsTipActivityTest's flow depends on the same screen, so a change to
 * the steps it walks affects those tests too.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.assertSignedIn;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText2;
import com.syralia.cca.module.login.mvvm.ui.LoginProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A new password set with the opcode of a verified number ("forgot password"), then sign-in with it. */
public class SettingPasswordActivityTest extends LoginCase {

    /** Reaches the new password screen through "forgot password" and enters the two passwords. */
    static void setPassword(String one, String two) {
        // PHONE must be on the back-end before forgotPassword asks it for a code.
        BackendStandIn.signIn(PHONE);
        // forgotPassword returns the intent it opened, carrying the reset type and the opcode, so
        // building the screen from it supplies those extras.
        SettingPasswordActivity activity = Robolectric.buildActivity(SettingPasswordActivity.class,
                SendCodeActivityTest.forgotPassword()).setup().get();
        type(activity.findViewById(R.id.login_setting_password_new_one), one);
        type(activity.findViewById(R.id.login_setting_password_new_two), two);
        activity.findViewById(R.id.login_setting_password_finish_button).performClick();
        // Lets the reset request, and any sign-in after it, finish before callers assert.
        idle();
    }

    @Test
    public void resetPasswordSignsInWithItAndOpensTheProfile() {
        setPassword("secret123", "secret123");

        assertSignedIn(PHONE);
        assertEquals(LoginProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theResetPasswordSignsInOnTheSignInScreen() {
        setPassword("secret123", "secret123");
        // Token of the sign-in the reset made; the password sign-in below must replace it.
        String token = assertSignedIn(PHONE).getToken();
        // Takes the profile screen the reset opened off the queue, so it is not read as a later
        // start.
        nextStarted();

        RouteNavigator.openSignIn(1);
        SignInActivity signIn = open(SignInActivity.class);
        signIn.findViewById(R.id.login_login_password).performClick();
        idle();
        ((MobileEditText2) signIn.findViewById(R.id.login_mobile_edit2)).setMobileCode("+1");
        // The country code is set to "+1" and PHONE is typed without its first two characters, the
        // same split askCode uses.
        type(signIn.findViewById(R.id.login_mobile_edit2), PHONE.substring(2));
        type(signIn.findViewById(R.id.login_password_edit_text), "secret123");
        signIn.findViewById(R.id.login_password_login).performClick();
        idle();

        // A different token shows the password sign-in stored a new session rather than keeping
        // the reset one.
        assertNotEquals(token, assertSignedIn(PHONE).getToken());
    }

    @Test
    public void passwordsThatDifferSendNothing() {
        // The passwords differ only in their last digit; the screen must start nothing and no
        // account may be stored.
        setPassword("secret123", "secret124");

        assertNull(nextStarted());
        assertNull(AppDatabase.getReadSession().getCurrentAccount());
    }
}
