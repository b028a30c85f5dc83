package com.syralia.pushkit.lib.fcm.push;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;
import com.syralia.supportlib.lib.base.bus.MessageBus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * PUSH-01: FCM hands the app a new token (stored and given to the app's push listener, which keeps
 * and uploads the "gcm" id) and data messages (parsed into a pass-through message on MessageBus
 * 999999).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class FCMPushServiceTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    private final List<MessageBus.EventWrapper> bus = new ArrayList<>();

    @Subscribe
    public void onBus(MessageBus.EventWrapper event) {
        bus.add(event);
    }

    @Before
    public void listen() {
        MessageBus.Companion.register(this);
    }

    @After
    public void stopListening() {
        MessageBus.Companion.unregister(this);
    }

    @Test
    public void newTokenReachesTheAppsPushListener() {
        RemoteRig.signedIn("+85510000051", "Dara");
        FCMPushService service = Robolectric.buildService(FCMPushService.class).create().get();

        service.onNewToken("fcm-token-1");
        rig.idle();

        assertEquals("fcm-token-1", PreferenceUtil.getString(RemoteRig.app(), "gcm"));
        assertEquals("fcm-token-1", AppPreferences.getInstance().getFcmToken());
    }

    @Test
    public void dataMessageBecomesAPassThroughMessage() {
        FCMPushService service = Robolectric.buildService(FCMPushService.class).create().get();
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

        assertEquals(1, bus.size());
        assertEquals(999999, bus.get(0).getKey());
        PassThroughMessage message = (PassThroughMessage) bus.get(0).getObj();
        assertEquals(1700000000000L, message.getSendTime());
        assertEquals("m-42", message.getMessageId());
        assertEquals(21, message.getMessageType());
        assertEquals("call-token", message.getTaskId());
        assertEquals(2, message.getDisplayMode());
    }
}
