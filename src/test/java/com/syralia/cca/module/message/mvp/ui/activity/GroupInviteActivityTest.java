/*
 * Checks that a room invitation card leads to membership. The peer's account makes a room and then
 * sends me a CONTACTS message of type ROOM carrying its id and name. Once the row is stored, the
 * chat is opened, the card is tapped and the invite is accepted. The result is read from the
 * started intent and from the member list as fetched by the room's maker.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A group invitation card received in a chat opens the invite screen; accepting it joins
 * the group and opens the group's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class GroupInviteActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void acceptingTheInviteJoinsTheGroup() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510000701", "+85510000702");
        String roomId = MessageRig.roomOf("+85510000702", "Hikers");
        // The card's payload is a ContactsMessage serialized to bytes and wrapped in a chat
        // message of type CONTACTS; the returned seq is used to wait for its stored row.
        long seq = MessageRig.sendChat(sok, rig.me, ChatMessages.ChatMessage.Type.CONTACTS,
                ChatMessages.ContactsMessage.newBuilder().setType(ChatMessages.ContactsMessage.Type.ROOM).setId(roomId)
                        .setName(ByteString.copyFromUtf8("Hikers")).setExtra(ByteString.copyFromUtf8("1")).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        ConversationActivity chat = rig.openChat();
        rig.layout(chat);
        chat.findViewById(R.id.room_card_wrap).performClick();
        GroupInviteActivity activity = MessageRig.opened(GroupInviteActivity.class);
        assertTrue(rig.shows(activity, "Hikers"));

        activity.findViewById(R.id.accept_invite_bt).performClick();
        // peekStarted looks at the next started intent without taking it, so the wait does not
        // consume the one that nextStarted reads just after.
        rig.idleUntil(() -> {
            Intent next = MessageRig.peekStarted();
            return next != null && ConversationActivity.class.getName().equals(next.getComponent().getClassName());
        });

        Intent groupChat = MessageRig.nextStarted();
        assertEquals("the group's chat opens", ConversationActivity.class.getName(), groupChat.getComponent().getClassName());
        // The roomId extra must equal the invited room's id, so the chat opens on that group.
        assertEquals(roomId, groupChat.getStringExtra("roomId"));
        boolean joined = false;
        // Any member entry whose userId is mine sets joined, and |= keeps it true once found,
        // whatever the order of the members.
        for (JsonElement m : MessageRig.callAs("+85510000702", "GET", "/v1/rooms/members/" + roomId, null).getAsJsonArray()) {
            joined |= rig.me.equals(m.getAsJsonObject().get("userId").getAsString());
        }
        assertTrue("a member now", joined);
    }
}
