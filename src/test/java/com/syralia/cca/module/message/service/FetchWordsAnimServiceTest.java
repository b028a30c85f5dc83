/*
 * Checks that fetching keyword animations stores the server's entry on the device. A small file is
 * published, and one animation entry pointing at it is put under the words/animation path with
 * BackendStandIn. The fetch is then triggered through RouteNavigator, and the test polls the
 * repository until it is no longer empty.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.assertEquals;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.WordAnim;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The keyword animations of the server's list are kept on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class FetchWordsAnimServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theServersKeywordAnimationsAreKept() throws Exception {
        RemoteRig.signedIn("+85510003101", "Dara");
        // putFile returns the URL that the animation entry below uses as its resourcesUrl.
        String zip = MessageRig.putFile("birthday-3101.zip", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0});
        BackendStandIn.put("words/animation", "{\"keyWord\":\"happy birthday\",\"resourcesUrl\":\"" + zip + "\",\"matchMode\":1}");

        RouteNavigator.fetchWordsAnim();
        rig.idleUntil(() -> !AppDatabase.getWordAnimRepository().loadWordAnims().isEmpty());

        List<WordAnim> kept = AppDatabase.getWordAnimRepository().loadWordAnims();
        // Exactly one kept entry is expected, matching the single entry put on the server, so a
        // duplicated entry fails here.
        assertEquals(1, kept.size());
        assertEquals("happy birthday", kept.get(0).getKeyword());
    }
}
