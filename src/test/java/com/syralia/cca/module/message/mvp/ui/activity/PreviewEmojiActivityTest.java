/*
 * Checks the sticker viewer. A sticker message whose file is on the rig's server arrives over the
 * socket, the chat is opened, and its sticker view is tapped. The viewer must fetch the file and
 * write its local path into the stored message's JSON content. The test waits on that path in the
 * database, not on the view, then checks the file's size and that the overdue tip stays hidden.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** A tapped sticker opens full screen; its file is fetched and kept with the message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class PreviewEmojiActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theStickerIsFetchedForTheFullScreenView() throws Exception {
        okhttp3.WebSocket sok = rig.chat("+85510001601", "+85510001602");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
        String url = MessageRig.putFile("sticker-1601.png", png);
        // The md5 is computed from the same bytes that were put on the server, so the declared
        // digest agrees with what is served.
        String md5 = MessageRig.md5(png);
        long seq = MessageRig.sendChat(sok, rig.me, ChatMessages.ChatMessage.Type.EMOTICON,
                ChatMessages.EmoticonMessage.newBuilder().setId("1601").setContentType("image/png").setSize(png.length)
                        .setWidth(120).setHeight(120).setMd5(md5).setUrl(url).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        ConversationActivity chat = rig.openChat();
        rig.layout(chat);
        // findViewById returns the first match in the laid-out chat, so this relies on the
        // sticker's row being the first emoji_parent found.
        chat.findViewById(R.id.emoji_parent).performClick();
        PreviewEmojiActivity activity = MessageRig.opened(PreviewEmojiActivity.class);
        // The stored content is parsed again on each check, and the wait ends once getPath() is
        // non-empty.
        rig.idleUntil(() -> !TextUtils.isEmpty(JsonUtil.fromJson(
                AppDatabase.userMessageDao().findBySeq(seq).getContent(), EmojiMessage.class).getPath()));

        EmojiMessage sticker = JsonUtil.fromJson(AppDatabase.userMessageDao().findBySeq(seq).getContent(), EmojiMessage.class);
        // Comparing the file length with the 12 source bytes shows the whole file was written, not
        // just created.
        assertTrue("fetched and kept", new File(sticker.getPath()).length() == png.length);
        assertEquals(View.GONE, activity.findViewById(R.id.overdue_tip).getVisibility());
    }
}
