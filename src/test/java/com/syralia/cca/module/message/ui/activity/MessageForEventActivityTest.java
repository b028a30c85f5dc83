/*
 * Checks that the event notices list shows an event. An event notice for the signed-in user is put
 * under message/notice/event, and the list is opened from the chat tab's event entry. The event's
 * title must then appear.
 */
package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertTrue;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The event notices list shows an event the user was invited to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageForEventActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void anEventIsListed() throws Exception {
        String me = RemoteRig.signedIn("+85510002601", "Dara");
        long now = System.currentTimeMillis();
        // The event runs one hour, 3,600,000 ms, from now, and the timestamp uses the same now.
        BackendStandIn.put("message/notice/event", "{\"userId\":" + me + ",\"title\":\"Trade night\",\"sourceName\":\"Chamber\","
                + "\"startTime\":" + now + ",\"endTime\":" + (now + 3_600_000) + ",\"timestamp\":" + now + "}");

        // The list is opened by a click on the chat tab, and opened returns the
        // MessageForEventActivity that the click started.
        rig.chatTab().findViewById(R.id.eventTv).performClick();
        MessageForEventActivity activity = MessageRig.opened(MessageForEventActivity.class);

        assertTrue("listed", rig.shows(activity, "Trade night"));
    }
}
