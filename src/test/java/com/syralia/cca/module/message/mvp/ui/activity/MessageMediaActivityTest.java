/*
 * Exercises the chat's all-media grid in three ways. It is reached from the picture pager's
 * toolbar. A taken-back picture stays out after the next older page loads. A one-to-one picture
 * survives when a group message with the same row id is taken back. Pictures either arrive over
 * the rig's socket or are inserted straight into the user message table by storedPicture. shownIds
 * reads the grid adapter's data rather than its views, so it sees every loaded item, laid out or
 * not.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.bean.MediaAubum;
import com.syralia.cca.module.message.mvp.ui.adapter.MessageAubumAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // A text sent between the two pictures must not become a grid item, so the count below
        // stays 3.
        MessageRig.sendText(sok, rig.me, null, "not a picture");
        long second = PreviewChatMediaPageActivityTest.picture(sok, rig.me, "1202");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(first) != null && AppDatabase.userMessageDao().findBySeq(second) != null);

        // The pager is opened at the second picture's row id, and its toolbar right button is what
        // leads on to the media grid.
        RouteNavigator.openPreviewChatMedia(AppDatabase.userMessageDao().findBySeq(second).getId(), false, rig.peer);
        MessageRig.opened(PreviewChatMediaPageActivity.class).findViewById(R.id.toolbar_right_ll).performClick();
        MessageMediaActivity activity = MessageRig.opened(MessageMediaActivity.class);
        rig.layout(activity);

        RecyclerView grid = activity.findViewById(R.id.message_media_list);
        assertEquals("a month title and the two pictures", 3, grid.getAdapter().getItemCount());
    }

    /** A picture the peer takes back while the grid is open stays gone when the older page loads on scrolling to the top. */
    @Test
    public void aPictureTakenBackStaysGoneWhenTheOlderPageLoads() throws Exception {
        rig.chat("+85510001203", "+85510001204");
        // Seqs run from 7_120_001 to 7_120_032. The newest, 7_120_032, is the one taken back while
        // the grid is open, and the older ones are what the scroll to the top has to reload.
        for (int i = 1; i <= 32; i++) {
            storedPicture(7_120_000L + i);
        }
        // The grid is opened directly with the "id" and "is_room" extras instead of through the
        // pager.
        MessageMediaActivity activity = Robolectric.buildActivity(MessageMediaActivity.class, new Intent(RemoteRig.app(),
                MessageMediaActivity.class).putExtra("id", rig.peer).putExtra("is_room", false)).setup().get();
        rig.layout(activity);
        RecyclerView grid = activity.findViewById(R.id.message_media_list);
        // The row id is read before the take-back, so it is known whatever takeBack then does to
        // the row.
        long takenBack = AppDatabase.userMessageDao().findBySeq(7_120_032L).getId();

        MessageRig.takeBack(7_120_032L, rig.peer, rig.me, null);
        // The wait ends once the grid's data no longer holds the picture. The extra 100 ms lets
        // posted main-thread work finish before the scroll triggers the older page.
        rig.idleUntil(() -> !shownIds(grid).contains(takenBack));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.scrollToPosition(0);
        rig.layout(activity);

        List<Long> shown = shownIds(grid);
        // 32 stored pictures minus 1 taken back gives 31. A reload that brought the picture back
        // would make 32 and fail both checks.
        assertEquals("the 31 pictures left: " + shown, 31, shown.size());
        assertEquals("the taken-back picture", false, shown.contains(takenBack));
    }

    /** A group picture taken back leaves this one-to-one chat's picture with the same row id in the grid. */
    @Test
    public void aGroupPictureTakenBackLeavesThisChatsPictureOfTheSameId() throws Exception {
        rig.chat("+85510001205", "+85510001206");
        UserMessage picture = storedPicture(7_120_101L);
        // The group row copies the user picture's row id but has its own seq, 7_120_102, and room
        // "3303". Only a take-back matched by id alone would touch the grid's picture.
        GroupMessage groupPicture = new GroupMessage();
        groupPicture.setId(picture.getId());
        groupPicture.setSeq(7_120_102L);
        groupPicture.setType(MsgType.PICTURE);
        groupPicture.setRoomId("3303");
        groupPicture.setFromUserId(rig.peer);
        groupPicture.setTimestamp(System.currentTimeMillis());
        groupPicture.setContent("{\"width\":40,\"height\":30,\"md5\":\"md5-102\"}");
        AppDatabase.groupMessageDao().insert(groupPicture);
        MessageMediaActivity activity = Robolectric.buildActivity(MessageMediaActivity.class, new Intent(RemoteRig.app(),
                MessageMediaActivity.class).putExtra("id", rig.peer).putExtra("is_room", false)).setup().get();
        rig.layout(activity);

        // The take-back names room "3303" and no recipient user. Nothing visible changes, so a
        // fixed one-second sleep gives any reaction time to reach the grid before it is laid out
        // again.
        MessageRig.takeBack(7_120_102L, rig.peer, null, "3303");
        Thread.sleep(1000);
        rig.layout(activity);

        // The grid must still hold exactly the one user picture, by its row id.
        assertEquals(List.of(picture.getId()), shownIds(activity.findViewById(R.id.message_media_list)));
    }

    /** A picture Sok sent Dara, stored as received. */
    private UserMessage storedPicture(long seq) {
        UserMessage picture = new UserMessage();
        picture.setSeq(seq);
        picture.setType(MsgType.PICTURE);
        picture.setFromUserId(rig.peer);
        picture.setToUserId(rig.me);
        picture.setTimestamp(System.currentTimeMillis());
        picture.setStatus(3);
        // The md5 in the content is built from the seq, so every stored picture differs; for seq
        // 7_120_101 it reads md5-7120101.
        picture.setContent("{\"width\":40,\"height\":30,\"md5\":\"md5-" + seq + "\"}");
        AppDatabase.userMessageDao().insert(picture);
        // The same object is returned so callers can reuse its fields, such as its id.
        return picture;
    }

    /**
     * Collects the id of each adapter item except those of type 144, in adapter order. It casts
     * the adapter to MessageAubumAdapter, so a grid with another adapter throws ClassCastException
     * here.
     */
    private static List<Long> shownIds(RecyclerView grid) {
        List<Long> ids = new ArrayList<>();
        for (MediaAubum item : ((MessageAubumAdapter) grid.getAdapter()).getData()) {
            if (item.getItemType() != 144) {
                ids.add(item.getId());
            }
        }
        return ids;
    }
}
