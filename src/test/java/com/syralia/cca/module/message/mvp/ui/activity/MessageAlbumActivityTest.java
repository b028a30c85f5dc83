/*
 * Checks that the chat album activity, launched through its static start() from a plain host
 * activity, lists a received chat's pictures under a date title. The peer sends two pictures over
 * the rig's socket. The test waits until both rows are stored before launching, so the album has
 * both pictures to read when it opens.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat album (opened by its start()) shows the chat's pictures under their date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageAlbumActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theChatsPicturesAreShown() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510001101", "+85510001102");
        long first = PreviewChatMediaPageActivityTest.picture(sok, rig.me, "1101");
        long second = PreviewChatMediaPageActivityTest.picture(sok, rig.me, "1102");
        // Both seqs must resolve to stored rows first. Launching earlier could count only one
        // picture, or none.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(first) != null && AppDatabase.userMessageDao().findBySeq(second) != null);

        // A bare Robolectric activity, set up and started, serves as the context that start()
        // launches from. The false argument is passed as given.
        MessageAlbumActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), rig.peer, false);
        MessageAlbumActivity activity = MessageRig.opened(MessageAlbumActivity.class);
        rig.layout(activity);

        RecyclerView grid = activity.findViewById(R.id.message_media_list);
        // The count includes the title row, so two pictures give 3.
        assertEquals("a date title and the two pictures", 3, grid.getAdapter().getItemCount());
    }
}
