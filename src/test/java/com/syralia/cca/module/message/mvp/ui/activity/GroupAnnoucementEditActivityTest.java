/*
 * Checks the owner's path for a group announcement. A room is made on the server from the
 * signed-in user's number and added locally, and the edit screen is opened through the route
 * navigator. Text is entered and confirmed, and a choice in the dialog that follows publishes it.
 * Success is read three ways: the screen finishes, the local group is flagged, and a GET made as
 * the member returns the one announcement.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.syralia.cca.comp.database.AppDatabase;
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

/** The owner writes a group announcement; the server keeps it and the group is marked as having one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class GroupAnnoucementEditActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theOwnersAnnouncementIsPublished() throws Exception {
        String me = RemoteRig.signedIn("+85510000601", "Dara");
        String member = RemoteRig.contact("+85510000602", "Sok");
        String roomId = MessageRig.roomOf("+85510000601", "Hikers", member);
        MessageRig.localRoom(roomId, "Hikers", me, member);

        // A bare Activity is enough to act as the caller that the navigator starts the edit screen
        // from.
        Activity chatSettings = Robolectric.buildActivity(Activity.class).setup().get();
        RouteNavigator.openGroupAnnouncement(chatSettings, 1, true, roomId);
        GroupAnnoucementEditActivity activity = MessageRig.opened(GroupAnnoucementEditActivity.class);
        ((EditText) activity.findViewById(R.id.content_edt)).setText("Bring water");
        rig.tap(activity.getWindow().getDecorView(), activity.getString(R.string.mine_complete));
        // The dialog appears only after the complete tap, so the ga_only_update choice is tapped
        // afterwards in MessageRig.latestDialog.
        rig.tap(MessageRig.latestDialog(), activity.getString(R.string.ga_only_update));
        rig.idleUntil(activity::isFinishing);

        assertTrue("published and closed", activity.isFinishing());
        assertTrue(AppDatabase.getGroupManager().findGroup(roomId).getHasAnnouncement());
        // The announcement is read back as the member rather than the owner, so the server's copy
        // is checked apart from local state; exactly one entry with the entered text is expected.
        JsonArray kept = MessageRig.callAs("+85510000602", "GET", "/v1/room/announcement/" + roomId, null).getAsJsonArray();
        assertEquals(1, kept.size());
        assertEquals("Bring water", kept.get(0).getAsJsonObject().get("content").getAsString());
    }
}
