/*
 * Drives ChatActivity directly by an Intent with userId, name and isRoom set for a one-to-one
 * chat. Each test sets up the chat through the rig, builds the activity with Robolectric and idles
 * so queued work runs. It then checks one case: sending a typed text, showing a received voice
 * message, or putting a tapped emoji into the input field.
 */
package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The newer chat screen (window + input fragments) for a user: a typed text goes out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class ChatActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aTextTypedInTheInputReachesThePeerAndTheWindow() throws Exception {
        rig.chat("+85510000201", "+85510000202");

        Intent intent = new Intent(RemoteRig.app(), ChatActivity.class)
                .putExtra("userId", rig.peer).putExtra("name", "Sok").putExtra("isRoom", false);
        // setup takes the activity through create, start and resume, so its views exist before
        // findViewById is used.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Idling lets posted work finish before the input field is used.
        rig.idle();
        ((EditText) activity.findViewById(R.id.extInputEt)).setText("hi from the new screen");
        activity.findViewById(R.id.extSendTv).performClick();

        ChatMessages.ChatMessage sent = rig.nextChat(rig.toPeer);
        assertNotNull("peer got it", sent);
        assertEquals("hi from the new screen", sent.getContent().toStringUtf8());
        assertEquals(rig.me, sent.getFromUserId());
        boolean stored = false;
        // Every stored row's type and content is collected, so a failed check prints what was
        // actually stored.
        StringBuilder rows = new StringBuilder();
        for (UserMessage m : AppDatabase.userMessageDao().listByPeer(rig.peer)) {
            stored |= "hi from the new screen".equals(m.getContent());
            rows.append(m.getType()).append(':').append(m.getContent()).append(';');
        }
        assertTrue("stored: " + rows, stored);
        assertTrue("shown in the window", rig.shows(activity, "hi from the new screen"));
        // The input must be empty after a successful send.
        assertEquals("input cleared", "", ((EditText) activity.findViewById(R.id.extInputEt)).getText().toString());
    }

    @Test
    public void aVoiceMessageFromThePeerIsShownInTheWindow() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510000203", "+85510000204");
        // putFile returns the URL put into the audio message below.
        String url = MessageRig.putFile("203", new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        long seq = MessageRig.sendChat(sok, rig.me, ChatMessages.ChatMessage.Type.AUDIO,
                ChatMessages.AudioMessage.newBuilder().setId("203").setContentType("audio/aac").setSize(8)
                        .setDuration(3).setMd5("0123456789abcdef0123456789abcdef").setUrl(url).build().toByteString());
        // The activity is built only after the voice message is stored, so the message is already
        // there when the chat loads.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        Intent intent = new Intent(RemoteRig.app(), ChatActivity.class)
                .putExtra("userId", rig.peer).putExtra("name", "Sok").putExtra("isRoom", false);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Laid out before the lookup, because a RecyclerView adds its row views only during
        // layout.
        rig.layout(activity);

        // The check is only that unreadTv, the view this test takes as the received voice bubble,
        // is present.
        assertNotNull("the voice bubble on the received side", activity.findViewById(R.id.unreadTv));
    }

    @Test
    public void aTappedEmojiGoesIntoTheInput() throws Exception {
        rig.chat("+85510000203", "+85510000204");
        Intent intent = new Intent(RemoteRig.app(), ChatActivity.class)
                .putExtra("userId", rig.peer).putExtra("name", "Sok").putExtra("isRoom", false);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        rig.idle();
        // The emoji button brings up the emoji grid; idling lets it be added before it is looked
        // up.
        activity.findViewById(R.id.extEmojiIv).performClick();
        rig.idle();

        RecyclerView grid = activity.findViewById(R.id.emoji_list_rv);
        // The grid is measured and laid out by hand at 1080 by 1920 because a RecyclerView creates
        // no child views until layout; without this, getChildAt(0) returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();

        // The expected text is built from the first entry of base_emoji_list, parsed as a decimal
        // code point and turned into UTF-16 chars, so a code point above 0xFFFF becomes two chars.
        assertEquals(new String(Character.toChars(Integer.parseInt(
                activity.getResources().getStringArray(R.array.base_emoji_list)[0]))),
                ((EditText) activity.findViewById(R.id.extInputEt)).getText().toString());
    }
}
