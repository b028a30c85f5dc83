/*
 * Feeds MiPushReceiver two register results built by a helper. After the first, with result code
 * 70, the "xiaomi" preference is still empty; after the second, with code 0, its regId is stored.
 * The failed result comes first so that its check is not masked by a value the success would
 * store.
 */
package com.syralia.pushkit.lib.mi.push;

import static org.junit.Assert.assertEquals;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Xiaomi's register result reaches MiPushReceiver: a successful one keeps the regId under
 * "xiaomi", a failed one keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MiPushReceiverTest {

    @Test
    public void keepsTheRegIdOfASuccessfulRegistration() {
        MiPushReceiver receiver = new MiPushReceiver();

        receiver.onCommandResult(RemoteRig.app(), register(70L, "mi-reg-failed"));
        assertEquals("", PreferenceUtil.getString(RemoteRig.app(), "xiaomi"));

        // A result code of 0 is the case that stores the regId.
        receiver.onCommandResult(RemoteRig.app(), register(0L, "mi-reg-1"));
        assertEquals("mi-reg-1", PreferenceUtil.getString(RemoteRig.app(), "xiaomi"));
    }

    /**
     * Builds a "register" command result with the given code and the regId as its only command
     * argument.
     */
    private static MiPushCommandMessage register(long resultCode, String regId) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.setCommand("register");
        message.setResultCode(resultCode);
        message.setCommandArguments(Collections.singletonList(regId));
        return message;
    }
}
