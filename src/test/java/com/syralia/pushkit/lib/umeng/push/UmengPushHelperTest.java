/*
 * Takes the handlers that the app start installed on Umeng's PushAgent and calls them directly
 * with messages built by a helper. The first is a custom message whose body carries pass-through
 * JSON; the second is a click carrying an intent field. PushBus records MessageBus, and the test
 * reads events by index, so the pass-through event is first and the click second. The casts
 * require the installed handlers to be Umeng's message and click handler types.
 */
package com.syralia.pushkit.lib.umeng.push;

import static org.junit.Assert.assertEquals;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.pushkit.PushBus;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At app start the Umeng push agent gets the app's handlers: a custom (pass-through)
 * message goes to MessageBus 999999, a tap on a notification with an intent to 999998.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class UmengPushHelperTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Rule
    public final PushBus bus = new PushBus();

    @Test
    public void customMessagesAndClicksReachTheApp() throws Exception {
        PushAgent agent = PushAgent.getInstance(RemoteRig.app());

        ((UmengMessageHandler) agent.getMessageHandler())
                .dealWithCustomMessage(RemoteRig.app(), message("{\"messageId\":\"u-1\",\"sendTime\":9}"));
        // Lets queued work finish before the bus is read.
        rig.idle();
        assertEquals(999999, bus.get(0).getKey());
        PassThroughMessage passThrough = (PassThroughMessage) bus.get(0).getObj();
        assertEquals("u-1", passThrough.getMessageId());
        // The display mode expected for a message that arrives through this handler.
        assertEquals(3, passThrough.getDisplayMode());

        ((UmengNotificationClickHandler) agent.getNotificationClickHandler())
                .dealWithCustomAction(RemoteRig.app(), message("{\"intent\":\"cca://main\"}"));
        assertEquals(999998, bus.get(1).getKey());
        // The click event's object is a Gson JsonElement, so its value is read with getAsString.
        assertEquals("cca://main", ((com.google.gson.JsonElement) bus.get(1).getObj()).getAsString());
    }

    /**
     * Wraps the given JSON string as body.custom of a UMessage whose display_type is custom and
     * whose msg_id is m1.
     */
    private static UMessage message(String custom) throws Exception {
        JSONObject json = new JSONObject();
        json.put("msg_id", "m1");
        json.put("display_type", "custom");
        json.put("body", new JSONObject().put("custom", custom));
        return new UMessage(json);
    }
}
