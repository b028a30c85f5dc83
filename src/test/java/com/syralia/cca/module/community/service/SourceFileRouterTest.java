/*
 * Tests that the watermark route, given a picture already held in the cache, ends with a
 * byte-for-byte copy of it at the save service's destination path and a success toast. The route
 * starts GetSourceFileService; the test starts that service itself, then polls until it in turn
 * starts AddWaterMarkService, which runStartedIntentService then runs. Before this, the test
 * builds a plain screen and reports the app's process as being in the foreground.
 */
package com.syralia.cca.module.community.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.base.manager.CacheDirManager;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.worker.AddWaterMarkService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The watermark route saves a copy of an article's picture in the gallery folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class SourceFileRouterTest {

    @Rule
    public RemoteRig rig = new RemoteRig();

    @Test
    public void aCachedPictureIsSavedToTheGallery() throws Exception {
        RemoteRig.signedIn("+85510007101", "Dara");
        // The app is in front, showing a screen (the feed the save was asked from).
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The process entry uses the app's package name and this process's pid, so it names the
        // running app.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RemoteRig.app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // setProcesses replaces the shadow's list, leaving this one foreground entry.
        shadowOf((ActivityManager) RemoteRig.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        String url = "https://media.example/wow/river.jpg";
        // The assert at the end compares the saved file with exactly these bytes.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4};
        File cached = CacheDirManager.getInstance().getCacheFile(RemoteRig.app(), url);
        // The picture is written where CacheDirManager maps this url, so the cache holds it before
        // the route runs.
        Files.write(cached.toPath(), picture);

        RouteNavigator.addWaterMarkSimple(0, 2, url);
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(RemoteRig.app()).getNextStartedService();
        assertEquals(GetSourceFileService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1, as the system would deliver a first start.
        Robolectric.buildService(GetSourceFileService.class, start).create().startCommand(0, 1);
        // Polls for at most 10 seconds, idling the main looper and sleeping 20 ms each round,
        // until another service start appears; peek leaves it queued for runStartedIntentService
        // to take.
        for (long end = System.currentTimeMillis() + 10_000;
             shadowOf(RemoteRig.app()).peekNextStartedService() == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        Intent save = shadowOf(RemoteRig.app()).peekNextStartedService();
        assertNotNull("the save was started", save);
        // This consumes the queued start that save only peeked at, checks it is
        // AddWaterMarkService and runs it.
        GetArticleDetailServiceTest.runStartedIntentService(AddWaterMarkService.class);

        // The destination is read from the start intent's extra, so the test checks the file
        // wherever the service was told to write it.
        File saved = new File(save.getStringExtra(AddWaterMarkService.EXTRA_DEST_FILE_PATH));
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        assertEquals(RemoteRig.app().getString(R.string.image_save_successfully), ShadowToast.getTextOfLatestToast());
        assertNotNull(screen);
    }
}
