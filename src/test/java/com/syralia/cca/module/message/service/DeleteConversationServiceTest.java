/*
 * Checks that deleting a chat through RouteNavigator clears both the conversation row and its
 * stored messages. A text first arrives on the peer's socket, and the test waits until the type 1
 * conversation exists. That way the deletion acts on rows already shown to be there, and both
 * checks after it compare against a known starting state.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deleting a conversation removes it and its messages from the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class DeleteConversationServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theConversationAndItsMessagesAreGone() throws Exception {
        okhttp3.WebSocket socket = rig.chat("+85510003001", "+85510003002");
        long seq = MessageRig.sendText(socket, rig.me, null, "delete me");
        // Waits on the conversation rather than the message, because the conversation is what the
        // later delete targets; the message lookup that follows relies on the same arrival.
        rig.idleUntil(() -> AppDatabase.getConversationRepo().getConversation(rig.peer, 1) != null);
        assertNotNull(AppDatabase.userMessageDao().findBySeq(seq));
        assertNotNull(AppDatabase.getConversationRepo().getConversation(rig.peer, 1));

        // The first argument is 0L; the peer and type 1 match the lookups in the assertions, so
        // the deleted conversation is the one checked afterwards.
        RouteNavigator.deleteConversation(0L, rig.peer, 1);
        rig.idle();

        assertNull("conversation gone", AppDatabase.getConversationRepo().getConversation(rig.peer, 1));
        assertTrue("messages gone", AppDatabase.userMessageDao().listByPeer(rig.peer).isEmpty());
    }
}
