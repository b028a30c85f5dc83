package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.LoginTestApp;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText;
import com.syralia.cca.module.login.mvvm.ui.LoginProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOGIN-02: sign-in with a phone number and the code the back-end sent, or a password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SignInActivityTest {

    private static final String PHONE = "+12015550123";

    @Rule
    public final BackendRule backend = new BackendRule();

    private SignInActivity open() {
        RouteNavigator.openSignIn(1);
        Intent intent = nextStarted();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    @Test
    public void codeFromTheBackendSignsInAndOpensTheFirstProfile() {
        SignInActivity activity = open();
        ((MobileEditText) activity.findViewById(R.id.login_mobile_edit_text)).setMobileCode("+1");
        type(activity.findViewById(R.id.login_mobile_edit_text), "2015550123");
        activity.findViewById(R.id.login_get_code).performClick();
        idle();
        String code = BackendStandIn.codeFor(PHONE);
        assertNotNull(code);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_code_input_layout).getVisibility());

        type(activity.findViewById(R.id.login_code_input), code);
        idle();

        Account account = AppDatabase.getReadSession().getCurrentAccount();
        assertEquals(PHONE, account.getMobile());
        assertNotEquals(0, BackendStandIn.userOf(account.getToken()));
        assertEquals(LoginProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongCodeStoresNoAccountAndOpensNothing() {
        SignInActivity activity = open();
        ((MobileEditText) activity.findViewById(R.id.login_mobile_edit_text)).setMobileCode("+1");
        type(activity.findViewById(R.id.login_mobile_edit_text), "2015550123");
        activity.findViewById(R.id.login_get_code).performClick();
        idle();
        String code = BackendStandIn.codeFor(PHONE);
        type(activity.findViewById(R.id.login_code_input), code.equals("000000") ? "111111" : "000000");
        idle();

        assertNull(AppDatabase.getReadSession().getCurrentAccount());
        assertNull(nextStarted());
    }

    @Test
    public void fourWrongCodesLockTheEntryUntilANewCodeIsAsked() {
        SignInActivity activity = open();
        ((MobileEditText) activity.findViewById(R.id.login_mobile_edit_text)).setMobileCode("+1");
        type(activity.findViewById(R.id.login_mobile_edit_text), "2015550123");
        activity.findViewById(R.id.login_get_code).performClick();
        idle();
        String code = BackendStandIn.codeFor(PHONE);
        String wrong = code.equals("000000") ? "111111" : "000000";
        View codeView = activity.findViewById(R.id.login_code_input);
        for (int i = 0; i < 4; i++) {
            type(codeView, wrong);
            idle();
        }

        type(codeView, code);
        idle();

        assertNull(AppDatabase.getReadSession().getCurrentAccount());
        assertNull(nextStarted());
    }
}
