package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** The system notices list shows the user's notice; a tapped notice opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageForNoticeActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aNoticeIsListedAndOpensItsLink() throws Exception {
        String me = RemoteRig.signedIn("+85510002401", "Dara");
        String link = BackendStandIn.baseUrl() + "/notice/2401";
        // The notice's userId is the id returned by signedIn, which addresses it to this device's
        // user; its timestamp is the current time.
        BackendStandIn.put("message/notice/system", "{\"userId\":" + me + ",\"title\":\"Fair\",\"content\":\"Your booth is confirmed\","
                + "\"sourceName\":\"Expo\",\"actionUrl\":\"" + link + "\",\"timestamp\":" + System.currentTimeMillis() + "}");

        rig.chatTab().findViewById(R.id.noticeTv).performClick();
        MessageForNoticeActivity activity = MessageRig.opened(MessageForNoticeActivity.class);
        assertTrue("listed", rig.shows(activity, "Your booth is confirmed"));

        rig.tap(activity.getWindow().getDecorView(), "Your booth is confirmed");
        // nextStarted gives the intent of the screen the tap started, or null, which the assertion
        // below rejects.
        Intent opened = MessageRig.nextStarted();
        assertNotNull("the link opened", opened);
        assertEquals(link, opened.getStringExtra("URL"));
    }
}
