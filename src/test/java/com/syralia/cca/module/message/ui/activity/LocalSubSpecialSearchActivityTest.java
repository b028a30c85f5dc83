/*
 * Checks that the in-chat history search limits results to one chat. Two contacts each send a text
 * containing concert, and the search is opened for the main peer only through
 * openLocalSubSpecialSearch. After searching, only the main peer's text may appear. Tapping it
 * must start ConversationActivity with that message's database id as tableId.
 */
package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;

/** "Search chat history" of one chat lists only that chat's matching messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class LocalSubSpecialSearchActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void onlyThisChatsMatchesAreListed() throws Exception {
        okhttp3.WebSocket fromSok = rig.chat("+85510002301", "+85510002302");
        RemoteRig.contact("+85510002303", "Vanna");
        // The second contact's socket has its own queue, so its message arrives in a different
        // chat.
        okhttp3.WebSocket fromVanna = rig.peerSocket("+85510002303", new LinkedBlockingQueue<>());
        long mine = MessageRig.sendText(fromSok, rig.me, null, "tickets for the concert");
        long other = MessageRig.sendText(fromVanna, rig.me, null, "concert starts at 8");
        // Both messages must be stored before searching; otherwise a not-yet-stored other message
        // would pass the exclusion check for the wrong reason.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(mine) != null
                && AppDatabase.userMessageDao().findBySeq(other) != null);

        // Type 1 and the peer pick the one-to-one chat to search in; the last argument is the
        // chat's display name.
        RouteNavigator.openLocalSubSpecialSearch(1, rig.peer, "Sok");
        LocalSubSpecialSearchActivity activity = MessageRig.opened(LocalSubSpecialSearchActivity.class);
        EditText search = activity.findViewById(R.id.searchEt);
        search.setText("concert");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Snippets show the message with its spaces taken out.
        assertTrue(rig.shows(activity, "ticketsfortheconcert"));
        // The other contact's text also contains the word, so its absence shows the results are
        // filtered by chat.
        assertFalse("not another chat's", rig.shows(activity, "concertstartsat8"));
        rig.tap(activity.getWindow().getDecorView(), "ticketsfortheconcert");
        Intent chat = MessageRig.nextStarted();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // getId returns a boxed Long, so longValue is taken for the comparison with the long
        // extra; -1 is the default when the extra is missing.
        assertEquals(AppDatabase.userMessageDao().findBySeq(mine).getId().longValue(), chat.getLongExtra("tableId", -1));
    }
}
