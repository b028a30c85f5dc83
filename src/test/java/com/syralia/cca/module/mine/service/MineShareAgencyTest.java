/*
 * Checks that AgencyMethodRouter.releaseMine, called as another part would call it, starts a
 * screen carrying the address from the server's "share/info" answer. The answer is set on
 * BackendStandIn first. The main loop then runs until some activity start is recorded, and that
 * intent's "URL" extra must equal the answer's other.url.
 */
package com.syralia.cca.module.mine.service;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another part asks mine for its share page; the page the server names is opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class MineShareAgencyTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void theMineSharePageIsOpened() {
        // The answer is registered before releaseMine runs, so it is already in place when
        // share/info is requested.
        BackendStandIn.put("share/info", "{\"type\":\"mine\",\"other\":{\"url\":\"https://share.example/mine\"}}");

        AgencyMethodRouter.releaseMine();
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        Intent page = nextStarted();
        assertNotNull(page);
        assertEquals("https://share.example/mine", page.getStringExtra("URL"));
    }
}
