package com.syralia.cca.comp.mediaeditor.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.sun.net.httpserver.HttpServer;
import com.syralia.cca.editor.tracking.EditorEventTracker;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** COMP-12: an editor's item statistic goes to the server through the statistics worker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class MediaStatisticsWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** The media-editor API on loopback (the app's DYNAMIC_HOST points every call there). */
    @Before
    public void server() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        PreferenceUtil.putString(app, "DYNAMIC_HOST", "http://127.0.0.1:" + server.getAddress().getPort());
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private List<WorkInfo> works() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(MediaStatisticsWork.class.getName()).get();
    }

    @Test
    public void itemStatisticIsReportedAsPropUsage() throws Exception {
        new EditorEventTracker().onItemStatistics(2, 42);

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !(works().size() == 1 && works().get(0).getState().isFinished())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, works().get(0).getState());
        assertTrue(requests.toString(), requests.contains("POST /v1/media/prop/use?id=42"));
    }

    @Test
    public void statisticsWithoutACategoryAreDropped() throws Exception {
        new EditorEventTracker().onItemStatistics(0, 42);
        assertTrue(works().isEmpty());
    }
}
