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

/** MSG-28: call signalling goes to the other user as a call chat message on the socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class CallMessagingServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aHangupReachesThePeerAsAVoiceCallMessage() throws Exception {
        String me = RemoteRig.signedIn("+85510002801", "Dara");
        String peer = RemoteRig.contact("+85510002802", "Sok");
        rig.connect();
        BlockingQueue<WebSocketProtos.WebSocketMessage> received = new LinkedBlockingQueue<>();
        rig.peerSocket("+85510002802", received);

        RouteNavigator.sendCallMessage(6, peer, null, 21, "call-2801");
        rig.idle();

        ChatMessages.ChatMessage call = rig.nextChat(received);
        assertNotNull("peer got the signal", call);
        assertEquals(ChatMessages.ChatMessage.Type.VOICE_CALL, call.getType());
        assertEquals(me, call.getFromUserId());
        ChatMessages.CallMessage signal = ChatMessages.CallMessage.parseFrom(call.getContent());
        assertEquals("call-2801", signal.getToken());
        assertEquals("hang-up", 6, signal.getTypeValue());
    }
}
