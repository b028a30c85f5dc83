/*
 * Runs the media workers directly through TestListenableWorkerBuilder against a loopback HTTP
 * server, and once through FrameDownloadManager with a synchronous WorkManager. Before each test,
 * online gives the active network the internet capability and creates the media folders. serve
 * starts the one server a test uses and keeps it in the server field, and stop shuts it down after
 * the test. await polls a worker's future for up to 20 s while running the main looper, because
 * callbacks posted to the main thread only run when the looper is idled. The effect test judges
 * the outcome by the LiveEventBus events it records and by the row left in the effect table.
 */
package com.syralia.media.core.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.sun.net.httpserver.HttpServer;
import com.syralia.media.core.db.AppDatabase;
import com.syralia.media.core.manager.MediaPaths;
import com.syralia.media.ui.bean.Frame;
import com.syralia.media.ui.manager.FrameDownloadManager;
import com.syralia.media.ui.MediaTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class MediaWorkersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the only server a test starts; it stays null in tests that never call serve.
     */
    private HttpServer server;

    @After
    public void stop() {
        // stop(0) shuts the server down without waiting for open exchanges, which frees the port
        // before the next test.
        if (server != null) server.stop(0);
    }

    /** The phone is online (Robolectric reports no capabilities by default). */
    @Before
    public void online() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, which is the network code reads
        // through getActiveNetwork.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The media folders exist once the SDK is set up (MediaSdk.init).
        MediaPaths.INSTANCE.ensureDirs();
    }

    /** Waits for the work, letting main-thread callbacks run meanwhile. */
    private static ListenableWorker.Result await(ListenableFuture<ListenableWorker.Result> future) throws Exception {
        // The deadline is 20 s away; the loop leaves as soon as the future is done or time runs
        // out.
        long end = System.currentTimeMillis() + 20000;
        while (!future.isDone() && System.currentTimeMillis() < end) {
            // Runs everything queued on the paused main looper; work that waits on a main-thread
            // callback would otherwise not complete.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If the work is still running after the deadline, get waits one more second and then
        // throws a TimeoutException, which fails the test.
        return future.get(1, TimeUnit.SECONDS);
    }

    /** A resource server on loopback that answers /music.mp3 with the given bytes. */
    private String serve(byte[] body) throws Exception {
        return serve(200, body);
    }

    private String serve(int status, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 selects the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/music.mp3", exchange -> {
            // Both the status and the length are sent as given, so the 404 case still returns a
            // two-byte body that the worker must not keep.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/music.mp3";
    }

    /** The download worker saves the resource and reports where. */
    @Test
    public void downloadWorkerSavesTheResource() throws Exception {
        byte[] body = {1, 2, 3, 4, 5};
        // The target sits in a download subfolder of the cache dir, and the test does not create
        // that folder itself.
        File target = new File(context.getCacheDir(), "download/music.mp3");
        ListenableWorker worker = TestListenableWorkerBuilder.from(context, DownloadWorker.class)
                .setInputData(new Data.Builder().putString("url", serve(body))
                        .putString(DownloadWorker.PARAM_FILE_PATH, target.getAbsolutePath()).build())
                .build();

        ListenableWorker.Result result = await(worker.startWork());

        assertTrue(result instanceof ListenableWorker.Result.Success);
        // The worker returns the path it wrote under PARAM_CALLBACK_FILE_PATH, and that path must
        // equal the requested PARAM_FILE_PATH.
        assertEquals(target.getAbsolutePath(), result.getOutputData().getString(DownloadWorker.PARAM_CALLBACK_FILE_PATH));
        // A byte-for-byte match shows the five response bytes were stored unchanged.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    /** An error page is not saved as the resource. */
    @Test
    public void downloadWorkerFailsOnAnErrorStatus() throws Exception {
        File target = new File(context.getCacheDir(), "download/missing.mp3");
        ListenableWorker worker = TestListenableWorkerBuilder.from(context, DownloadWorker.class)
                .setInputData(new Data.Builder().putString("url", serve(404, new byte[]{'n', 'o'}))
                        .putString(DownloadWorker.PARAM_FILE_PATH, target.getAbsolutePath()).build())
                .build();

        assertTrue(await(worker.startWork()) instanceof ListenableWorker.Result.Failure);
        // Besides failing, the worker must leave no file, so the "no" body of the error page is
        // never stored as music.mp3.
        assertFalse(target.exists());
    }

    @Test
    public void downloadWorkerFailsWithoutAUrl() throws Exception {
        ListenableWorker worker = TestListenableWorkerBuilder.from(context, DownloadWorker.class)
                .setInputData(new Data.Builder().putString(DownloadWorker.PARAM_FILE_PATH,
                        new File(context.getCacheDir(), "x").getAbsolutePath()).build())
                .build();
        // The input has only a file path. The result is read with a plain 5 s get and no looper
        // pumping, so this failure is expected without any main-thread callback.
        assertTrue(worker.startWork().get(5, TimeUnit.SECONDS) instanceof ListenableWorker.Result.Failure);
    }

    /** The sync test worker just succeeds. */
    @Test
    public void syncTestWorkerSucceeds() throws Exception {
        ListenableWorker worker = TestListenableWorkerBuilder.from(context, SyncTestWorker.class).build();
        // Takes no input data and is read without pumping the main looper.
        assertTrue(worker.startWork().get(5, TimeUnit.SECONDS) instanceof ListenableWorker.Result.Success);
    }

    /** An effect archive without a usable file is a failed download, not a downloaded effect. */
    @Test
    public void effectArchiveWithoutAUsableFileFailsTheDownload() throws Exception {
        // SynchronousExecutor runs enqueued work on the calling thread, so work that
        // FrameDownloadManager schedules through WorkManager runs inside this test.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The archive is a valid zip whose only entry is a text file, so it downloads and unpacks
        // but holds nothing usable as an effect.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("readme.txt"));
            out.write(new byte[]{'h', 'i'});
        }
        // Records the order of bus events, so a success followed by a failure would also fail the
        // check below.
        List<String> events = new ArrayList<>();
        // observeForever needs no lifecycle; the events arrive on the main thread, so the wait
        // loop below idles the main looper.
        LiveEventBus.get("media_ui_download_frame_success", Frame.class).observeForever(f -> events.add("success"));
        LiveEventBus.get("media_ui_download_frame_failure", Frame.class).observeForever(f -> events.add("failure"));
        // A minimal owner that is moved to RESUMED below, so LiveData observed through it counts
        // as active.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        // The ids 7 and 3 reappear in the effect-table lookup at the end, and the URL serves the
        // zip built above.
        Frame effect = new Frame(7L, "glow", "", serve(zip.toByteArray()), 3L, "", 0L, Frame.TYPE_EFFECTS, 0, false, null, null);

        FrameDownloadManager.INSTANCE.download(owner, effect);
        // Stops at the first recorded event or after 20 s, sleeping 20 ms in the update clause
        // after each idle.
        for (long end = System.currentTimeMillis() + 20000; events.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one failure event, with no success event before or after it.
        assertEquals(List.of("failure"), events);
        // The stored effect row, looked up as find(3, 7), is marked as a failed download, not as a
        // downloaded effect.
        assertEquals(Frame.STATE_DOWNLOAD_FAILURE, AppDatabase.getInstance().effectDao().find(3L, 7L).getState());
    }
}
