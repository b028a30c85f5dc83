/*
 * Follows a received file message from arrival to download. A file with known contents is
 * published, and a FILE chat message carrying its URL, size and MD5 is sent on the peer's socket.
 * Once the message is stored, the chat screen opens and the file row is tapped. The stored message
 * must then move through the status labelled downloading (107) to 5, and the attachment resolved
 * for the message id must hold the published text.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;
import com.syralia.cca.module.message.utils.MessageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * A tap on a received file in the chat downloads it through the message part's worker
 * API (download work per md5); the file is kept with the message, which turns "downloaded".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class ImplAgencyMessageWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aTappedFileIsDownloadedAndKeptWithTheMessage() throws Exception {
        okhttp3.WebSocket socket = rig.chat("+85510003701", "+85510003702");
        byte[] data = "the agenda".getBytes(StandardCharsets.UTF_8);
        String url = MessageRig.putFile("agenda-3701.txt", data);
        // The MD5 is formatted as 32 lowercase hex digits, zero-padded on the left. BigInteger
        // with signum 1 reads the digest as unsigned, so a leading byte such as 0x0a does not
        // yield a shorter or negative string.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        long seq = MessageRig.sendChat(socket, rig.me, ChatMessages.ChatMessage.Type.FILE,
                ChatMessages.FileMessage.newBuilder().setId("3701").setContentType("text/plain").setSize(data.length)
                        .setMd5(md5).setUrl(url).setFileName(ByteString.copyFromUtf8("agenda.txt")).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        // The database id, not the sequence number, is what getValidAttachmentFile is called with
        // at the end.
        long id = AppDatabase.userMessageDao().findBySeq(seq).getId();
        ConnectivityManager cm = (ConnectivityManager) RemoteRig.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Before the tap, the active network is set to a connected Wi-Fi connection, so the
        // download path sees a connected network instead of the shadow's default state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        ConversationActivity activity = rig.openChat();
        org.junit.Assert.assertTrue("the file is shown", rig.shows(activity, "agenda.txt"));
        activity.findViewById(R.id.file_parent).performClick();
        // This is checked right after the click with no idling, so the status must already be 107
        // from the click handling itself, before any queued work runs.
        assertEquals("downloading", 107, AppDatabase.userMessageDao().findBySeq(seq).getStatus());
        // Polls until the status reaches 5, the value the next assertion labels downloaded.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq).getStatus() == 5);

        assertEquals("downloaded", 5, AppDatabase.userMessageDao().findBySeq(seq).getStatus());
        // The second argument is false; the returned file must be non-null and hold exactly the
        // published bytes, decoded as UTF-8.
        File kept = MessageUtils.getValidAttachmentFile(id, false);
        assertNotNull("kept with the message", kept);
        assertEquals("the agenda", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }
}
