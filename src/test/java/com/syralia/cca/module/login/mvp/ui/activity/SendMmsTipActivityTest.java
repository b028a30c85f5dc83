/*
 * Drives the uplink-text screen along three paths: a code request from SingOutActivity, forgot
 * password from SendCodeActivity, and a check with no text received. Each path first loads a
 * "vcode/guard" reply with upMode 3 into BackendStandIn, which leads to SendMmsTipActivity
 * opening, and then waits for that screen to fill in its number and code. Texts are handed to
 * BackendStandIn.receiveSms before the verify tap, so the back-end's check can find them. Success
 * is judged by a changed stored token or by the success toast.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import static com.syralia.cca.module.login.BackendRule.app;
import static com.syralia.cca.module.base.SignedInBackend.idleUntil;
import static com.syralia.cca.module.login.BackendRule.nextStarted;
import static com.syralia.cca.module.login.BackendRule.open;
import static com.syralia.cca.module.login.BackendRule.signedIn;
import static com.syralia.cca.module.login.BackendRule.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.login.LoginCase;
import com.syralia.cca.module.login.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Uplink-SMS sign-in: the user texts the shown code to the shown number, the app checks it and signs in with the ticket. */
public class SendMmsTipActivityTest extends LoginCase {

    /**
     * Token of the account that openTip stores before the uplink flow; tests compare it with the
     * current token to tell whether a new sign-in happened.
     */
    private String oldToken;

    /** The stored account asks for a code where the back-end wants an uplink text: the tip screen opens and shows what to send. */
    private SendMmsTipActivity openTip() {
        signedIn(PHONE, "Dara");
        // Read before any tap, so a later token that differs from it shows that the verify step
        // stored a new session.
        oldToken = AppDatabase.getReadSession().getCurrentAccount().getToken();
        // Besides the modes, the reply sets the number to text and an interval of 5, which the
        // timeout text below must show as " 5 ".
        BackendStandIn.put("vcode/guard", "{\"upMode\":3,\"downMode\":1,\"uplinkNumber\":\"+12025550100\",\"interval\":5,\"expire\":300}");
        SingOutActivity signIn = Robolectric.buildActivity(SingOutActivity.class, new Intent(app(), SingOutActivity.class)).setup().get();
        signIn.findViewById(R.id.login_sing_out_get_code).performClick();

        SendMmsTipActivity activity = open(SendMmsTipActivity.class);
        TextView number = activity.findViewById(R.id.mmsPhoneTv);
        // The number view is filled some time after the screen opens, so the test idles until it
        // has text instead of reading it at once.
        idleUntil(() -> number.length() > 0);
        assertEquals("+12025550100", number.getText().toString());
        // The code the user must text has to be exactly six digits.
        assertTrue(((TextView) activity.findViewById(R.id.mmsContentTv)).getText().toString().matches("\\d{6}"));
        assertTrue(((TextView) activity.findViewById(R.id.timeoutTv)).getText().toString().contains(" 5 "));
        return activity;
    }

    private static String token() {
        return AppDatabase.getReadSession().getCurrentAccount().getToken();
    }

    @Test
    public void theTextedCodeSignsInWithTheTicket() {
        SendMmsTipActivity activity = openTip();

        // The send tap starts a SENDTO intent: its data holds the recipient number and its
        // "sms_body" extra holds the code.
        Touch.tap(activity, activity.getString(R.string.send_mms));
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Hands BackendStandIn the composed message as if PHONE had sent it, so the later confirm
        // tap finds a matching text.
        BackendStandIn.receiveSms(PHONE, sms.getData().getSchemeSpecificPart(), sms.getStringExtra("sms_body"));
        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.login_mms_sent));

        // The result of idleUntil is asserted, so the test fails if the token never changes
        // instead of moving on after the wait.
        assertTrue(idleUntil(() -> !oldToken.equals(token())));
        // The new token must resolve to a nonzero user on the back-end.
        assertTrue(BackendStandIn.userOf(token()) != 0);
    }

    /** "Forgot password" by the uplink text: the ticket that signed in sets the new password. */
    @Test
    public void theTextedCodeFindsBackThePassword() {
        // The guard reply here has no interval or expiry, since only the code and the verify step
        // matter in this path.
        BackendStandIn.signIn(PHONE);
        BackendStandIn.put("vcode/guard", "{\"upMode\":3,\"downMode\":1,\"uplinkNumber\":\"+12025550100\"}");
        SendCodeActivityTest.askCodeToFindPassword();
        SendMmsTipActivity tip = open(SendMmsTipActivity.class);
        TextView code = tip.findViewById(R.id.mmsContentTv);
        idleUntil(() -> code.length() > 0);
        // The code is read off the screen and texted straight to the uplink number, without the
        // SENDTO intent the first test goes through.
        BackendStandIn.receiveSms(PHONE, "+12025550100", code.getText().toString());
        tip.findViewById(R.id.verifyMmsTv).performClick();

        // A verified text leads to SettingPasswordActivity, where two matching passwords finish
        // the reset.
        SettingPasswordActivity setting = open(SettingPasswordActivity.class);
        type(setting.findViewById(R.id.login_setting_password_new_one), "secret123");
        type(setting.findViewById(R.id.login_setting_password_new_two), "secret123");
        setting.findViewById(R.id.login_setting_password_finish_button).performClick();

        // Waiting for any toast first keeps the next assert from running before the reset request
        // returns.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app().getString(R.string.login_seeting_pwd_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheTextTheCheckFailsAndNobodySignsIn() {
        SendMmsTipActivity activity = openTip();

        // BackendStandIn has received no text, so this verify must fail.
        activity.findViewById(R.id.verifyMmsTv).performClick();

        // Failure must show a toast and leave the token captured in openTip in place.
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(oldToken, token());
    }
}
