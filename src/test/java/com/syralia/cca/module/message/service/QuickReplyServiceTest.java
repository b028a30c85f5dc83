/*
 * Checks the notification quick-reply path. With a chat set up between the signed-in user and a
 * peer, sendQuickReply must deliver a chat message from rig.me with the reply text to the peer's
 * queue. It must also store a row with that content among the peer's messages.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reply typed into a message notification is sent to the user and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class QuickReplyServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theReplyReachesThePeer() throws Exception {
        // The returned socket is not needed here; only the rig's peer and toPeer queue are used.
        rig.chat("+85510003301", "+85510003302");

        RouteNavigator.sendQuickReply(1, rig.peer, "on my way", "Dara", null);
        rig.idle();

        ChatMessages.ChatMessage reply = rig.nextChat(rig.toPeer);
        assertNotNull("peer got it", reply);
        assertEquals("on my way", reply.getContent().toStringUtf8());
        assertEquals(rig.me, reply.getFromUserId());
        // Any row with matching content counts, since the peer's list may hold other rows too; the
        // |= keeps the flag true once a match is found.
        boolean stored = false;
        for (UserMessage m : AppDatabase.userMessageDao().listByPeer(rig.peer)) {
            stored |= "on my way".equals(m.getContent());
        }
        assertTrue("stored", stored);
    }
}
