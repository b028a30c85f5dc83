/*
 * Runs the two sticker-pack workers, DownloadEmojiWorker and EmojiDownloadWorker, through
 * WorkManager and checks the effect table afterwards. Each test signs a user in and has the rig
 * create a pack. It enqueues the worker with the pack id, an icon URL and a name as input data,
 * then waits and counts the effects stored under that pack's category id. The corrupt case passes
 * an md5 string instead of null to the pack helper and expects nothing stored.
 */
package com.syralia.cca.module.message.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two newer sticker-pack workers (no enqueuer in the app): a pack is fetched and kept whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class EmojiPackWorkersTest {

    @Rule
    public MessageRig rig = new MessageRig();

    /** The coroutine worker keeps the pack. */
    @Test
    public void downloadEmojiWorkerKeepsThePack() throws Exception {
        RemoteRig.signedIn("+85510004401", "Dara");
        // The id returned is used both as the worker's input id and as the category id queried
        // afterwards.
        long pack = MessageRig.stickerPack("Dogs", 4401, null);

        run(DownloadEmojiWorker.class, pack, "4401");
        rig.idleUntil(() -> !AppDatabase.effectDao().findByCategoryId(pack).isEmpty());

        // A successful run is expected to store exactly one effect for this pack.
        assertEquals(1, AppDatabase.effectDao().findByCategoryId(pack).size());
    }

    /** A sticker whose bytes do not match its md5 fails the pack; nothing of it is kept. */
    @Test
    public void aCorruptStickerKeepsNothingOfThePack() throws Exception {
        RemoteRig.signedIn("+85510004402", "Dara");
        long pack = MessageRig.stickerPack("Dogs", 4402, "00000000000000000000000000000000");

        run(DownloadEmojiWorker.class, pack, "4402");
        // There is no row to wait for in the failing case, so the test idles once and then
        // requires the pack's category to be empty.
        rig.idle();

        assertTrue(AppDatabase.effectDao().findByCategoryId(pack).isEmpty());
    }

    /** The Rx worker keeps the pack. */
    @Test
    public void emojiDownloadWorkerKeepsThePack() throws Exception {
        RemoteRig.signedIn("+85510004501", "Dara");
        long pack = MessageRig.stickerPack("Dogs", 4501, null);

        run(EmojiDownloadWorker.class, pack, "4501");
        rig.idleUntil(() -> !AppDatabase.effectDao().findByCategoryId(pack).isEmpty());

        assertEquals(1, AppDatabase.effectDao().findByCategoryId(pack).size());
    }

    /**
     * Builds a one-time request whose input keys id, icon and name are what the workers receive;
     * the tag keeps each test's icon URL distinct.
     */
    private static void run(Class<? extends ListenableWorker> worker, long pack, String tag) {
        WorkManager.getInstance(RemoteRig.app()).enqueue(new OneTimeWorkRequest.Builder(worker)
                .setInputData(new Data.Builder().putLong("id", pack).putString("icon", BackendStandIn.baseUrl() + "/files/icon-" + tag + ".gif")
                        .putString("name", "Dogs").build()).build());
    }
}
