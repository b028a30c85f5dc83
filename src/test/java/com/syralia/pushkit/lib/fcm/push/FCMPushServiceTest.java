/*
 * Runs FCMPushService, built by Robolectric, under two JUnit rules: RemoteRig and PushBus, which
 * records MessageBus events. A new token must end up both in PreferenceUtil under "gcm" and as the
 * FCM token in AppPreferences. A data message must be posted exactly once as a PassThroughMessage
 * whose fields come from the bundle's keys.
 */
package com.syralia.pushkit.lib.fcm.push;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.pushkit.PushBus;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * FCM hands the app a new token (stored and given to the app's push listener, which keeps
 * and uploads the "gcm" id) and data messages (parsed into a pass-through message on MessageBus
 * 999999).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class FCMPushServiceTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Rule
    public final PushBus bus = new PushBus();

    @Test
    public void newTokenReachesTheAppsPushListener() {
        // The token test sets up a signed-in user first.
        RemoteRig.signedIn("+85510000051", "Dara");
        FCMPushService service = Robolectric.buildService(FCMPushService.class).create().get();

        service.onNewToken("fcm-token-1");
        // Lets work queued by onNewToken run before the stores are read.
        rig.idle();

        assertEquals("fcm-token-1", PreferenceUtil.getString(RemoteRig.app(), "gcm"));
        assertEquals("fcm-token-1", AppPreferences.getInstance().getFcmToken());
    }

    @Test
    public void dataMessageBecomesAPassThroughMessage() {
        FCMPushService service = Robolectric.buildService(FCMPushService.class).create().get();
        // RemoteMessage(Bundle) wraps these strings as the message data.
        Bundle data = new Bundle();
        data.putString("from", "000000000000");
        data.putString("id", "1700000000000");
        data.putString("msg", "m-42");
        data.putString("type", "21");
        data.putString("title", "incoming call");
        data.putString("userId", "1001");
        data.putString("messageTime", "1700000000500");
        data.putString("messageToken", "call-token");

        service.onMessageReceived(new RemoteMessage(data));

        // Exactly one event: a single data message gives a single post.
        assertEquals(1, bus.events.size());
        assertEquals(999999, bus.get(0).getKey());
        PassThroughMessage message = (PassThroughMessage) bus.get(0).getObj();
        // Traced by the asserts: "id" becomes sendTime 1700000000000, "msg" the messageId, "type"
        // the integer 21 and "messageToken" the taskId.
        assertEquals(1700000000000L, message.getSendTime());
        assertEquals("m-42", message.getMessageId());
        assertEquals(21, message.getMessageType());
        assertEquals("call-token", message.getTaskId());
        // The display mode expected for a message that arrives through this service.
        assertEquals(2, message.getDisplayMode());
    }
}
