/*
 * Checks the conversation sync run by AgencyWorkerRouter.syncConversations. In the first test a
 * peer messages this user while the user has no socket open; the test waits until the server's
 * sync endpoint lists an item and then expects the local repository to hold the peer's
 * conversation. In the second test a live chat already shows its last message in the chat tab, and
 * that line must still show after the sync runs.
 */
package com.syralia.cca.module.message.work;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * A chat someone started while this device was away is listed after the conversation sync;
 * A listed chat keeps its last-message line through the sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class SyncConversationWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aChatStartedMeanwhileIsListed() throws Exception {
        String me = RemoteRig.signedIn("+85510003901", "Dara");
        String peer = RemoteRig.contact("+85510003902", "Sok");
        // Only the peer's socket is opened here, so the message can reach this user only through
        // the server.
        MessageRig.sendText(rig.socketOf("+85510003902", new LinkedBlockingQueue<>()), me, null, "are you there?");
        // Polls the sync endpoint as the signed-in user until its items array is non-empty; an
        // IOException counts as not ready yet instead of failing the wait.
        rig.idleUntil(() -> {
            try {
                return MessageRig.callAs("+85510003901", "GET", "/v1/message/conversation/sync/0", null)
                        .getAsJsonObject().getAsJsonArray("items").size() > 0;
            } catch (java.io.IOException e) {
                return false;
            }
        });

        AgencyWorkerRouter.syncConversations();
        // The sync's effect is awaited by polling the repository, not assumed finished when
        // syncConversations returns.
        rig.idleUntil(() -> AppDatabase.getConversationRepository().findConversation(peer, 1) != null);

        assertNotNull("listed", AppDatabase.getConversationRepository().findConversation(peer, 1));
    }

    @Test
    public void aListedChatKeepsItsLastMessageThroughTheSync() throws Exception {
        MessageRig.sendText(rig.chat("+85510003903", "+85510003904"), rig.me, null, "See you at the pier.");
        rig.idleUntil(() -> AppDatabase.getConversationRepository().findConversation(rig.peer, 1) != null);
        assertTrue("shown before", rig.shows(rig.chatTab(), "See you at the pier."));

        // The same chat tab is checked before and after, so a sync that dropped or replaced the
        // last-message line fails the second assertion.
        AgencyWorkerRouter.syncConversations();

        assertTrue("shown after", rig.shows(rig.chatTab(), "See you at the pier."));
    }
}
