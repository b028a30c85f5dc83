package com.syralia.cca.module.message.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.protobuf.ByteString;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;
import com.syralia.cca.module.message.utils.MessageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * MSG-37: a tap on a received file in the chat downloads it through the message part's worker
 * API (download work per md5); the file is kept with the message, which turns "downloaded".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class ImplAgencyMessageWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aTappedFileIsDownloadedAndKeptWithTheMessage() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // PROBE
        String me = RemoteRig.signedIn("+85510003701", "Dara");
        String peer = RemoteRig.contact("+85510003702", "Sok");
        rig.connect();
        okhttp3.WebSocket socket = rig.peerSocket("+85510003702", new LinkedBlockingQueue<>());
        byte[] data = "the agenda".getBytes(StandardCharsets.UTF_8);
        String url = MessageRig.putFile("agenda-3701.txt", data);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        long seq = MessageRig.sendChat(socket, me, ChatMessages.ChatMessage.Type.FILE,
                ChatMessages.FileMessage.newBuilder().setId("3701").setContentType("text/plain").setSize(data.length)
                        .setMd5(md5).setUrl(url).setFileName(ByteString.copyFromUtf8("agenda.txt")).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        long id = AppDatabase.userMessageDao().findBySeq(seq).getId();
        ConnectivityManager cm = (ConnectivityManager) RemoteRig.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        Intent started = MessageRig.nextStarted();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        org.junit.Assert.assertTrue("the file is shown", rig.shows(activity, "agenda.txt"));
        android.view.View pv = activity.findViewById(R.id.file_parent);
        System.out.println("PROBE view listeners=" + pv.hasOnClickListeners() + " parent=" + pv.getParent().getClass() + " shown=" + pv.isShown()
                + " wifi=" + com.syralia.cca.lib.network.util.NetworkStatus.isWifi(RemoteRig.app()));
        android.view.ViewParent pp = pv.getParent();
        while (pp != null && !(pp instanceof com.syralia.cca.module.message.components.conversation.BaseItemView)) {
            pp = pp.getParent();
        }
        if (pp != null) {
            com.syralia.cca.module.message.components.conversation.BaseItemView iv = (com.syralia.cca.module.message.components.conversation.BaseItemView) pp;
            System.out.println("PROBE item " + iv.getClass().getSimpleName() + " id=" + iv.messageId + " (db " + id + ") room=" + iv.isRoom + " status=" + iv.status
                    + " from=" + iv.isFromMe + " ts=" + iv.timestamp);
        } else {
            System.out.println("PROBE item none");
        }
        activity.findViewById(R.id.file_parent).performClick();
        System.out.println("PROBE started=" + MessageRig.peekStarted() + " toasts=" + org.robolectric.shadows.ShadowToast.shownToastCount()
                + " valid=" + MessageUtils.getValidAttachmentFile(id, false));
        System.out.println("PROBE toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog()
                + " views=" + ((android.view.ViewGroup) activity.getWindow().getDecorView()).findFocus() + " status=" + AppDatabase.userMessageDao().findBySeq(seq).getStatus()
                + " content=" + AppDatabase.userMessageDao().findBySeq(seq).getContent() + " ts=" + AppDatabase.userMessageDao().findBySeq(seq).getTimestamp());
        assertEquals("downloading", 107, AppDatabase.userMessageDao().findBySeq(seq).getStatus());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq).getStatus() == 5);

        assertEquals("downloaded", 5, AppDatabase.userMessageDao().findBySeq(seq).getStatus());
        File kept = MessageUtils.getValidAttachmentFile(id, false);
        assertNotNull("kept with the message", kept);
        assertEquals("the agenda", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
    }
}
