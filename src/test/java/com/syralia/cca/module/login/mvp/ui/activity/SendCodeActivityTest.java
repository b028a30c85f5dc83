package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.text.TextUtils;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.login.LoginTestApp;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOGIN-03: "forgot password" on the sign-in screen: phone, security check, code, then the new password screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SendCodeActivityTest {

    private static final String PHONE = "+12015550123";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void codeForTheNumberOpensPasswordSettingWithAnOpcode() {
        RouteNavigator.openSignIn(1);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, nextStarted()).setup().get();
        signIn.findViewById(R.id.login_password_find).performClick();
        Intent intent = nextStarted();
        assertEquals(SendCodeActivity.class.getName(), intent.getComponent().getClassName());
        SendCodeActivity activity = Robolectric.buildActivity(SendCodeActivity.class, intent).setup().get();

        ((MobileEditText2) activity.findViewById(R.id.login_send_code_mobile_edit_text)).setMobileCode("+1");
        type(activity.findViewById(R.id.login_send_code_mobile_edit_text), "2015550123");
        activity.findViewById(R.id.login_send_code_get_code).performClick();
        idle();
        String code = BackendStandIn.codeFor(PHONE);
        assertNotNull(code);

        type(activity.findViewById(R.id.login_code_input), code);
        idle();

        Intent next = nextStarted();
        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SettingPasswordActivity.TYPE_RESET_PASSWORD, next.getIntExtra(SettingPasswordActivity.KEY_OPEN_TYPE, 0));
        assertFalse(TextUtils.isEmpty(next.getStringExtra(SettingPasswordActivity.KEY_MOBILE_OPCODE)));
    }
}
