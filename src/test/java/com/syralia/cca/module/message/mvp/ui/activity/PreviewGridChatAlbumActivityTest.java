/*
 * Checks the album grid opened by its ARouter path with a userId string. Two pictures received
 * over the socket must show as three items: a day title and the pictures. As in the other album
 * tests, both stored rows are awaited before navigating.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat's album grid (by its route) shows the chat's pictures under one day title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class PreviewGridChatAlbumActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theChatsPicturesAreGroupedByDay() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510001401", "+85510001402");
        long first = PreviewChatMediaPageActivityTest.picture(sok, rig.me, "1401");
        long second = PreviewChatMediaPageActivityTest.picture(sok, rig.me, "1402");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(first) != null && AppDatabase.userMessageDao().findBySeq(second) != null);

        ARouter.getInstance().build("/Message/PreviewGridChatAlbumActivity").withString("userId", rig.peer).navigation();
        // Idling lets the work posted by navigation run, so the activity exists when opened()
        // looks it up.
        rig.idle();
        PreviewGridChatAlbumActivity activity = MessageRig.opened(PreviewGridChatAlbumActivity.class);

        RecyclerView grid = activity.findViewById(R.id.image_list_rv);
        // The count reads the adapter, which holds its items even though this test never lays the
        // grid out.
        assertEquals("a day title and the two pictures", 3, grid.getAdapter().getItemCount());
    }
}
