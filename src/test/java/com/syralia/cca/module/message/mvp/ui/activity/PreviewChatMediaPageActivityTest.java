/*
 * Checks the chat picture pager. Two pictures with a text between them arrive over the socket.
 * Opening the pager at the second picture's row id must give a list of just the two pictures,
 * scrolled to index 1. The static picture helper is also used by the album and media tests in this
 * package to send one picture message and get its seq back.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tapped chat picture opens the pager over all of that chat's pictures, at that picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class PreviewChatMediaPageActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void thePagerHoldsTheChatsPicturesAndOpensAtTheTappedOne() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510001301", "+85510001302");
        long first = picture(sok, rig.me, "1301");
        // The text between the pictures must be left out of the pager, which the item count of 2
        // checks.
        MessageRig.sendText(sok, rig.me, null, "and another one");
        long second = picture(sok, rig.me, "1302");
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(first) != null && AppDatabase.userMessageDao().findBySeq(second) != null);
        // The pager is opened by the stored row id, not by the seq that sendChat returns.
        long secondId = AppDatabase.userMessageDao().findBySeq(second).getId();

        RouteNavigator.openPreviewChatMedia(secondId, false, rig.peer);
        PreviewChatMediaPageActivity activity = MessageRig.opened(PreviewChatMediaPageActivity.class);
        rig.layout(activity);

        RecyclerView pager = activity.findViewById(R.id.mediaListRv);
        assertEquals("the two pictures, not the text", 2, pager.getAdapter().getItemCount());
        // Index 1 is the second picture: the text isn't an item, so the pictures sit at 0 and 1.
        assertEquals("at the tapped one", 1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * Uploads a six-byte file named after the id, then sends an IMAGE chat message from the given
     * socket to the given user. The message carries the uploaded URL, a 40 by 30 size and an md5
     * ending in the id, and the seq from sendChat is returned. The size field 6 matches the byte
     * count, and the id suffix keeps the md5s of different pictures apart.
     */
    static long picture(okhttp3.WebSocket from, String to, String id) throws Exception {
        String url = MessageRig.putFile("picture-" + id + ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0, 1, 2});
        return MessageRig.sendChat(from, to, ChatMessages.ChatMessage.Type.IMAGE,
                ChatMessages.ImageMessage.newBuilder().setId(id).setContentType("image/jpeg").setSize(6)
                        .setWidth(40).setHeight(30).setMd5("0123456789abcdef0123456789ab" + id).setUrl(url).build().toByteString());
    }
}
