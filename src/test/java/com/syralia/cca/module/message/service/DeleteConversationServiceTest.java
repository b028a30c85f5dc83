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

/** MSG-30: deleting a conversation removes it and its messages from the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class DeleteConversationServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theConversationAndItsMessagesAreGone() throws Exception {
        String me = RemoteRig.signedIn("+85510003001", "Dara");
        String peer = RemoteRig.contact("+85510003002", "Sok");
        rig.connect();
        okhttp3.WebSocket socket = rig.peerSocket("+85510003002", new LinkedBlockingQueue<>());
        long seq = MessageRig.sendText(socket, me, null, "delete me");
        rig.idleUntil(() -> AppDatabase.getConversationRepo().getConversation(peer, 1) != null);
        assertNotNull(AppDatabase.userMessageDao().findBySeq(seq));
        assertNotNull(AppDatabase.getConversationRepo().getConversation(peer, 1));

        RouteNavigator.deleteConversation(0L, peer, 1);
        rig.idle();

        assertNull("conversation gone", AppDatabase.getConversationRepo().getConversation(peer, 1));
        assertTrue("messages gone", AppDatabase.userMessageDao().listByPeer(peer).isEmpty());
    }
}
