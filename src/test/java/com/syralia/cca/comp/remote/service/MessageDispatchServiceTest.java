/*
 * Checks the dispatch path under Robolectric: a chat frame, built as the socket would receive it,
 * is turned into an Envelope and handed to startDispatch. The service is then created and started
 * by hand from the intent that start left behind. The test waits until a row with the frame's seq
 * is stored and compares its content.
 */
package com.syralia.cca.comp.remote.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.util.EnvelopeHelper;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.base.SignedInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * MessageDispatchService.startDispatch hands an envelope to the (deprecated) dispatch
 * service, which runs the main-process handlers on its thread pool; a chat message is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class MessageDispatchServiceTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void dispatchesAChatEnvelopeToTheStore() {
        String me = RemoteRig.signedIn("+85510000021", "Dara");
        String peer = RemoteRig.contact("+85510000022", "Sok");
        rig.hostPushService();
        // The seq is the key the store is queried by afterwards, so a distinct value keeps
        // findBySeq from matching a row written elsewhere.
        long seq = 7_000_021L;
        Envelope envelope = EnvelopeHelper.toEnvelope(RemoteRig.frame(ChatMessages.ChatMessage.newBuilder()
                .setSeq(seq)
                .setType(ChatMessages.ChatMessage.Type.TEXT)
                .setFromUserId(peer)
                .setToUserId(me)
                .setContent(ByteString.copyFromUtf8("from the pool"))
                .build()));

        // startDispatch only asks for the service to be started. Its onCreate and onStartCommand
        // run once the controller below drives them with the captured intent; without that,
        // nothing would be stored.
        MessageDispatchService.startDispatch(RemoteRig.app(), envelope);
        Intent started = SignedInBackend.startedService(MessageDispatchService.class);
        ServiceController<MessageDispatchService> service =
                Robolectric.buildService(MessageDispatchService.class, started).create().startCommand(0, 1);

        // Handling runs on the service's pool, off the test thread, so reading the store at once
        // could find nothing; the test idles until the row appears.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        // The service is destroyed once the row exists, so its lifecycle is closed before the
        // asserts read the store again.
        service.destroy();
        UserMessage stored = AppDatabase.userMessageDao().findBySeq(seq);
        assertNotNull("stored", stored);
        assertEquals("from the pool", stored.getContent());
    }
}
