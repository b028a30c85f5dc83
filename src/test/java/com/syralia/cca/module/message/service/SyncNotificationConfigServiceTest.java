package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.syralia.cca.lib.base.logging.PreferenceUtil;

/** MSG-35: the device's notification settings are sent to the server; once taken, they are remembered. */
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
        assertTrue(sent, sent.startsWith("{"));
    }
}
