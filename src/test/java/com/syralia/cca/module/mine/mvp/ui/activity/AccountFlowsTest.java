package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.login.components.MobileEditText2;
import com.syralia.cca.module.login.mvp.ui.activity.SingOutActivity;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.components.CodeEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bind a phone, change the phone, set the password, with SMS codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class AccountFlowsTest {

    /**
     * enterNewPhone types this number as 2015550123 under the screen's default +1 code, so the two
     * must stay in step for codeFor and storedMobile to match.
     */
    private static final String NEW_PHONE = "+12015550123";

    @Rule
    public final MineRig rig = new MineRig();

    private static CodeEditText codeField(Activity activity) {
        // Each SMS-code screen here is read through this same field id.
        return activity.findViewById(R.id.mine_code_edit_text);
    }

    /** Taps "get code" and types the code the back-end sent to phone. */
    private static void enterCodeSentTo(Activity activity, String phone) {
        click(activity, R.id.mine_count_down_text);
        codeField(activity).setCode(BackendStandIn.codeFor(phone));
    }

    /**
     * Types NEW_PHONE's number into the screen's phone field, under the dialling code the screen
     * starts with (+1 in the tests' US locale; no country picked), and the code the back-end sent it.
     */
    private static void enterNewPhone(Activity activity, int phoneField) {
        MobileEditText2 mobile = activity.findViewById(phoneField);
        mobile.setMobile("2015550123");
        enterCodeSentTo(activity, NEW_PHONE);
    }

    /**
     * Reads the mobile of the current account in the read session, which the bind and change flows
     * are expected to update.
     */
    private static String storedMobile() {
        return AppDatabase.getReadSession().getCurrentAccount().getMobile();
    }

    @Test
    public void aPasswordSetWithTheSmsCodeMarksTheAccount() {
        AccountActivity account = startedAccount();
        click(account, R.id.mine_password);
        SettingPasswordActivity activity = open(SettingPasswordActivity.class);

        // The code is requested for PHONE, the signed-in number, so setting the password is
        // verified on the current phone.
        enterCodeSentTo(activity, PHONE);
        type(activity.findViewById(R.id.mine_password_edit_text), "secret123");
        click(activity, R.id.mine_next_button);

        assertTrue(activity.isFinishing());
        AccountExt ext = JsonUtil.fromJson(AppDatabase.getReadSession().getCurrentAccount().getExt(), AccountExt.class);
        // AccountExt is parsed from the account's ext JSON, and its hasPassword flag is the mark
        // this test checks.
        assertTrue(ext.hasPassword);

        // the password set here signs the account back in on the sign-out screen
        String token = AppDatabase.getReadSession().getCurrentAccount().getToken();
        // The sign-out screen is built directly; its password option is tapped before the password
        // field is typed into and submitted.
        SingOutActivity out = org.robolectric.Robolectric.buildActivity(SingOutActivity.class).setup().get();
        click(out, com.syralia.cca.module.login.R.id.login_login_password);
        type(out.findViewById(com.syralia.cca.module.login.R.id.login_sing_out_password_input), "secret123");
        click(out, com.syralia.cca.module.login.R.id.login_sing_out_password_login);
        // The sign-in ends asynchronously, so the test polls until the stored token differs from
        // the one saved before it.
        idleUntil(() -> !token.equals(AppDatabase.getReadSession().getCurrentAccount().getToken()));
        assertNotEquals(token, AppDatabase.getReadSession().getCurrentAccount().getToken());
    }

    @Test // A wrong code (31001) is cleared and the screen stays
    public void aWrongCodeIsClearedAndNothingIsSet() {
        SettingPasswordActivity.launch(host());
        SettingPasswordActivity activity = open(SettingPasswordActivity.class);

        click(activity, R.id.mine_count_down_text);
        // Uses 000000 unless that is the issued code, in which case 111111, so the entered code is
        // always wrong.
        codeField(activity).setCode("000000".equals(BackendStandIn.codeFor(PHONE)) ? "111111" : "000000");
        type(activity.findViewById(R.id.mine_password_edit_text), "secret123");
        click(activity, R.id.mine_next_button);

        assertFalse(activity.isFinishing());
        // An empty code after the failed submit shows the field was cleared.
        assertEquals("", codeField(activity).getCode());
    }

    @Test
    public void aPhoneBoundWithItsCodeBecomesTheAccountsPhone() {
        BindPhoneActivity.start(host());
        BindPhoneActivity activity = open(BindPhoneActivity.class);

        enterNewPhone(activity, R.id.mine_mobile_edit_text);
        // Submitting with NEW_PHONE's correct code should close the screen and store the new
        // number.
        click(activity, R.id.mine_compile_button);

        assertTrue(activity.isFinishing());
        assertEquals(NEW_PHONE, storedMobile());
    }

    @Test
    public void theOldPhoneIsVerifiedThenTheNewOneBound() {
        ShowPhoneActivity.launch(host());
        // The change flow is reached from ShowPhoneActivity's change button, and open asserts that
        // ChangePhoneActivity is the screen that button started.
        click(open(ShowPhoneActivity.class), R.id.mine_change_phone_button);
        ChangePhoneActivity activity = open(ChangePhoneActivity.class);

        enterCodeSentTo(activity, PHONE);
        click(activity, R.id.mine_next_button);
        // The same screen moves to its second step in place; its title switching to the
        // bind-new-phone text shows that the old phone was accepted.
        assertEquals(activity.getString(R.string.mine_place_bind_new_phone),
                ((android.widget.TextView) activity.findViewById(R.id.mine_change_phone_title)).getText().toString());

        // The second step's phone field has a different id from the bind screen's, hence the
        // explicit field argument.
        enterNewPhone(activity, R.id.mine_phone_edit_text);
        click(activity, R.id.mine_next_button);

        assertTrue(activity.isFinishing());
        assertEquals(NEW_PHONE, storedMobile());
    }

    /**
     * Starts AccountActivity from a plain host activity and returns the built, resumed instance.
     */
    private static AccountActivity startedAccount() {
        AccountActivity.start(host());
        return open(AccountActivity.class);
    }
}
