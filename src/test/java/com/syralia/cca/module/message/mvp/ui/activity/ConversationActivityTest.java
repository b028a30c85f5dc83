package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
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

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** MSG-01: the chat screen of a conversation: a typed text is stored, sent on the socket, shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class ConversationActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void typedTextIsStoredAndReachesThePeer() throws Exception {
        String me = RemoteRig.signedIn("+85510000101", "Dara");
        String peer = RemoteRig.contact("+85510000102", "Sok");
        rig.connect();
        BlockingQueue<WebSocketProtos.WebSocketMessage> received = new LinkedBlockingQueue<>();
        rig.peerSocket("+85510000102", received);

        RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        Intent intent = MessageRig.nextStarted();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        rig.idle();

        ((EditText) activity.findViewById(R.id.extInputEt)).setText("hello Sok");
        activity.findViewById(R.id.extSendIv).performClick();

        ChatMessages.ChatMessage sent = rig.nextChat(received);
        assertNotNull("peer got it", sent);
        assertEquals("hello Sok", sent.getContent().toStringUtf8());
        List<UserMessage> stored = AppDatabase.userMessageDao().listByPeer(peer);
        UserMessage text = null;
        for (UserMessage m : stored) {
            if (m.getType() == 1) {
                assertEquals("one text row", null, text);
                text = m;
            }
        }
        assertNotNull("stored", text);
        assertEquals("hello Sok", text.getContent());
        assertEquals(me, text.getFromUserId());
        assertTrue("shown in the history", rig.shows(activity, "hello Sok"));
    }

    @Test
    public void aTextThePeerSendsIsShownInTheOpenConversation() throws Exception {
        RemoteRig.signedIn("+85510000103", "Dara");
        String peer = RemoteRig.contact("+85510000104", "Sok");
        rig.connect();
        okhttp3.WebSocket socket = rig.peerSocket("+85510000104", new LinkedBlockingQueue<>());

        RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        Intent started = MessageRig.nextStarted();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        rig.idle();
        long seq = MessageRig.sendText(socket, com.syralia.cca.module.base.manager.AppPreferences.getInstance().getCurrentUserId(), null, "good morning Dara");

        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        assertNotNull("stored", AppDatabase.userMessageDao().findBySeq(seq));
        assertTrue("shown in the history", rig.shows(activity, "good morning Dara"));
    }

    @Test
    public void anUnsentDraftIsKeptForTheNextVisitWithoutTouchingTheHistory() throws Exception {
        String me = RemoteRig.signedIn("+85510000105", "Dara");
        String peer = RemoteRig.contact("+85510000106", "Sok");
        rig.connect();
        okhttp3.WebSocket socket = rig.peerSocket("+85510000106", new LinkedBlockingQueue<>());
        long seq = MessageRig.sendText(socket, me, null, "are you coming?");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        ConversationActivity first = Robolectric.buildActivity(ConversationActivity.class, MessageRig.nextStarted()).setup().get();
        rig.idle();
        ((EditText) first.findViewById(R.id.extInputEt)).setText("let me che");
        first.finish();
        rig.idle();

        RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class, MessageRig.nextStarted()).setup().get();
        rig.idleUntil(() -> "let me che".equals(((EditText) again.findViewById(R.id.extInputEt)).getText().toString()));

        assertEquals("the draft is back", "let me che", ((EditText) again.findViewById(R.id.extInputEt)).getText().toString());
        assertNotNull("the history is kept", AppDatabase.userMessageDao().findBySeq(seq));
        assertTrue(rig.shows(again, "are you coming?"));
    }
}
