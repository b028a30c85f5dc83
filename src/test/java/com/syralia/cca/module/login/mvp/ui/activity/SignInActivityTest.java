/*
 * Drives SignInActivity through code sign-in, the country picker, switching between the code and
 * password panels, and wrong codes. askCode sets the +1 code, types PHONE, asks for a code and
 * reads it back from BackendStandIn; SplashActivityTest reuses it. enter types a code and idles,
 * with no submit tap, so it relies on the screen acting once the code is typed. A wrong code, or a
 * right code after four wrong ones, must leave no stored account and no started screen.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.assertSignedIn;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText;
import com.syralia.cca.module.login.mvvm.ui.LoginProfileActivity;
import com.syralia.cca.module.mine.mvp.ui.activity.SelectCountryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign-in with a phone number and the code the back-end sent, or a password. */
public class SignInActivityTest extends LoginCase {

    /** On the sign-in screen, enters PHONE and asks for a code; returns the code the back-end sent. */
    static String askCode(SignInActivity activity) {
        ((MobileEditText) activity.findViewById(R.id.login_mobile_edit_text)).setMobileCode("+1");
        // PHONE without its first two characters, after the country code is set to "+1".
        type(activity.findViewById(R.id.login_mobile_edit_text), PHONE.substring(2));
        activity.findViewById(R.id.login_get_code).performClick();
        idle();
        // A null code means no code was sent to the back-end, so the assertion fails here instead
        // of in each caller.
        String code = BackendStandIn.codeFor(PHONE);
        assertNotNull(code);
        return code;
    }

    private static SignInActivity openSignIn() {
        // Routes to sign-in through the navigator; open is then expected to return the
        // SignInActivity that routing started.
        RouteNavigator.openSignIn(1);
        return open(SignInActivity.class);
    }

    private static void enter(SignInActivity activity, String code) {
        // No submit button is pressed: typing the code is the trigger, and idle lets the request
        // that follows finish.
        type(activity.findViewById(R.id.login_code_input), code);
        idle();
    }

    private static String wrong(String code) {
        // Returns a six-digit code that never equals the real one: "000000", or "111111" when the
        // real code is "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void codeFromTheBackendSignsInAndOpensTheFirstProfile() {
        SignInActivity activity = openSignIn();
        String code = askCode(activity);
        // Asking for a code must make the code input visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_code_input_layout).getVisibility());

        enter(activity, code);

        assertSignedIn(PHONE);
        // This sign-in leads to LoginProfileActivity, not MainActivity.
        assertEquals(LoginProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The sign-in screen, which shows the privacy policy the user signs in under, hands the location
     * SDK that consent: the country picker it opens sets up and lists the countries.
     */
    @Test
    public void theCountryPickerOfTheSignInScreenSetsUp() {
        SignInActivity activity = openSignIn();
        // The country-code switch sits inside the mobile input, so it is looked up through that
        // view.
        activity.findViewById(R.id.login_mobile_edit_text).findViewById(R.id.login_switch_mobile_code).performClick();
        idle();

        // The picker is started for a result, so it is read from the shadow's record of starts for
        // a result.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectCountryActivity.class.getName(), started.getComponent().getClassName());
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class, started).setup().get();
        // The country rows appear some time after setup, so the test waits until a countryName
        // view exists.
        idleUntil(() -> picker.findViewById(com.syralia.cca.module.mine.R.id.countryName) != null);
        assertNotNull(picker.findViewById(com.syralia.cca.module.mine.R.id.countryName));
    }

    @Test
    public void backFromThePasswordLoginShowsOnlyTheMobileInput() {
        SignInActivity activity = openSignIn();
        activity.findViewById(R.id.login_login_password).performClick();
        idle();
        activity.findViewById(R.id.login_password_back).performClick();
        idle();

        // After back, the mobile layout shows and the password panel is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_register_mobile_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_password_singin).getVisibility());
    }

    @Test
    public void wrongCodeStoresNoAccountAndOpensNothing() {
        SignInActivity activity = openSignIn();
        // One wrong code, right after asking for one, must not sign in.
        enter(activity, wrong(askCode(activity)));

        assertNull(AppDatabase.getReadSession().getCurrentAccount());
        assertNull(nextStarted());
    }

    @Test
    public void fourWrongCodesLockTheEntryUntilANewCodeIsAsked() {
        SignInActivity activity = openSignIn();
        String code = askCode(activity);
        // Four wrong entries in a row; the right code typed after them must then be refused.
        for (int i = 0; i < 4; i++) {
            enter(activity, wrong(code));
        }

        enter(activity, code);

        assertNull(AppDatabase.getReadSession().getCurrentAccount());
        assertNull(nextStarted());
    }
}
