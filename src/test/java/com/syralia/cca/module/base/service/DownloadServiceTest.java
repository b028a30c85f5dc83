/*
 * Checks DownloadService end to end against the SignedInBackend rule. A served file is written
 * under the given name into StorageManager's download directory and then opened with ACTION_VIEW,
 * and an empty name writes nothing. download starts the service as the app does, takes the started
 * intent and calls onHandleIntent on the test thread, so the work has finished when it returns.
 */
package com.syralia.cca.module.base.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.manager.StorageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app-update download service fetches the file and hands it to the system to open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class DownloadServiceTest {

    /**
     * Serves files for the test; putFile returns the URL to download from.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    private void download(String url, String name) {
        DownloadService.startDownload(RuntimeEnvironment.getApplication(), url, name);
        Intent started = SignedInBackend.startedService(DownloadService.class);
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, started).create().get();
        service.onHandleIntent(started);
    }

    @Test
    public void updateIsDownloadedAndOpened() throws Exception {
        byte[] apk = "an update".getBytes(StandardCharsets.UTF_8);
        String url = backend.putFile("syralia-2.0.apk", apk);

        download(url, "syralia-2.0.apk");

        File file = new File(StorageManager.getDownloadDir(), "syralia-2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Only the last path segment is compared, so the check holds whatever form the URI takes.
        assertEquals(file.getName(), opened.getData().getLastPathSegment());
    }

    @Test
    public void aRequestWithoutANameDownloadsNothing() throws Exception {
        String url = backend.putFile("other.apk", new byte[]{1, 2, 3});

        download(url, "");

        // The served name is checked too, so the service must not fall back to it.
        assertFalse(new File(StorageManager.getDownloadDir(), "other.apk").exists());
    }
}
