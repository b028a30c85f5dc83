/*
 * Checks that call signalling sent through RouteNavigator.sendCallMessage reaches the peer's
 * socket as a VOICE_CALL chat message from the signed-in user. The message content parses as a
 * CallMessage carrying the given token. Two calls in a row are checked in order: code 6 must
 * arrive as HANGUP and code 7 as BUSY.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Call signalling goes to the other user as a call chat message on the socket, typed as the wire types it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class CallMessagingServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aHangupAndABusyReachThePeerAsVoiceCallMessages() throws Exception {
        rig.chat("+85510002801", "+85510002802");

        // The null, the 21 and the token are the same in both calls, so only the first argument
        // changes the signal type.
        RouteNavigator.sendCallMessage(6, rig.peer, null, 21, "call-2801");
        rig.idle();

        ChatMessages.ChatMessage call = rig.nextChat(rig.toPeer);
        assertNotNull("peer got the signal", call);
        assertEquals(ChatMessages.ChatMessage.Type.VOICE_CALL, call.getType());
        assertEquals(rig.me, call.getFromUserId());
        // The chat message content is itself a serialized CallMessage, parsed here to read the
        // token and type.
        ChatMessages.CallMessage signal = ChatMessages.CallMessage.parseFrom(call.getContent());
        assertEquals("call-2801", signal.getToken());
        assertEquals(ChatMessages.CallMessage.Type.HANGUP, signal.getType());

        RouteNavigator.sendCallMessage(7, rig.peer, null, 21, "call-2801");
        rig.idle();
        // nextChat reads in arrival order, and the hangup was already taken off the queue above,
        // so this is the second signal.
        ChatMessages.CallMessage busy = ChatMessages.CallMessage.parseFrom(rig.nextChat(rig.toPeer).getContent());
        assertEquals(ChatMessages.CallMessage.Type.BUSY, busy.getType());
    }
}
