package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MSG-18 (sticker store) and MSG-42 (pack download worker): the store lists the server's packs; the
 * download button fetches a pack, whose stickers are then kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class EmojiPackManagerActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aListedPackIsDownloaded() throws Exception {
        RemoteRig.signedIn("+85510001801", "Dara");
        byte[] gif = MessageRig.png(1801);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(gif)));
        String icon = MessageRig.putFile("pack-1801.gif", gif);
        long pack = BackendStandIn.put("emot/gif/category", "{\"name\":\"Cats\",\"icon\":\"" + icon + "\"}");
        BackendStandIn.put("emot/gif", "{\"categoryId\":" + pack + ",\"name\":\"purr\",\"url\":\""
                + MessageRig.putFile("purr-1801.gif", gif) + "\",\"md5\":\"" + md5 + "\",\"sequence\":1}");

        EmojiPackManagerActivity activity = Robolectric.buildActivity(EmojiPackManagerActivity.class,
                new Intent(RemoteRig.app(), EmojiPackManagerActivity.class)).setup().get();
        assertTrue("listed", rig.shows(activity, "Cats"));
        activity.findViewById(R.id.optionsIv).performClick();
        rig.idleUntil(() -> !AppDatabase.effectDao().findByCategoryId(pack).isEmpty());

        assertEquals("the pack's sticker is kept", 1, AppDatabase.effectDao().findByCategoryId(pack).size());
    }
}
