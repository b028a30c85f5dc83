package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.TextUtils;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText2;

import org.junit.Test;

/** "Forgot password" on the sign-in screen: phone, security check, code, then the new password screen. */
public class SendCodeActivityTest extends LoginCase {

    /** Sign-in's password panel, its "forgot password" with PHONE and the code the back-end sent; returns what opened next. */
    static Intent forgotPassword() {
        SendCodeActivity activity = askCodeToFindPassword();
        type(activity.findViewById(R.id.login_code_input), BackendStandIn.codeFor(PHONE));
        idle();
        return nextStarted();
    }

    /** Sign-in's password panel, its "forgot password", and a code asked for PHONE. */
    static SendCodeActivity askCodeToFindPassword() {
        RouteNavigator.openSignIn(1);
        SignInActivity signIn = open(SignInActivity.class);
        signIn.findViewById(R.id.login_login_password).performClick();
        idle();
        signIn.findViewById(R.id.login_password_find).performClick();
        SendCodeActivity activity = open(SendCodeActivity.class);
        ((MobileEditText2) activity.findViewById(R.id.login_send_code_mobile_edit_text)).setMobileCode("+1");
        type(activity.findViewById(R.id.login_send_code_mobile_edit_text), PHONE.substring(2));
        activity.findViewById(R.id.login_send_code_get_code).performClick();
        idle();
        return activity;
    }

    @Test
    public void codeForTheNumberOpensPasswordSettingWithAnOpcode() {
        Intent next = forgotPassword();

        assertEquals(SettingPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SettingPasswordActivity.TYPE_RESET_PASSWORD, next.getIntExtra(SettingPasswordActivity.KEY_OPEN_TYPE, 0));
        assertFalse(TextUtils.isEmpty(next.getStringExtra(SettingPasswordActivity.KEY_MOBILE_OPCODE)));
    }

    /** Where the back-end limits both ways, the code screen's "can't get the code" opens the uplink text tip. */
    @Test
    public void canNotGetCodeOpensTheUplinkTip() {
        BackendStandIn.put("vcode/guard", "{\"upMode\":3,\"downMode\":3,\"uplinkNumber\":\"+12025550100\"}");
        SendCodeActivity activity = askCodeToFindPassword();

        Touch.tap(activity, activity.getString(R.string.can_not_get_code));

        assertEquals(SendMmsTipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
