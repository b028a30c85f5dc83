/*
 * Checks that insertCallResult writes a call record into the conversation with the given contact.
 * After idling, the contact's user message list must hold exactly one row whose content includes
 * the duration text "03:25". A conversation for that peer must exist as well.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** After a call, its record (here the duration of a finished call) is stored in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class CallResultInsertServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theCallDurationIsWrittenIntoTheConversation() {
        RemoteRig.signedIn("+85510002901", "Dara");
        String peer = RemoteRig.contact("+85510002902", "Sok");

        // Only the presence of the duration string in the content is checked, not how it is
        // formatted around it.
        RouteNavigator.insertCallResult(6, false, "03:25", "Sok", null, 21, peer, "call-2901");
        rig.idle();

        List<UserMessage> rows = AppDatabase.userMessageDao().listByPeer(peer);
        // Exactly one row is required, so both a missing record and a duplicate fail.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getContent(), rows.get(0).getContent().contains("03:25"));
        // The stored row alone isn't enough: a null from getConversation for this peer fails the
        // test.
        assertNotNull("the conversation shows it", AppDatabase.getConversationRepo().getConversation(peer, 1));
    }
}
