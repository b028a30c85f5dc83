/*
 * Drives one outgoing chat message end to end. A signed-in user connects through the rig, and a
 * second socket is registered for the peer's number. MessageHelper sends a UserMessage, and the
 * peer's socket must receive a CHAT_MESSAGE frame carrying it. After that, a notice for the same
 * seq must reach the main process. deliveryOf scans the envelopes the rig collected on the
 * main-process side and is polled until that notice turns up.
 */
package com.syralia.cca.comp.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.message.bean.notice.MessageNotice;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.comp.remote.RemoteTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * After sign-in the app fetches the chat server address and sets up MessagePushService,
 * which holds the WebSocket to the back-end; messages go out through its IMessageSender and what
 * the back-end answers comes back to the main process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessagePushServiceTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void sendsAChatMessageOverTheSocketAndReportsItsDelivery() throws Exception {
        String me = RemoteRig.signedIn("+85510000001", "Dara");
        String peer = RemoteRig.contact("+85510000002", "Sok");
        rig.connect();

        // Frames reaching the peer's socket land in this queue, so the test can block on them with
        // a timeout instead of idling.
        BlockingQueue<WebSocketProtos.WebSocketMessage> atPeer = new LinkedBlockingQueue<>();
        rig.peerSocket("+85510000002", atPeer);
        // hello.getSeq() is read only after sending, and it is what ties the later notice back to
        // this message.
        UserMessage hello = MessageHelper.createUserMessage(peer);
        hello.setType(1);
        hello.setContent("hello");
        MessageHelper.sendUserMessage(hello);

        // Waits up to ten seconds; a null result means no frame arrived, and the assert below
        // fails.
        WebSocketProtos.WebSocketMessage frame = atPeer.poll(10, TimeUnit.SECONDS);
        assertNotNull("peer got the message", frame);
        assertEquals(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE, frame.getType());
        // The frame's data holds the serialized ChatMessage, whose content is bytes read back as
        // UTF-8. The sender id is checked against the signed-in user because the test never sets
        // it on the message.
        ChatMessages.ChatMessage chat = ChatMessages.ChatMessage.parseFrom(frame.getData());
        assertEquals("hello", chat.getContent().toStringUtf8());
        assertEquals(me, chat.getFromUserId());

        // The notice comes back asynchronously after the frame went out, so the test idles until
        // deliveryOf finds it rather than checking once.
        rig.idleUntil(() -> deliveryOf(hello.getSeq()) != null);
        MessageNotice delivered = deliveryOf(hello.getSeq());
        assertNotNull("delivery notice reached the main process", delivered);
        assertEquals(3, delivered.getType());
        assertEquals(peer, delivered.getToUserId());
    }

    /**
     * Returns the data of the first collected notice of type 7 whose MessageNotice has the given
     * seq, or null while none has arrived. The data is cast to MessageNotice, so a type-7 notice
     * carrying other data would throw here.
     */
    private MessageNotice deliveryOf(long seq) {
        for (Object o : rig.mainProcessEnvelopes) {
            Envelope e = (Envelope) o;
            if (e.isNotice() && e.getNotice().getType() == 7 && ((MessageNotice) e.getNotice().getData()).getSeq() == seq) {
                return (MessageNotice) e.getNotice().getData();
            }
        }
        return null;
    }
}
