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

/** MSG-25: the interactions list (reached by its route) shows who reacted to the user's post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageForInteractionActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aLikeIsListedWithWhoGaveIt() throws Exception {
        String me = RemoteRig.signedIn("+85510002501", "Dara");
        BackendStandIn.put("message/notice/interactive", "{\"userId\":" + me + ",\"userNickname\":\"Sok\",\"content\":\"liked your moment\","
                + "\"type\":1,\"timestamp\":" + System.currentTimeMillis() + "}");

        RouteNavigator.openMessageForInteraction();
        MessageForInteractionActivity activity = MessageRig.opened(MessageForInteractionActivity.class);

        assertTrue("listed", rig.shows(activity, "Sok"));
    }

    /** MSG-25: a like on the user's comment is listed in words, the liked word highlighted in them. */
    @Test
    public void aLikeOnMyCommentSaysWhatWasLiked() throws Exception {
        String me = RemoteRig.signedIn("+85510002502", "Dara");
        BackendStandIn.put("message/notice/interactive", "{\"userId\":" + me + ",\"userNickname\":\"Sok\","
                + "\"type\":2,\"timestamp\":" + System.currentTimeMillis() + "}");

        RouteNavigator.openMessageForInteraction();
        MessageForInteractionActivity activity = MessageRig.opened(MessageForInteractionActivity.class);

        assertTrue("listed", rig.shows(activity, "Liked your comment"));
    }

    /** MSG-25: a reply is listed in words before the reply's text, not the label's resource name. */
    @Test
    public void aReplyIsListedWithItsText() throws Exception {
        String me = RemoteRig.signedIn("+85510002503", "Dara");
        BackendStandIn.put("message/notice/interactive", "{\"userId\":" + me + ",\"userNickname\":\"Sok\",\"content\":\"Yes, call me\","
                + "\"type\":3,\"timestamp\":" + System.currentTimeMillis() + "}");

        RouteNavigator.openMessageForInteraction();
        MessageForInteractionActivity activity = MessageRig.opened(MessageForInteractionActivity.class);

        assertTrue("listed", rig.shows(activity, "Replied: Yes, call me"));
    }
}
