/*
 * Robolectric tests of the secret-mode screens, built on the shared MineRig rule, which supplies
 * the signed-in user and helpers such as open, click, idle and nextStarted. Most tests start
 * SecretSettingActivity through secretSettings, tap rows by their shown text, and read the saved
 * state back from the current account's ext JSON through ext(). A screen started for a result is
 * checked through the shadow's recorded intent. It is then either built by hand from that intent
 * or fed a result with receiveResult, so one screen's output reaches the next as the platform
 * would deliver it.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.comp.database.beanextra.AccountExt;
import com.syralia.cca.comp.ringtone.manager.RingtoneManager;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Privacy (stranger quick chat), secret-mode settings, the 4-digit secret
 * password, its recovery through a trusted contact, the secret message tone, the custom call-reject message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class SecretModeTest {

    /**
     * JUnit requires a rule field to be public; the tests use rig.userId to look up and check the
     * signed-in user.
     */
    @Rule
    public final MineRig rig = new MineRig();

    /**
     * Parses the current account's ext string anew on each call, so every assertion sees what was
     * last saved, not an object read earlier.
     */
    private static AccountExt ext() {
        return JsonUtil.fromJson(AppDatabase.getReadSession().getCurrentAccount().getExt(), AccountExt.class);
    }

    /**
     * Passes a fixed passwordHash extra of "h1" and idles once after setup, so the screen is ready
     * before any tap.
     */
    private SecretSettingActivity secretSettings() {
        Intent intent = new Intent(app(), SecretSettingActivity.class).putExtra("passwordHash", "h1");
        SecretSettingActivity activity = Robolectric.buildActivity(SecretSettingActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void quickChatWithStrangersIsSaved() {
        // Replacing the user's setting with a fresh UserSetting and saving it means the quick-chat
        // flag starts from the constructor's value, so the final assertion reflects the switch
        // tap.
        User user = AppDatabase.userDao().getUser(rig.userId);
        user.setUserSetting(new UserSetting());
        AppDatabase.userDao().update(user);
        RouteNavigator.openSecret();
        SecretActivity activity = open(SecretActivity.class);

        Touch.tapSwitch(activity, activity.getString(com.syralia.cca.R.string.mine_secret_allow_quick_chat));

        assertTrue(AppDatabase.userDao().getUser(rig.userId).getUserSetting().enableStrangerQuickChat);
    }

    @Test // The way into the secret space
    public void theSecretSpaceSetsItsPasswordFirstThenOpensItsSettings() {
        RouteNavigator.openSecret();
        SecretActivity activity = open(SecretActivity.class);

        // This row starts the trusted-contact find-back screen for a result.
        click(activity, R.id.momentNotLookSiv);
        assertEquals(SecretFindBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // While no password is set, the same row leads to the reset screen rather than the
        // settings screen.
        click(activity, R.id.momentInvisibleSiv);
        Intent reset = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SecretResetActivity.class.getName(), reset.getComponent().getClassName());
        // Delivers RESULT_OK with "1234" as the reset screen would; the activity stores it
        // asynchronously, so the test waits for notFirst before checking secretOpen.
        shadowOf(activity).receiveResult(reset, Activity.RESULT_OK, new Intent().putExtra("secretPassword", "1234"));
        idleUntil(() -> ext().notFirst);
        assertTrue(ext().secretOpen);

        // Empties the start list so that the next nextStarted call returns the screen opened by
        // the second tap, not an earlier one.
        while (nextStarted() != null) {
            // the starts above, as the plain list holds them too
        }
        click(activity, R.id.momentInvisibleSiv);
        Intent settings = nextStarted();
        assertEquals(SecretSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen receives the stored password under the extra key passwordHash.
        assertEquals(ext().secretPassword, settings.getStringExtra("passwordHash"));
    }

    @Test
    public void noticeBySoundIsSaved() {
        SecretSettingActivity activity = secretSettings();

        Touch.tap(activity, activity.getString(com.syralia.cca.R.string.mine_secret_setting_sound));

        assertEquals(1, ext().secretMsgNoticeType);
    }

    @Test
    public void aNewPasswordEnteredTwiceIsReturned() {
        SecretSettingActivity settings = secretSettings();
        Touch.tap(settings, settings.getString(com.syralia.cca.R.string.mine_secret_setting_reset_password));
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        SecretResetActivity reset = Robolectric.buildActivity(SecretResetActivity.class, started).setup().get();

        // The first round enters the new password and the second confirms it; the screen finishes
        // with the code as its result only after both rounds.
        for (int round = 0; round < 2; round++) {
            for (int key : new int[]{R.id.num1, R.id.num2, R.id.num3, R.id.num4}) {
                click(reset, key);
            }
            // the code view reports a full code 200 ms after its last digit
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }

        assertTrue(reset.isFinishing());
        assertEquals("1234", shadowOf(reset).getResultIntent().getStringExtra("secretPassword"));
    }

    @Test
    public void customRejectMessageIsSaved() {
        SecretSettingActivity settings = secretSettings();
        // the reply rows show once calls are declined
        Touch.tap(settings, settings.getString(com.syralia.cca.R.string.mine_secret_setting_auto_down_call));
        Touch.tap(settings, settings.getString(R.string.mine_reject_custom));
        Intent started = shadowOf(settings).getNextStartedActivityForResult().intent;
        CusomRejectMsgActivity edit = Robolectric.buildActivity(CusomRejectMsgActivity.class, started).setup().get();

        // 24 characters typed: the field keeps the 20 its counter counts down from
        type(edit.findViewById(R.id.mine_change_signature_edit), "In a meeting, call later");
        // A counter of "0" shows the 20-character limit has been reached.
        assertEquals("0", ((android.widget.TextView) edit.findViewById(R.id.mine_change_signature_edit_length)).getText().toString());
        Touch.tap(edit, edit.getString(com.syralia.cca.R.string.base_save));
        // Hands the edit screen's result to the settings screen as the reply to the request it
        // started.
        shadowOf(settings).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idle();

        // The first 20 of the 24 typed characters are "In a meeting, call l"; secretCallMode 1
        // comes from the earlier tap on the decline row.
        assertEquals("In a meeting, call l", ext().callReplyContent);
        assertEquals(1, ext().secretCallMode);
    }

    @Test
    public void theCustomReplyRowTitleIsGrey() {
        SecretSettingActivity settings = secretSettings();
        Touch.tap(settings, settings.getString(com.syralia.cca.R.string.mine_secret_setting_auto_down_call));

        // settingSecCustom is read straight from the activity; its title view's colour is compared
        // with the grey colour resource.
        android.widget.TextView title = settings.settingSecCustom.findViewById(R.id.titleTv);
        assertEquals(settings.getColor(R.color.base_text_999999), title.getCurrentTextColor());
    }

    @Test
    public void secretMessageToneIsKept() {
        SecretSettingActivity settings = secretSettings();
        // the tone row shows for notice by sound
        Touch.tap(settings, settings.getString(com.syralia.cca.R.string.mine_secret_setting_sound));
        Touch.tap(settings, settings.getString(R.string.mine_message_tone));
        // open returns the picker started by the tone row's tap.
        SecretMessageRingtoneOptionActivity picker = open(SecretMessageRingtoneOptionActivity.class);

        // Row 2 of the picker is expected to save the tone key "completion" for this user.
        tapRow(picker, 2);

        assertEquals("completion", RingtoneManager.getInstance().getSecretRingtone(app(), rig.userId));
    }

    @Test // Started for a result as SecretActivity awaits it (REQUEST_FIND_BACK)
    public void aTrustedContactPickedReturnsThePasswordHash() {
        // Stores a secret password through the view model; its stored hash is what the find-back
        // screen must hand back.
        new com.syralia.cca.module.mine.mvp.model.SecretViewModel().openSecret("1234", "");
        idle();
        String hash = com.syralia.cca.module.base.manager.SecretManager.getSecretPassword();
        assertFalse(hash == null || hash.isEmpty());
        // The trusted contacts are the back-end's pick.
        com.syralia.backend.BackendStandIn.put("friends/crony/retrieve_password", "{\"user_id\":\"77\",\"nick_name\":\"Ann\"}");
        SecretFindBackActivity findBack = Robolectric.buildActivity(SecretFindBackActivity.class).setup().get();
        idle();

        // The order needed here: pick the contact, press the confirm button, then press the
        // dialog's sure button; the screen finishes asynchronously, hence the wait.
        tapRowWith(findBack, "Ann");
        click(findBack, R.id.sure_bt);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mine_sure).performClick();
        idleUntil(findBack::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(findBack).getResultCode());
        // This result uses the key password_hash, whereas the settings screen's extra is
        // passwordHash.
        assertEquals(hash, shadowOf(findBack).getResultIntent().getStringExtra("password_hash"));
    }
}
