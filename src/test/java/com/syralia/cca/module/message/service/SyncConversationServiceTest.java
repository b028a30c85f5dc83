/*
 * Checks that the conversation sync creates a local conversation that was pinned on the server.
 * The sync is started as an IService looked up by its ARouter path. The pin is set beforehand by
 * calling the top endpoint as the signed-in account, and the test polls the conversation
 * repository until the row appears.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Conversation;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.service.IService;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A chat pinned on the user's other device comes down with the conversation sync, pinned. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class SyncConversationServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aConversationPinnedElsewhereArrivesPinned() throws Exception {
        RemoteRig.signedIn("+85510003401", "Dara");
        String peer = RemoteRig.contact("+85510003402", "Sok");
        // target_id is written as a bare JSON value, so peer has to be a numeric id string; type 1
        // matches the type used in the lookup below.
        MessageRig.callAs("+85510003401", "PUT", "/v1/message/conversation/top", "{\"target_id\":" + peer + ",\"type\":1}");

        // The service is reached by its route path and cast to IService; an empty Intent is enough
        // to start it.
        IService sync = (IService) ARouter.getInstance().build("/Message/SyncConversationService").navigation();
        sync.start(new Intent());
        rig.idleUntil(() -> AppDatabase.getConversationRepository().findConversation(peer, 1) != null);

        Conversation pinned = AppDatabase.getConversationRepository().findConversation(peer, 1);
        assertNotNull("created from the server's list", pinned);
        // getIsTop must be 1, the pinned state set through the top endpoint above.
        assertEquals(1, pinned.getIsTop());
    }
}
