package com.syralia.cca.module.mine.mvvm.ui.fragment;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvp.ui.activity.MyQRCodeActivity;
import com.syralia.cca.module.mine.mvp.ui.activity.SettingActivity;
import com.syralia.cca.module.mine.mvvm.ui.activity.MyDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The mine tab of the main screen: my header, and its entries to MINE-01 settings, MINE-37 my QR
 * card and MINE-41 my public profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class CcaMineFragmentTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void theMineTabShowsMeAndOpensSettingsMyCardAndMyProfile() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CcaMineFragment()).commitNow();
        idle();
        assertEquals("Mina", ((TextView) host.findViewById(R.id.tvName)).getText().toString());

        tapRow(host, 5);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapRow(host, 3);
        open(MyQRCodeActivity.class);
        idle();
        assertFalse(android.text.TextUtils.isEmpty(
                com.syralia.cca.lib.base.logging.PreferenceUtil.getString(app(), "MY_QRCODE_DATA")));
        host.findViewById(R.id.clCardArea).performClick();
        open(MyDetailActivity.class);
    }
}
