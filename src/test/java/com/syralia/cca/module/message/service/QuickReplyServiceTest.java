package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** MSG-33: a reply typed into a message notification is sent to the user and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class QuickReplyServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theReplyReachesThePeer() throws Exception {
        String me = RemoteRig.signedIn("+85510003301", "Dara");
        String peer = RemoteRig.contact("+85510003302", "Sok");
        rig.connect();
        BlockingQueue<WebSocketProtos.WebSocketMessage> received = new LinkedBlockingQueue<>();
        rig.peerSocket("+85510003302", received);

        RouteNavigator.sendQuickReply(1, peer, "on my way", "Dara", null);
        rig.idle();

        ChatMessages.ChatMessage reply = rig.nextChat(received);
        assertNotNull("peer got it", reply);
        assertEquals("on my way", reply.getContent().toStringUtf8());
        assertEquals(me, reply.getFromUserId());
        boolean stored = false;
        for (UserMessage m : AppDatabase.userMessageDao().listByPeer(peer)) {
            stored |= "on my way".equals(m.getContent());
        }
        assertTrue("stored", stored);
    }
}
