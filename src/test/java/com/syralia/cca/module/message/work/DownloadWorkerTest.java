package com.syralia.cca.module.message.work;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * MSG-43: the chat fetches a received GIF in full once its preview is shown; a GIF the server no
 * longer has (404) is marked "expired" instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class DownloadWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aGifTheServerNoLongerHasIsMarkedExpired() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // PROBE
        String me = RemoteRig.signedIn("+85510004301", "Dara");
        String peer = RemoteRig.contact("+85510004302", "Sok");
        rig.connect();
        okhttp3.WebSocket socket = rig.peerSocket("+85510004302", new LinkedBlockingQueue<>());
        String gone = com.syralia.backend.BackendStandIn.baseUrl() + "/files/never-uploaded-4301.gif";
        long seq = MessageRig.sendChat(socket, me, ChatMessages.ChatMessage.Type.IMAGE,
                ChatMessages.ImageMessage.newBuilder().setId("4301").setContentType("image/gif").setSize(1000)
                        .setWidth(40).setHeight(30).setMd5("00112233445566778899aabbccddeeff").setUrl(gone).setThumbnail(com.google.protobuf.ByteString.copyFrom(new byte[]{71, 73, 70, 56, 57, 97})).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        Intent started = MessageRig.nextStarted();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        rig.layout(activity);
        System.out.println("PROBE gif content=" + AppDatabase.userMessageDao().findBySeq(seq).getContent() + " status=" + AppDatabase.userMessageDao().findBySeq(seq).getStatus()
                + " work=" + androidx.work.WorkManager.getInstance(RemoteRig.app()).getWorkInfosByTag("x").get());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq).getStatus() == 103);

        for (androidx.work.WorkInfo wi : androidx.work.WorkManager.getInstance(RemoteRig.app()).getWorkInfosByTag(DownloadWorker.class.getName()).get()) {
            Object prov = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Message/agency_worker").navigation();
            System.out.println("PROBE provider " + prov + " state=" + ((androidx.lifecycle.LifecycleOwner) prov).getLifecycle().getCurrentState()
                    + " observers=" + androidx.work.WorkManager.getInstance(RemoteRig.app()).getWorkInfoByIdLiveData(wi.getId()).hasObservers());
            System.out.println("PROBE work " + wi.getState() + " out=" + wi.getOutputData() + " type=" + AppDatabase.userMessageDao().findBySeq(seq).getType());
        }
        assertEquals("expired on the server", 103, AppDatabase.userMessageDao().findBySeq(seq).getStatus());
    }
}
