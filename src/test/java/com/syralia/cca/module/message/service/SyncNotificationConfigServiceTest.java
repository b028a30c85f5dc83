/*
 * Checks that after a notification settings sync the settings string is saved in preferences under
 * NOTIFICATION_CONFIG. The sync runs with false through RouteNavigator. The saved value only has
 * to be non-null and begin with an opening brace, that is, look like a JSON object.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.syralia.cca.lib.base.logging.PreferenceUtil;

/** The device's notification settings are sent to the server; once taken, they are remembered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class SyncNotificationConfigServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theSentSettingsAreRememberedAfterTheServerTakesThem() {
        RemoteRig.signedIn("+85510003501", "Dara");

        RouteNavigator.syncNotificationConfig(false);
        rig.idle();

        String sent = PreferenceUtil.getString(RemoteRig.app(), "NOTIFICATION_CONFIG");
        assertNotNull(sent);
        // The value itself is the failure message, so a wrong value is printed in full.
        assertTrue(sent, sent.startsWith("{"));
    }
}
