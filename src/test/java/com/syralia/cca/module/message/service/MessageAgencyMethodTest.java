/*
 * Checks that a Bundle handed to AgencyMethodRouter.sendMessageBundle becomes a stored group
 * message for the named room. The bundle carries the room id, content and type under string keys.
 * After idling, the latest message for that room must have those values with status 3, and a
 * conversation of type 2 must exist for the room.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.agency.method.AgencyMethodRouter;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another part posts a local message into a room's chat (people's room notices do). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageAgencyMethodTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aRoomNoticeIsStoredWithItsConversation() {
        RemoteRig.signedIn("+85510003601", "Dara");
        // The keys are written in mixed case exactly as shown; the assertions below check that
        // each of the three values reaches the stored row.
        Bundle bundle = new Bundle();
        bundle.putString("roomId", "3601");
        bundle.putString("CONTENT", "Sok joined the group");
        bundle.putInt("TYPE", 10057);

        AgencyMethodRouter.sendMessageBundle(bundle);
        rig.idle();

        GroupMessage stored = AppDatabase.getGroupMessageStore().getLatestMessage("3601");
        assertNotNull("stored", stored);
        assertEquals(10057, stored.getType());
        assertEquals("Sok joined the group", stored.getContent());
        // The assertion message labels status 3 as a received local notice.
        assertEquals("a received local notice", 3, stored.getStatus());
        // Type 2 is the conversation type looked up for the room id, unlike the type 1 used for
        // one-to-one peers elsewhere in these tests.
        assertNotNull("the conversation lists it", AppDatabase.getConversationRepo().getConversation("3601", 2));
    }
}
