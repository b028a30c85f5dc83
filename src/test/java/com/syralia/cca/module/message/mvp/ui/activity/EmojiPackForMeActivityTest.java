/*
 * Downloads a pack in the store, opens the screen listing my packs, and removes the pack there,
 * checking the effect table after each step. The optionsIv id is the download button in the store
 * and the remove button on the second screen, so the two clicks on that id do opposite things to
 * the same rows.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** "My sticker packs" (from the store's toolbar) lists a pack downloaded in the store; its remove button takes it off the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class EmojiPackForMeActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aDownloadedPackIsRemoved() throws Exception {
        RemoteRig.signedIn("+85510001901", "Dara");
        long pack = MessageRig.stickerPack("Owls", 1901, null);
        EmojiPackManagerActivity store = Robolectric.buildActivity(EmojiPackManagerActivity.class,
                new Intent(RemoteRig.app(), EmojiPackManagerActivity.class)).setup().get();
        assertTrue(rig.shows(store, "Owls"));
        store.findViewById(R.id.optionsIv).performClick();
        rig.idleUntil(() -> !AppDatabase.effectDao().findByCategoryId(pack).isEmpty());
        // The mine_app_name text is tapped in the store's window, and the screen this opens is
        // picked up with MessageRig.opened.
        rig.tap(store.getWindow().getDecorView(), store.getString(R.string.mine_app_name));
        EmojiPackForMeActivity activity = MessageRig.opened(EmojiPackForMeActivity.class);
        assertTrue("listed", rig.shows(activity, "Owls"));
        activity.findViewById(R.id.optionsIv).performClick();
        // Removal is checked after a single idle pass; having no rows for the pack id means its
        // stickers are gone from the store.
        rig.idle();

        assertTrue("removed", AppDatabase.effectDao().findByCategoryId(pack).isEmpty());
    }
}
