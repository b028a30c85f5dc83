/*
 * Covers the invite-code screen and the common-services list, both opened through RouteNavigator.
 * The services test puts one category with one service on the back-end, then follows the row tap
 * to the intent the browser screen is started with.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The invite code, the common services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class InviteAndServicesTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void anAcceptedInviteCodeClosesTheScreen() {
        RouteNavigator.openInviteCode();
        InviteCodeActivity activity = open(InviteCodeActivity.class);

        ((EditText) activity.findViewById(R.id.editText)).setText(" CCA2026 ");
        // The code was entered with surrounding spaces; the screen finishing shows it was still
        // accepted.
        click(activity, R.id.button);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void servicesFromTheServerOpenAsWebPages() {
        // One category, Travel, holding a single service whose url is checked on the started page.
        BackendStandIn.put("life/service/more", "{\"categoryId\":1,\"categoryName\":\"Travel\","
                + "\"services\":[{\"name\":\"Visa\",\"url\":\"http://127.0.0.1/visa\"}]}");
        RouteNavigator.openCommonServices();
        CommonServicesActivity activity = open(CommonServicesActivity.class);
        idle();
        assertNotNull(findText(activity.getWindow().getDecorView(), "Travel"));

        tapRow(activity, 0);
        // The page starts only after the tap's work runs, so the test waits for an intent before
        // reading it.
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent page = nextStarted();
        assertTrue(page.getComponent().getClassName().endsWith("BrowserActivity"));
        // The service url reaches the page unchanged in the URL extra.
        assertEquals("http://127.0.0.1/visa", page.getStringExtra("URL"));
    }
}
