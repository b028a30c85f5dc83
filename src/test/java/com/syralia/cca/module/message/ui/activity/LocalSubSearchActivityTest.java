package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * MSG-22: "more" chat results: a chat with several matching messages is listed once and opens the
 * search inside that chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class LocalSubSearchActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aChatWithSeveralMatchesOpensTheSearchInThatChat() throws Exception {
        String me = RemoteRig.signedIn("+85510002201", "Dara");
        String peer = RemoteRig.contact("+85510002202", "Sok");
        rig.connect();
        okhttp3.WebSocket sok = rig.peerSocket("+85510002202", new LinkedBlockingQueue<>());
        long first = MessageRig.sendText(sok, me, null, "the invoice is attached");
        long second = MessageRig.sendText(sok, me, null, "did the invoice arrive?");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(first) != null
                && AppDatabase.userMessageDao().findBySeq(second) != null);

        LocalSubSearchActivity activity = Robolectric.buildActivity(LocalSubSearchActivity.class,
                new Intent(RemoteRig.app(), LocalSubSearchActivity.class).putExtra("subType", 3).putExtra("inputContent", "invoice"))
                .setup().get();
        assertTrue("the chat is listed", rig.shows(activity, "Sok"));

        rig.tap(activity.getWindow().getDecorView(), "Sok");
        Intent inChat = MessageRig.nextStarted();
        assertEquals(LocalSubSpecialSearchActivity.class.getName(), inChat.getComponent().getClassName());
        assertEquals(peer, inChat.getStringExtra("targetId"));
        assertEquals("invoice", inChat.getStringExtra("inputContent"));
    }
}
