package com.syralia.cca.module.message.work;

import static org.junit.Assert.assertEquals;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat fetches a received GIF in full once its preview is shown; a GIF the server no
 * longer has (404) is marked "expired" instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class DownloadWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aGifTheServerNoLongerHasIsMarkedExpired() throws Exception {
        okhttp3.WebSocket socket = rig.chat("+85510004301", "+85510004302");
        String gone = com.syralia.backend.BackendStandIn.baseUrl() + "/files/never-uploaded-4301.gif";
        // The message declares image/gif and carries a small inline thumbnail; sendChat returns
        // the seq used below to find the stored row.
        long seq = MessageRig.sendChat(socket, rig.me, ChatMessages.ChatMessage.Type.IMAGE,
                ChatMessages.ImageMessage.newBuilder().setId("4301").setContentType("image/gif").setSize(1000)
                        .setWidth(40).setHeight(30).setMd5("00112233445566778899aabbccddeeff").setUrl(gone).setThumbnail(com.google.protobuf.ByteString.copyFrom(new byte[]{71, 73, 70, 56, 57, 97})).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        ConversationActivity activity = rig.openChat();
        // Laying the activity out binds the message rows; the full GIF fetch is expected only
        // after the preview is shown this way.
        rig.layout(activity);
        // Keeps running queued work until the stored status equals the value the final assertion
        // checks.
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq).getStatus() == 103);

        assertEquals("expired on the server", 103, AppDatabase.userMessageDao().findBySeq(seq).getStatus());
    }
}
