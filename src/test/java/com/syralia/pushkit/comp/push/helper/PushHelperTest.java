package com.syralia.pushkit.comp.push.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.pushkit.lib.umeng.push.UmengPushHelper;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start (AppInitDelegate → base PushHelper → PushHelperKit) initialises the
 * vendor push SDKs and registers with them: the default FirebaseApp exists and Umeng's agent carries
 * the app's message and click handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class PushHelperTest {

    @Test
    public void appStartInitialisesAndRegistersPush() {
        assertFalse(FirebaseApp.getApps(RemoteRig.app()).isEmpty());
        assertEquals(FirebaseApp.DEFAULT_APP_NAME, FirebaseApp.getInstance().getName());

        PushAgent agent = PushAgent.getInstance(RemoteRig.app());
        assertTrue(agent.getMessageHandler().getClass().getName().startsWith(UmengPushHelper.class.getName()));
        assertTrue(agent.getNotificationClickHandler().getClass().getName().startsWith(UmengPushHelper.class.getName()));
    }
}
