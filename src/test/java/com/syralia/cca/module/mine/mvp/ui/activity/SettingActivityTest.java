/*
 * Robolectric tests of the settings hub and of AccountModel's QR-code calls, using MineRig for the
 * user and the helpers. The hub test taps each row by its label through opens and compares the
 * class of the activity it started; each check takes that start off the list, so the next row's
 * check sees only its own. The model tests block on the first item each call emits and check that
 * it is a QueryResult whose data text contains "/u/".
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.host;
import static com.syralia.cca.module.mine.MineRig.nextStarted;
import static com.syralia.cca.module.mine.MineRig.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syralia.cca.module.base.Touch;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings hub opens the account, notification, secret, general and about screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class SettingActivityTest {

    @Rule
    public final MineRig rig = new MineRig();

    /** Taps the row titled by the string title, as shown, and names the screen it started. */
    private static String opens(SettingActivity activity, int title) {
        Touch.tap(activity, activity.getString(title));
        // getComponent expects the tap to have started an explicit activity; if the row started
        // nothing, this throws instead of returning a name.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        // launch starts the hub from the rig's host, and open then builds the activity that was
        // started.
        SettingActivity.launch(host());
        SettingActivity activity = open(SettingActivity.class);

        assertEquals(AccountActivity.class.getName(), opens(activity, com.syralia.cca.R.string.mine_setting_account));
        assertEquals(NoteActivity.class.getName(), opens(activity, com.syralia.cca.R.string.mine_setting_note));
        assertEquals(SecretActivity.class.getName(), opens(activity, com.syralia.cca.R.string.mine_setting_secret));
        assertEquals(CurrencyActivity.class.getName(), opens(activity, com.syralia.cca.R.string.mine_setting_currency));
        assertEquals(AdditionalFunctionActivity.class.getName(), opens(activity, com.syralia.cca.R.string.mine_setting_additional_function));
        assertEquals(AboutActivity.class.getName(), opens(activity, com.syralia.cca.R.string.mine_setting_about));
    }

    @Test // The account model asks the back-end for my QR code
    public void theAccountModelFetchesMyQrCode() {
        Object qr = new com.syralia.cca.module.mine.mvp.model.AccountModel().getQrCode().blockingFirst();

        assertTrue(qr instanceof com.syralia.cca.module.base.bean.QueryResult);
        // String.valueOf lets the check work whatever type the data has.
        assertTrue(String.valueOf(((com.syralia.cca.module.base.bean.QueryResult<?>) qr).getData()).contains("/u/"));
    }

    @Test // The account model asks the back-end for a new QR code
    public void theAccountModelRenewsMyQrCode() {
        Object qr = new com.syralia.cca.module.mine.mvp.model.AccountModel().getQrCodeStatus().blockingFirst();

        assertTrue(qr instanceof com.syralia.cca.module.base.bean.QueryResult);
        assertTrue(String.valueOf(((com.syralia.cca.module.base.bean.QueryResult<?>) qr).getData()).contains("/u/"));
    }
}
