package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sticker store (from the chat's sticker panel) and its pack download worker: the store
 * lists the server's packs; the download button fetches a pack, whose stickers are then kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class EmojiPackManagerActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aListedPackIsDownloaded() throws Exception {
        rig.chat("+85510001801", "+85510001802");
        long pack = MessageRig.stickerPack("Cats", 1801, null);

        ConversationActivity chat = rig.openChat();
        chat.findViewById(R.id.extEmojiIv).performClick();
        chat.findViewById(R.id.emoji_pager_add).performClick();
        EmojiPackManagerActivity activity = MessageRig.opened(EmojiPackManagerActivity.class);
        assertTrue("listed", rig.shows(activity, "Cats"));
        activity.findViewById(R.id.optionsIv).performClick();
        rig.idleUntil(() -> !AppDatabase.effectDao().findByCategoryId(pack).isEmpty());

        assertEquals("the pack's sticker is kept", 1, AppDatabase.effectDao().findByCategoryId(pack).size());
    }
}
