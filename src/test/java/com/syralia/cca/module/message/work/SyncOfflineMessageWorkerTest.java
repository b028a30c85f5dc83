/*
 * Checks the offline-message pull run by AgencyWorkerRouter.syncOfflineMessages. A peer socket
 * sends a text to the signed-in user while the user has no socket open, so nothing is stored
 * locally. After the sync, the test waits for the message under the seq the send returned and
 * checks its stored content.
 */
package com.syralia.cca.module.message.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

/** A message sent while this device was offline is pulled and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class SyncOfflineMessageWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aMessageSentWhileOfflineIsPulledAndStored() throws Exception {
        String me = RemoteRig.signedIn("+85510004001", "Dara");
        RemoteRig.contact("+85510004002", "Sok");
        // This device's socket is not up: the message waits on the server.
        okhttp3.WebSocket peer = rig.socketOf("+85510004002", new LinkedBlockingQueue<>());
        long seq = MessageRig.sendText(peer, me, null, "did you see this?");
        // The half-second pause gives any direct delivery time to happen, so the null check below
        // shows the message was not stored before the sync.
        Thread.sleep(500);
        assertNull(AppDatabase.userMessageDao().findBySeq(seq));

        // The pull's result is observed only through the local message table, which is polled
        // below.
        AgencyWorkerRouter.syncOfflineMessages();
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        assertNotNull("pulled and stored", AppDatabase.userMessageDao().findBySeq(seq));
        assertEquals("did you see this?", AppDatabase.userMessageDao().findBySeq(seq).getContent());
    }
}
