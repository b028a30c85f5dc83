/*
 * Checks the more link of the chat search. Three extra contacts each send one text with the word,
 * then the main peer sends two, so four chats match and the main peer's is the newest. Searching
 * for invoice must show the more link, which opens LocalSubSearchActivity listing the chat.
 * Tapping that chat must start LocalSubSpecialSearchActivity with the peer as targetId and the
 * word as inputContent.
 */
package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "More" chat results of the chat search: a chat with several matching messages is listed
 * once and opens the search inside that chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class LocalSubSearchActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aChatWithSeveralMatchesOpensTheSearchInThatChat() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510002201", "+85510002202");
        java.util.List<Long> sent = new java.util.ArrayList<>();
        // i runs 3, 4 and 5, which by string concatenation gives phones ending 2203, 2204 and
        // 2205; with the main peer that makes four matching chats.
        for (int i = 3; i <= 5; i++) { // "more" shows once over three chats match
            RemoteRig.contact("+8551000220" + i, "Peer " + i);
            // Each contact gets its own peer socket with a fresh queue; the sequence numbers are
            // collected so the wait below can check each one.
            sent.add(MessageRig.sendText(rig.peerSocket("+8551000220" + i, new java.util.concurrent.LinkedBlockingQueue<>()), rig.me, null, "invoice " + i));
        }
        // All three earlier messages are waited for before the main peer sends, which keeps the
        // main peer's chat the latest.
        rig.idleUntil(() -> sent.stream().allMatch(seq -> AppDatabase.userMessageDao().findBySeq(seq) != null));
        // Sok's chat is the latest, so it is the first row.
        sent.add(MessageRig.sendText(sok, rig.me, null, "the invoice is attached"));
        sent.add(MessageRig.sendText(sok, rig.me, null, "did the invoice arrive?"));
        rig.idleUntil(() -> sent.stream().allMatch(seq -> AppDatabase.userMessageDao().findBySeq(seq) != null));

        rig.chatTab().findViewById(R.id.searchHintTv).performClick();
        LocalSearchActivity search = MessageRig.opened(LocalSearchActivity.class);
        EditText keyword = search.findViewById(R.id.searchEt);
        keyword.setText("invoice");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The label is read from the app module's R, so the lookup uses the text shown on screen.
        String more = search.getString(com.syralia.cca.R.string.message_search_more);
        assertTrue(rig.shows(search, more));
        rig.tap(search.getWindow().getDecorView(), more);
        LocalSubSearchActivity activity = MessageRig.opened(LocalSubSearchActivity.class);
        assertTrue("the chat is listed", rig.shows(activity, "Sok"));

        rig.tap(activity.getWindow().getDecorView(), "Sok");
        Intent inChat = MessageRig.nextStarted();
        assertEquals(LocalSubSpecialSearchActivity.class.getName(), inChat.getComponent().getClassName());
        assertEquals(rig.peer, inChat.getStringExtra("targetId"));
        // The search word must be handed on as inputContent.
        assertEquals("invoice", inChat.getStringExtra("inputContent"));
    }
}
