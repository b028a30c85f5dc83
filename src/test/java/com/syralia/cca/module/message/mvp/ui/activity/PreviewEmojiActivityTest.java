package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.message.EmojiMessage;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;

/** MSG-16: a tapped sticker opens full screen; its file is fetched and kept with the message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class PreviewEmojiActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theStickerIsFetchedForTheFullScreenView() throws Exception {
        String me = RemoteRig.signedIn("+85510001601", "Dara");
        String peer = RemoteRig.contact("+85510001602", "Sok");
        rig.connect();
        okhttp3.WebSocket sok = rig.peerSocket("+85510001602", new LinkedBlockingQueue<>());
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
        String url = MessageRig.putFile("sticker-1601.png", png);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(png)));
        long seq = MessageRig.sendChat(sok, me, ChatMessages.ChatMessage.Type.EMOTICON,
                ChatMessages.EmoticonMessage.newBuilder().setId("1601").setContentType("image/png").setSize(png.length)
                        .setWidth(120).setHeight(120).setMd5(md5).setUrl(url).build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);

        RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, MessageRig.nextStarted()).setup().get();
        rig.layout(chat);
        chat.findViewById(R.id.emoji_parent).performClick();
        Intent started = MessageRig.nextStarted();
        assertEquals(PreviewEmojiActivity.class.getName(), started.getComponent().getClassName());
        PreviewEmojiActivity activity = Robolectric.buildActivity(PreviewEmojiActivity.class, started).setup().get();
        rig.idleUntil(() -> !TextUtils.isEmpty(JsonUtil.fromJson(
                AppDatabase.userMessageDao().findBySeq(seq).getContent(), EmojiMessage.class).getPath()));

        EmojiMessage sticker = JsonUtil.fromJson(AppDatabase.userMessageDao().findBySeq(seq).getContent(), EmojiMessage.class);
        assertTrue("fetched and kept", new File(sticker.getPath()).length() == png.length);
        assertEquals(View.GONE, activity.findViewById(R.id.overdue_tip).getVisibility());
    }
}
