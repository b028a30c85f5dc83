/*
 * Checks a member's view of a group announcement. The other account creates the room and publishes
 * the text through the server first. The room is then added locally, and the announcement screen
 * is opened with false as its third argument. The screen must show the text and hide edit_iv.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A member opens the group announcement the owner published; members get no edit control. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class GroupAnnouncementActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aMemberReadsTheOwnersAnnouncement() throws Exception {
        String me = RemoteRig.signedIn("+85510000501", "Dara");
        String owner = RemoteRig.contact("+85510000502", "Sok");
        String roomId = MessageRig.roomOf("+85510000502", "Hikers", me);
        // The announcement is published as the room's maker before the room is added locally with
        // that contact and me.
        MessageRig.callAs("+85510000502", "PUT", "/v1/room/announcement/",
                "{\"roomId\":" + roomId + ",\"content\":\"Meet at the trailhead at 7\",\"publishType\":2}");
        MessageRig.localRoom(roomId, "Hikers", owner, me);

        Activity chatSettings = Robolectric.buildActivity(Activity.class).setup().get();
        RouteNavigator.openGroupAnnouncement(chatSettings, 1, false, roomId);
        GroupAnnouncementActivity activity = MessageRig.opened(GroupAnnouncementActivity.class);

        assertTrue(rig.shows(activity, "Meet at the trailhead at 7"));
        // The check requires GONE, not INVISIBLE, so the edit icon also takes no space for a
        // member.
        assertEquals("no edit for members", View.GONE, activity.findViewById(R.id.edit_iv).getVisibility());
    }
}
