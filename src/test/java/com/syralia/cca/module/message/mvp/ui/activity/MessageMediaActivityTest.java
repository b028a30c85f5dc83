package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;

/** MSG-12: "all media" of a chat, opened from the picture pager, lists the chat's pictures under their month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageMediaActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theChatsPicturesAreListedByMonth() throws Exception {
        String me = RemoteRig.signedIn("+85510001201", "Dara");
        String peer = RemoteRig.contact("+85510001202", "Sok");
        rig.connect();
        okhttp3.WebSocket sok = rig.peerSocket("+85510001202", new LinkedBlockingQueue<>());
        long first = PreviewChatMediaPageActivityTest.picture(sok, me, "1201");
        MessageRig.sendText(sok, me, null, "not a picture");
        long second = PreviewChatMediaPageActivityTest.picture(sok, me, "1202");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(first) != null && AppDatabase.userMessageDao().findBySeq(second) != null);

        PreviewChatMediaPageActivity pager = Robolectric.buildActivity(PreviewChatMediaPageActivity.class,
                new Intent().putExtra("id", AppDatabase.userMessageDao().findBySeq(second).getId()).putExtra("chatId", peer)).setup().get();
        MessageMediaActivity.start(pager, peer, false);
        Intent started = MessageRig.nextStarted();
        MessageMediaActivity activity = Robolectric.buildActivity(MessageMediaActivity.class, started).setup().get();
        rig.layout(activity);

        RecyclerView grid = activity.findViewById(R.id.message_media_list);
        assertEquals("a month title and the two pictures", 3, grid.getAdapter().getItemCount());
    }
}
