package com.syralia.cca.module.mine.mvvm.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** From the mine tab: my applications to a chamber of commerce, my chambers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class ApplicationAndCommerceTest {

    @Rule
    public final MineRig rig = new MineRig();

    private static boolean shows(Activity screen, String text) {
        layOut(screen);
        return findText(screen.getWindow().getDecorView(), text) != null;
    }

    @Test // The second page lists my applications to set up a chamber
    public void mySetUpApplicationsAreListed() {
        BackendStandIn.put("cc/join", "{\"ccName\":\"Harbor Guild\",\"approvalStatus\":\"INITIATE\","
                + "\"applyTime\":1700000000000,\"actionUrl\":\"https://cc.example/apply/1\"}");

        RouteNavigator.openMyApplication(1);
        MyApplicationActivity screen = open(MyApplicationActivity.class);
        idleUntil(() -> shows(screen, "Harbor Guild"));

        assertTrue(shows(screen, "Harbor Guild"));
    }

    @Test // My chambers of commerce, each opening the chamber's page
    public void myChambersAreListedAndOpen() {
        long cc = BackendStandIn.put("cc", "{\"name\":\"Harbor Guild\"}");
        BackendStandIn.put("cc/member", "{\"ccId\":" + cc + ",\"userId\":" + rig.userId + "}");

        com.syralia.cca.module.base.repository.CcaRepository.INSTANCE.clearCache(); // a new session: none fetched yet
        RouteNavigator.openMyCommerce();
        MyCommerceActivity screen = open(MyCommerceActivity.class);
        idleUntil(() -> shows(screen, "Harbor Guild"));
        assertTrue(shows(screen, "Harbor Guild"));

        tapRow(screen, 0);
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(cc, nextStarted().getLongExtra("CCID", -1));

        // once my profile has fetched my chambers, the list is static: it shows them at once, and its setup completes
        RouteNavigator.openMineInfo();
        open(com.syralia.cca.module.mine.mvp.ui.activity.MineInfoActivity.class);
        idleUntil(() -> com.syralia.cca.module.base.repository.CcaRepository.INSTANCE.getCcas() != null);
        BackendStandIn.stop();
        ShadowLog.clear();
        RouteNavigator.openMyCommerce();
        assertTrue(shows(open(MyCommerceActivity.class), "Harbor Guild"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.startsWith("BaseActivity")));
    }
}
