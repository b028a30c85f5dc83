package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.login.BackendRule.idle;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Account;
import com.syralia.cca.module.login.LoginTestApp;
import com.syralia.cca.module.login.BackendRule;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.api.LoginApi;
import com.syralia.cca.module.login.mvvm.ui.LoginProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** LOGIN-05: a new password set with the opcode of a verified number, then sign-in with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class SettingPasswordActivityTest {

    private static final String PHONE = "+12015550123";

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The opcode SendCodeActivity receives once the number's code checked out. */
    private static String opcode() {
        BackendStandIn.signIn(PHONE);
        LoginApi api = new LoginApi();
        api.requestSmsCode(PHONE, "retrieve_password", null).blockingFirst();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", PHONE);
        body.addProperty("verifyCode", BackendStandIn.codeFor(PHONE));
        return api.getOpcode(body.toString()).blockingFirst().get().opcode;
    }

    @Test
    public void resetPasswordSignsInWithItAndOpensTheProfile() {
        Intent intent = new Intent(app(), SettingPasswordActivity.class)
                .putExtra(SettingPasswordActivity.KEY_OPEN_TYPE, SettingPasswordActivity.TYPE_RESET_PASSWORD)
                .putExtra(SettingPasswordActivity.KEY_MOBILE_CODE, "+1")
                .putExtra(SettingPasswordActivity.KEY_MOBILE_PHONE, "201 555 0123")
                .putExtra(SettingPasswordActivity.KEY_MOBILE_OPCODE, opcode());
        SettingPasswordActivity activity = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get();

        type(activity.findViewById(R.id.login_setting_password_new_one), "secret123");
        type(activity.findViewById(R.id.login_setting_password_new_two), "secret123");
        activity.findViewById(R.id.login_setting_password_finish_button).performClick();
        idle();

        Account account = AppDatabase.getReadSession().getCurrentAccount();
        assertEquals(PHONE, account.getMobile());
        assertNotEquals(0, BackendStandIn.userOf(account.getToken()));
        assertEquals(LoginProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordsThatDifferSendNothing() {
        Intent intent = new Intent(app(), SettingPasswordActivity.class)
                .putExtra(SettingPasswordActivity.KEY_OPEN_TYPE, SettingPasswordActivity.TYPE_RESET_PASSWORD)
                .putExtra(SettingPasswordActivity.KEY_MOBILE_CODE, "+1")
                .putExtra(SettingPasswordActivity.KEY_MOBILE_PHONE, "2015550123")
                .putExtra(SettingPasswordActivity.KEY_MOBILE_OPCODE, "any");
        SettingPasswordActivity activity = Robolectric.buildActivity(SettingPasswordActivity.class, intent).setup().get();

        type(activity.findViewById(R.id.login_setting_password_new_one), "secret123");
        type(activity.findViewById(R.id.login_setting_password_new_two), "secret124");
        activity.findViewById(R.id.login_setting_password_finish_button).performClick();
        idle();

        assertEquals(null, nextStarted());
        assertEquals(null, AppDatabase.getReadSession().getCurrentAccount());
    }
}
