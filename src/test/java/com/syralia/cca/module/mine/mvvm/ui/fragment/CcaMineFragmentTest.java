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
        controller.get().setTheme(app().getResources().getIdentifier("AppTheme", "style", app().getPackageName()));
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CcaMineFragment()).commitNow();
        idle();
        assertEquals("Mina", ((TextView) host.findViewById(R.id.tvName)).getText().toString());

        androidx.recyclerview.widget.RecyclerView menu = host.findViewById(R.id.rvCenter);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> entries =
                (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) menu.getAdapter();
        entries.setOnItemClick(menu, 5);
        idle();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        entries.setOnItemClick(menu, 3);
        open(MyQRCodeActivity.class);
        // my public profile page hosts biz's business list (route /Biz/...), so it is only started here
        host.findViewById(R.id.clCardArea).performClick();
        idleUntil(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MyDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
