package com.syralia.cca.comp.remote.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.WebSocket;

/**
 * COMP-15: a chat message another user sends reaches this device's socket; MessagePushService
 * hands the envelope to the main process through MessageDispatchReceiver, whose handlers store it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageDispatchReceiverTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void storesAChatMessageThatArrivesOnTheSocket() throws Exception {
        String me = RemoteRig.signedIn("+85510000011", "Dara");
        RemoteRig.contact("+85510000012", "Sok");
        rig.connect();

        WebSocket peer = rig.peerSocket("+85510000012", new LinkedBlockingQueue<>());
        long seq = 7_000_001L;
        ChatMessages.ChatMessage chat = ChatMessages.ChatMessage.newBuilder()
                .setSeq(seq)
                .setType(ChatMessages.ChatMessage.Type.TEXT)
                .setToUserId(me)
                .setFromUserNickname(ByteString.copyFromUtf8("Sok"))
                .setTimestamp(System.currentTimeMillis())
                .setContent(ByteString.copyFromUtf8("hi there"))
                .build();
        peer.send(okio.ByteString.of(RemoteRig.frame(chat).toByteArray()));

        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        UserMessage stored = AppDatabase.userMessageDao().findBySeq(seq);
        assertNotNull("stored", stored);
        assertEquals("hi there", stored.getContent());
        assertEquals(3, stored.getStatus());
    }
}
