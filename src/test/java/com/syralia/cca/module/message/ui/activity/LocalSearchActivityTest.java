package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;

/** MSG-21: the chat search finds a message by a word in it and opens the chat at that message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class LocalSearchActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aFoundMessageOpensItsChatAtThatMessage() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // PROBE
        String me = RemoteRig.signedIn("+85510002101", "Dara");
        String peer = RemoteRig.contact("+85510002102", "Sok");
        rig.connect();
        okhttp3.WebSocket sok = rig.peerSocket("+85510002102", new LinkedBlockingQueue<>());
        long seq = MessageRig.sendText(sok, me, null, "picnic on Sunday at the lake");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        long id = AppDatabase.userMessageDao().findBySeq(seq).getId();
        try { // PROBE
            android.database.Cursor pc = ((androidx.loader.content.AsyncTaskLoader<android.database.Cursor>) com.syralia.cca.comp.database.loader.MessageCursorLoaders.INSTANCE
                    .searchAllMessages(RemoteRig.app(), "picnic", 4)).loadInBackground();
            System.out.println("PROBE search count=" + pc.getCount());
        } catch (Throwable t) {
            System.out.println("PROBE search failed");
            t.printStackTrace(System.out);
        }

        LocalSearchActivity activity = Robolectric.buildActivity(LocalSearchActivity.class,
                new Intent(RemoteRig.app(), LocalSearchActivity.class)).setup().get();
        EditText search = activity.findViewById(R.id.searchEt);
        search.setText("picnic");
        // Typing only keeps the word; the keyboard's search key runs the search.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The snippet shows the message with its spaces taken out.
        assertTrue("found", rig.shows(activity, "picniconSunday"));

        rig.tap(activity.getWindow().getDecorView(), "picniconSunday");
        Intent chat = MessageRig.nextStarted();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("userId"));
        assertEquals("opened at the message", id, chat.getLongExtra("tableId", -1));
    }
}
