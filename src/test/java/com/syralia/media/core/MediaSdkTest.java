package com.syralia.media.core;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syralia.media.core.db.AppDatabase;
import com.syralia.media.core.manager.MediaPaths;
import com.syralia.media.ui.MediaTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** MediaSdk.init sets up the media folders, the player and the media database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class MediaSdkTest {

    @Test
    public void initPreparesFoldersAndDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        MediaSdk.INSTANCE.init(app, app.getPackageName() + ".fileprovider", false, null);

        assertTrue(new File(MediaPaths.INSTANCE.getFrameDir()).isDirectory());
        assertTrue(new File(MediaPaths.INSTANCE.getSvgDir()).isDirectory());
        // The media database opens and its tables answer.
        assertTrue(AppDatabase.getInstance().frameDao().findByClassId(1L).isEmpty());
    }
}
