/*
 * Checks forwarding a received text. The test builds the two bundles the chooser would return: the
 * message ids with isRoom and type, and the chosen user ids with an optional room id. It then
 * opens the transfer result page through RouteNavigator. The page previews the text, and its send
 * button must put a chat message on each target's socket. A third contact's queue is registered
 * with the rig up front, so what the app sends to that contact can be read from it.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** A received message, forwarded to another chosen contact, reaches that contact. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class TransferMessageActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aForwardedTextReachesTheChosenContact() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510000401", "+85510000402");
        String other = RemoteRig.contact("+85510000403", "Vanna");
        BlockingQueue<WebSocketProtos.WebSocketMessage> toVanna = new LinkedBlockingQueue<>();
        // Registers the queue for that number with the rig, so nextChat can read the forwarded
        // message from it after the send.
        rig.peerSocket("+85510000403", toVanna);
        long seq = MessageRig.sendText(sok, rig.me, null, "meeting moved to 3pm");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        // The bundle carries row ids, so the received seq is turned into the stored row's id.
        long id = AppDatabase.userMessageDao().findBySeq(seq).getId();

        // What the message's "forward" menu hands on once Vanna is picked in the chooser.
        Bundle message = new Bundle();
        message.putLongArray("messageIds", new long[]{id});
        message.putBoolean("isRoom", false);
        message.putInt("type", 1);
        Bundle params = new Bundle();
        params.putStringArrayList("userIds", new ArrayList<>(Collections.singleton(other)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare set-up activity hosts the page. The request code 1129 and both bundles are passed
        // as built above.
        RouteNavigator.openTransferResult(host, 1129, params, message);
        TransferMessageActivity activity = MessageRig.opened(TransferMessageActivity.class);
        // The preview must show the original text before anything is sent.
        assertTrue("the text is previewed", rig.shows(activity, "meeting moved to 3pm"));

        activity.findViewById(R.id.tofriend_send_bt).performClick();
        // Idling runs pending work, so the sends reach the rig before the queues are read.
        rig.idle();

        ChatMessages.ChatMessage forwarded = rig.nextChat(toVanna);
        assertNotNull("Vanna got it", forwarded);
        assertEquals("meeting moved to 3pm", forwarded.getContent().toStringUtf8());
        // The forwarded copy is sent as from the signed-in user, not from the original sender.
        assertEquals(rig.me, forwarded.getFromUserId());
        // Sending also finishes the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTextForwardedToAContactAndAGroupReachesBoth() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510000404", "+85510000405");
        String other = RemoteRig.contact("+85510000406", "Vanna");
        BlockingQueue<WebSocketProtos.WebSocketMessage> toVanna = new LinkedBlockingQueue<>();
        rig.peerSocket("+85510000406", toVanna);
        String roomId = MessageRig.roomOf("+85510000405", "Hikers", rig.me);
        // The room is made by roomOf and then stored locally by localRoom with the peer and the
        // user as members, so it can serve as a forwarding target.
        MessageRig.localRoom(roomId, "Hikers", rig.peer, rig.me);
        long seq = MessageRig.sendText(sok, rig.me, null, "bring water");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        Bundle message = new Bundle();
        message.putLongArray("messageIds", new long[]{AppDatabase.userMessageDao().findBySeq(seq).getId()});
        message.putBoolean("isRoom", false);
        message.putInt("type", 1);
        Bundle params = new Bundle();
        params.putStringArrayList("userIds", new ArrayList<>(Collections.singleton(other)));
        // Adding roomId beside userIds makes one send cover both a contact and a group.
        params.putString("roomId", roomId);
        RouteNavigator.openTransferResult(Robolectric.buildActivity(Activity.class).setup().get(), 1129, params, message);
        MessageRig.opened(TransferMessageActivity.class).findViewById(R.id.tofriend_send_bt).performClick();
        rig.idle();

        assertNotNull("Vanna got it", rig.nextChat(toVanna));
        // The group copy is looked for on the peer's queue. Chat messages whose toRoomId isn't the
        // room are skipped, and the loop ends on null once none is left.
        ChatMessages.ChatMessage toGroup = rig.nextChat(rig.toPeer);
        while (toGroup != null && !roomId.equals(toGroup.getToRoomId())) {
            toGroup = rig.nextChat(rig.toPeer);
        }
        assertNotNull("the group got it", toGroup);
        // The group copy carries the same text as the original.
        assertEquals("bring water", toGroup.getContent().toStringUtf8());
    }
}
