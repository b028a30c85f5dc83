package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "All media" of a chat, opened from the picture pager's toolbar, lists the chat's pictures under their month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageMediaActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theChatsPicturesAreListedByMonth() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510001201", "+85510001202");
        long first = PreviewChatMediaPageActivityTest.picture(sok, rig.me, "1201");
        MessageRig.sendText(sok, rig.me, null, "not a picture");
        long second = PreviewChatMediaPageActivityTest.picture(sok, rig.me, "1202");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(first) != null && AppDatabase.userMessageDao().findBySeq(second) != null);

        RouteNavigator.openPreviewChatMedia(AppDatabase.userMessageDao().findBySeq(second).getId(), false, rig.peer);
        MessageRig.opened(PreviewChatMediaPageActivity.class).findViewById(R.id.toolbar_right_ll).performClick();
        MessageMediaActivity activity = MessageRig.opened(MessageMediaActivity.class);
        rig.layout(activity);

        RecyclerView grid = activity.findViewById(R.id.message_media_list);
        assertEquals("a month title and the two pictures", 3, grid.getAdapter().getItemCount());
    }
}
