/*
 * Checks the chat search started from the chat tab. A received text is stored, the search screen
 * is opened from the hint, and a word from the text is searched. Tapping the result must start
 * ConversationActivity for the peer, with tableId set to the stored message's id.
 */
package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat search finds a message by a word in it and opens the chat at that message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class LocalSearchActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aFoundMessageOpensItsChatAtThatMessage() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510002101", "+85510002102");
        long seq = MessageRig.sendText(sok, rig.me, null, "picnic on Sunday at the lake");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        // The database id is kept to compare with the tableId extra; a missing extra reads as -1
        // and fails.
        long id = AppDatabase.userMessageDao().findBySeq(seq).getId();

        rig.chatTab().findViewById(R.id.searchHintTv).performClick();
        // opened returns the LocalSearchActivity started by the click, so its views can be used
        // directly.
        LocalSearchActivity activity = MessageRig.opened(LocalSearchActivity.class);
        EditText search = activity.findViewById(R.id.searchEt);
        search.setText("picnic");
        // Typing only keeps the word; the keyboard's search key runs the search.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The snippet shows the message with its spaces taken out.
        assertTrue("found", rig.shows(activity, "picniconSunday"));

        // The result is tapped by its snippet text with the spaces removed, the same text the
        // check above found.
        rig.tap(activity.getWindow().getDecorView(), "picniconSunday");
        Intent chat = MessageRig.nextStarted();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(rig.peer, chat.getStringExtra("userId"));
        assertEquals("opened at the message", id, chat.getLongExtra("tableId", -1));
    }
}
