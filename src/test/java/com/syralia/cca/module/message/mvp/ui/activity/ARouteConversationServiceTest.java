/*
 * Checks that the conversation service looked up through the ARouter path starts the chat screen
 * for one user. The test signs in, adds a contact, resolves the service from its route and calls
 * it, then takes the intent it started from the rig. It then builds the chat screen from that very
 * intent and runs queued work, so the screen's own start-up is checked and not only the intent.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.service.IConversationActivity;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The conversation screen's caller API opens the chat screen on the conversation asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class ARouteConversationServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void startConversationOpensTheChatScreenOnThatUser() {
        RemoteRig.signedIn("+85510000301", "Dara");
        String peer = RemoteRig.contact("+85510000302", "Sok");

        // The route's navigation() result is cast to the service interface, so the next call goes
        // straight to the service object.
        IConversationActivity api = (IConversationActivity) ARouter.getInstance().build("/Message/ARouteConversationActivity").navigation();
        api.startConversation(peer, null, "Sok", null, false, -1L, null, true, false);

        Intent started = MessageRig.nextStarted();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(peer, started.getStringExtra("userId"));
        // The extra is read with a default of true, so a missing isRoom extra fails here just as a
        // true one would.
        assertFalse(started.getBooleanExtra("isRoom", true));
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        rig.idle();
        assertFalse("the screen stays open on the conversation", activity.isFinishing());
    }
}
