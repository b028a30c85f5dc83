/*
 * Robolectric tests that host mine-tab fragments in a plain FragmentActivity, themed with the
 * app's AppTheme, which is looked up by name and set before setup. The first test checks the
 * header name, then taps the settings row, the cards row and the card area in turn, checking each
 * screen they start. The second seeds one friend and checks the count shown by the older
 * MineFragment after a pause and resume.
 */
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
 * The mine tab of the main screen: my header, and its entries to settings, my QR
 * card and my public profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class CcaMineFragmentTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void theMineTabShowsMeAndOpensSettingsMyCardAndMyProfile() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup so it is in force when the activity is created and the
        // fragment inflates.
        controller.get().setTheme(app().getResources().getIdentifier("AppTheme", "style", app().getPackageName()));
        FragmentActivity host = controller.setup().get();
        // commitNow attaches the fragment at once, so its views can be found straight after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CcaMineFragment()).commitNow();
        idle();
        assertEquals("Mina", ((TextView) host.findViewById(R.id.tvName)).getText().toString());

        // the menu's rows, as laid out on the screen
        com.syralia.cca.module.base.Touch.tap(host, host.getString(R.string.my_settings));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        com.syralia.cca.module.base.Touch.tap(host, host.getString(R.string.my_cards));
        // open builds the QR card screen started by the tap, so it is taken off the start list
        // before the next tap.
        open(MyQRCodeActivity.class);
        // The card area is tapped as a view, not found by its text.
        com.syralia.cca.module.base.Touch.tap(host, host.findViewById(R.id.clCardArea));
        MyDetailActivity detail = open(MyDetailActivity.class);
        com.syralia.cca.module.base.Touch.layOut(detail);
        assertNotNull(com.syralia.cca.module.base.Touch.find(detail.getWindow().getDecorView(), "Mina"));
    }

    @Test // the older mine page counts friends the same way when it comes back to the screen
    public void theMinePageKeepsItsFriendCountOnResume() {
        com.syralia.cca.comp.database.bean.User friend = new com.syralia.cca.comp.database.bean.User();
        friend.setUserId("2002");
        // userRelation 4 is the relation this page counts, which gives the expected count of 1.
        friend.setUserRelation(4);
        com.syralia.cca.comp.database.AppDatabase.userRepo().insertOrReplaceUser(friend);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(app().getResources().getIdentifier("AppTheme", "style", app().getPackageName()));
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new com.syralia.cca.module.mine.mvp.ui.fragment.MineFragment()).commitNow();
        idle();
        // Pausing and resuming exercises the recount the page does when it returns to the screen.
        controller.pause().resume();
        idle();
        assertEquals("1", ((TextView) host.findViewById(R.id.friendCountTv)).getText().toString());
    }
}
