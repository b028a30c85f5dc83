/*
 * Checks that a group code handed to sendGroupInviteContent opens GroupInviteActivity for that
 * room when the signed-in user is not a member. Another account creates the room with a third
 * contact, and the code is fetched from the room's qrcode endpoint as that creator. The test then
 * waits for an activity start and reads its extras.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.mvp.ui.activity.GroupInviteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A scanned group code of a group the user is not in opens that group's invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class GroupInviteServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aScannedGroupCodeOpensTheInvitation() throws Exception {
        RemoteRig.signedIn("+85510003201", "Dara");
        String other = RemoteRig.contact("+85510003203", "Vanna");
        String roomId = MessageRig.roomOf("+85510003202", "Runners", other);
        // The call is made as the room's creator, not the signed-in user, so the code belongs to a
        // room the user has not joined.
        String code = MessageRig.callAs("+85510003202", "GET", "/v1/room/qrcode/create/" + roomId, null).getAsString();

        RouteNavigator.sendGroupInviteContent(code);
        rig.idleUntil(() -> MessageRig.peekStarted() != null);

        Intent invite = MessageRig.nextStarted();
        assertNotNull("something opened", invite);
        assertEquals(GroupInviteActivity.class.getName(), invite.getComponent().getClassName());
        // The roomId and name extras must equal the room id and name passed to roomOf above.
        assertEquals(roomId, invite.getStringExtra("roomId"));
        assertEquals("Runners", invite.getStringExtra("name"));
    }
}
