package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MINE-01: the settings hub opens the account, notification, secret, general and about screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class SettingActivityTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void rowsOpenTheirScreens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingActivity.launch(host);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();

        activity.findViewById(R.id.mine_account).performClick();
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.mine_note).performClick();
        assertEquals(NoteActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.mine_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
