package com.syralia.cca.module.message.ui.activity;

import static org.junit.Assert.assertTrue;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The interactions list (reached by its route) shows who reacted to the user's post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageForInteractionActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    /**
     * Signs in as phone and opens the interactions list by its route, the back-end holding one
     * notice from Sok with the given fields (type, content).
     */
    private static MessageForInteractionActivity listing(String phone, String fields) throws Exception {
        String me = RemoteRig.signedIn(phone, "Dara");
        BackendStandIn.put("message/notice/interactive", "{\"userId\":" + me + ",\"userNickname\":\"Sok\"," + fields
                + ",\"timestamp\":" + System.currentTimeMillis() + "}");
        RouteNavigator.openMessageForInteraction();
        return MessageRig.opened(MessageForInteractionActivity.class);
    }

    @Test
    public void aLikeIsListedWithWhoGaveIt() throws Exception {
        MessageForInteractionActivity activity = listing("+85510002501", "\"content\":\"liked your moment\",\"type\":1");

        assertTrue("listed", rig.shows(activity, "Sok"));
    }

    /** A like on the user's comment is listed in words, the liked word highlighted in them. */
    @Test
    public void aLikeOnMyCommentSaysWhatWasLiked() throws Exception {
        MessageForInteractionActivity activity = listing("+85510002502", "\"type\":2");

        assertTrue("listed", rig.shows(activity, "Liked your comment"));
    }

    /** A reply is listed in words before the reply's text, not the label's resource name. */
    @Test
    public void aReplyIsListedWithItsText() throws Exception {
        MessageForInteractionActivity activity = listing("+85510002503", "\"content\":\"Yes, call me\",\"type\":3");

        assertTrue("listed", rig.shows(activity, "Replied: Yes, call me"));
    }
}
