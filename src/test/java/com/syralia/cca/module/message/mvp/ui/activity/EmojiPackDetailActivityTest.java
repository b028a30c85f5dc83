/*
 * Follows a sticker pack from the store's list to its detail screen and then onto the device. The
 * pack is set up with stickerPack, and its returned id is the category id later looked up in the
 * effect table. The store row is tapped by the pack's name, the started intent is used to build
 * the detail screen, and the toolbar button on that screen downloads the stickers.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** A pack tapped in the store shows its stickers; the toolbar's download keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class EmojiPackDetailActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void thePacksStickersArePreviewedAndDownloaded() throws Exception {
        RemoteRig.signedIn("+85510002001", "Dara");
        long pack = MessageRig.stickerPack("Foxes", 2001, null);
        EmojiPackManagerActivity store = Robolectric.buildActivity(EmojiPackManagerActivity.class,
                new Intent(RemoteRig.app(), EmojiPackManagerActivity.class)).setup().get();
        assertTrue(rig.shows(store, "Foxes"));
        // The tap only starts the detail screen; the test takes that intent from the rig and
        // builds the screen from it itself.
        rig.tap(store.getWindow().getDecorView(), "Foxes");
        Intent started = MessageRig.nextStarted();
        assertEquals(EmojiPackDetailActivity.class.getName(), started.getComponent().getClassName());

        EmojiPackDetailActivity activity = Robolectric.buildActivity(EmojiPackDetailActivity.class, started).setup().get();
        RecyclerView grid = activity.findViewById(R.id.listRv);
        // The grid's adapter is set and filled in the background, so the wait checks both that it
        // exists and that it holds the single sticker.
        rig.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals("the pack's sticker", 1, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.toolbar_r_img1).performClick();
        // The download completes in the background. The wait ends once the effect table has any
        // row for the pack id, and the final check requires exactly one.
        rig.idleUntil(() -> !AppDatabase.effectDao().findByCategoryId(pack).isEmpty());

        assertEquals(1, AppDatabase.effectDao().findByCategoryId(pack).size());
    }
}
