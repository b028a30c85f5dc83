package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.click;
import static com.syralia.cca.module.mine.MineRig.host;
import static com.syralia.cca.module.mine.MineRig.nextStarted;
import static com.syralia.cca.module.mine.MineRig.open;
import static org.junit.Assert.assertEquals;

import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MINE-01: the settings hub opens the account, notification, secret, general and about screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class SettingActivityTest {

    @Rule
    public final MineRig rig = new MineRig();

    private static String opens(SettingActivity activity, int row) {
        click(activity, row);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity.launch(host());
        SettingActivity activity = open(SettingActivity.class);

        assertEquals(AccountActivity.class.getName(), opens(activity, R.id.mine_account));
        assertEquals(NoteActivity.class.getName(), opens(activity, R.id.mine_note));
        assertEquals(SecretActivity.class.getName(), opens(activity, R.id.mine_secret));
        assertEquals(CurrencyActivity.class.getName(), opens(activity, R.id.mine_currency));
        assertEquals(AdditionalFunctionActivity.class.getName(), opens(activity, R.id.mine_additional_function));
        assertEquals(AboutActivity.class.getName(), opens(activity, R.id.mine_about));
    }
}
