/*
 * Starts mine's workers through AgencyWorkerRouter as another part would, and checks what they
 * leave behind. The checks cover a downloaded participant list in the participate cache, a single
 * unique work for skin reports, a skin report that stops scheduling once the back-end is down, and
 * a downloader that keeps no connection in use. Files are first put on BackendStandIn with a real
 * HTTP PUT, so the workers fetch them over the network. The tests then run the loopers until the
 * expected state appears.
 */
package com.syralia.cca.module.mine.work;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;


import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Mine's workers as other parts start them through AgencyWorkerRouter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class AgencyWorkersTest {

    @Rule
    public final MineRig rig = new MineRig();

    private static File[] participateFiles() {
        File[] files = StorageManager.CacheDirectory.getParticipateListDir().listFiles();
        // listFiles gives null when the directory is missing or unreadable. The empty array lets
        // the wait conditions below count zero files instead of throwing.
        return files == null ? new File[0] : files;
    }

    /** Puts the file on the back-end stand-in, as the events back-end holds a participant list. */
    private static void upload(String url, byte[] body) throws Exception {
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, put.getResponseCode());
    }

    @Test
    public void anEventsParticipantListIsDownloaded() throws Exception {
        byte[] list = "name,phone\nMina,+12015550188\n".getBytes("UTF-8");
        String url = BackendStandIn.baseUrl() + "/files/participants.csv";
        upload(url, list);

        AgencyWorkerRouter.updateParticipantList("Spring gala", url);
        // The wait checks the byte length as well as the file count, so the read below never sees
        // a file that is still being written.
        idleUntil(() -> participateFiles().length == 1 && participateFiles()[0].length() == list.length);

        assertArrayEquals(list, Files.readAllBytes(participateFiles()[0].toPath()));
    }

    @Test // Each new skin choice replaces the report of the one before
    public void theSkinInUseIsReportedByOneWork() throws Exception {
        AgencyWorkerRouter.cancelSkinWorkById(7);
        AgencyWorkerRouter.cancelSkinWorkById(8);
        idle();

        // Both calls use the same unique work name. Finding exactly one entry under it shows the
        // second request took the first one's place instead of queuing beside it.
        java.util.List<WorkInfo> works = WorkManager.getInstance(app())
                .getWorkInfosForUniqueWork(UseSkinWorker.class.getName() + "-useSkin").get();
        assertEquals(1, works.size());
    }

    @Test // Offline, the skin report gives up after its few tries instead of retrying for ever
    public void anUnsentSkinReportStopsRetrying() {
        BackendStandIn.stop();
        AgencyWorkerRouter.cancelSkinWorkById(7);
        // Ten steps of five seconds move the main looper 50 seconds ahead, running each retry that
        // falls due in that time.
        for (int i = 0; i < 10; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Duration.ZERO here means nothing is left scheduled on the main looper, so no further
        // retry is waiting.
        assertEquals(java.time.Duration.ZERO, org.robolectric.Shadows.shadowOf(
                android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test // A file already whole in the download cache gives its connection back
    public void aWholeCachedDownloadReleasesItsConnection() throws Exception {
        byte[] list = "name,phone\nMina,+12015550188\n".getBytes("UTF-8");
        String url = BackendStandIn.baseUrl() + "/files/cached.csv";
        upload(url, list);
        File cache = new File(app().getCacheDir(), "cached.csv");
        // The cache file already holds every byte of the served file, so the downloader has
        // nothing left to fetch.
        Files.write(cache.toPath(), list);

        com.syralia.cca.module.base.network.FileDownloader downloader =
                new com.syralia.cca.module.base.network.FileDownloader(url, cache, null, 0);
        assertEquals(cache, downloader.downloadBlocking("application/octet-stream"));

        okhttp3.ConnectionPool pool = ((okhttp3.OkHttpClient)
                org.robolectric.util.ReflectionHelpers.getField(downloader, "client")).connectionPool();
        // The pool is read from the downloader's private "client" field. Equal counts mean every
        // pooled connection is idle, so none is still held by an unclosed response.
        assertEquals(pool.connectionCount(), pool.idleConnectionCount());
    }
}
