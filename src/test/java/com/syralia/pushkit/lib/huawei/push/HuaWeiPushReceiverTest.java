/*
 * Calls HuaWeiPushReceiver's callbacks in turn while PushBus records MessageBus: onToken, then
 * onPushMsg with a UTF-8 JSON body, then onEvent for an opened notification. The token must be
 * stored under "huawei" in PreferenceUtil. The assertions read the bus by index, so the
 * pass-through event must come first and the click second.
 */
package com.syralia.pushkit.lib.huawei.push;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.pushkit.PushBus;
import com.syralia.pushkit.lib.push.bean.PassThroughMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * What Huawei's push service delivers to HuaWeiPushReceiver: the token is kept under
 * "huawei", a pass-through message goes to MessageBus 999999, a notification click to 999998.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class HuaWeiPushReceiverTest {

    @Rule
    public final PushBus bus = new PushBus();

    private final HuaWeiPushReceiver receiver = new HuaWeiPushReceiver();

    @Test
    public void keepsTokenAndPostsPassThroughAndClicks() {
        receiver.onToken(RemoteRig.app(), "hw-token", new Bundle());
        // The token is stored as given.
        assertEquals("hw-token", PreferenceUtil.getString(RemoteRig.app(), "huawei"));

        // The outer object's data field holds a second JSON document as an escaped string,
        // carrying messageId m-7, messageType 22 and sendTime 5.
        String content = "{\"data\":\"{\\\"messageId\\\":\\\"m-7\\\",\\\"messageType\\\":22,\\\"sendTime\\\":5}\"}";
        // onPushMsg takes the payload as bytes, so the string is encoded as UTF-8 first.
        receiver.onPushMsg(RemoteRig.app(), content.getBytes(StandardCharsets.UTF_8), new Bundle());
        assertEquals(999999, bus.get(0).getKey());
        PassThroughMessage message = (PassThroughMessage) bus.get(0).getObj();
        assertEquals("m-7", message.getMessageId());
        assertEquals(22, message.getMessageType());
        assertEquals(5, message.getDisplayMode());

        Bundle click = new Bundle();
        click.putString("click_action", "cca://turn/call?id=5");
        receiver.onEvent(RemoteRig.app(), PushReceiver.Event.NOTIFICATION_OPENED, click);
        assertEquals(999998, bus.get(1).getKey());
        // The click_action string comes through unchanged as the object of the event at index 1,
        // key 999998.
        assertEquals("cca://turn/call?id=5", bus.get(1).getObj());
    }
}
