/*
 * Drives the audio-trim screen under Robolectric. The test registers a small file with the shadow
 * metadata retriever as 60000 long, opens the screen through MediaNavigator and checks that the
 * title is shown. It then taps the title-bar menu view and waits until that view is enabled again.
 * Finally it checks that the activity is not finishing, so a cut that does not succeed leaves the
 * screen open for another try. VideoHelper is also checked to read the same duration the screen
 * relies on.
 */
package com.syralia.media.ui.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.syralia.helper.VideoHelper;
import com.syralia.media.core.bean.Media;
import com.syralia.media.ui.MediaNavigator;
import com.syralia.media.ui.MediaTestApp;
import com.syralia.media.ui.MediaTestRig;
import com.syralia.media.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/**
 * The trim screen shows the track and cuts it from the chosen start with ffmpeg. The JVM
 * has no native ffmpeg (stand-in), so the cut fails: the screen stays and "done" works again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class CutAudioActivityTest {

    @Test
    public void theCutRunsAndAFailureLeavesTheScreenForARetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getCacheDir(), "summer.mp3");
        // The bytes are arbitrary; the duration comes from the shadow metadata registered below,
        // not from the file's content.
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        Uri uri = Uri.fromFile(song);
        // ShadowMediaMetadataRetriever answers by data source, so the key is built from the same
        // app context and Uri that the screen and the probe will use.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        // The screen replays from the start once playback passes the track's length: it must know it.
        VideoHelper probe = new VideoHelper(null);
        probe.setSourceUri(uri);
        // The string "60000" registered above, read back as a long.
        assertEquals(60000L, probe.getDuration());
        probe.release();

        Media media = new Media();
        media.setTitle("Summer");
        media.setPath(song.getAbsolutePath());
        // A bare Activity acts as the caller so its shadow records the intent that MediaNavigator
        // starts for a result with request code 8.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaNavigator.INSTANCE.startCutAudio(caller, 8, media);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Building the screen from the recorded intent runs the same extras parsing as a real
        // launch.
        CutAudioActivity screen = Robolectric.buildActivity(CutAudioActivity.class, intent).setup().get();
        assertEquals("Summer", ((TextView) screen.findViewById(R.id.media_ui_cut_audio_tv_music)).getText().toString());

        View done = screen.findViewById(R.id.media_ui_title_tv_menu);
        MediaTestRig.tap(done);

        // waitFor polls until the condition holds, so this passes once the done view is enabled
        // again after the cut.
        assertTrue(MediaTestRig.waitFor(done::isEnabled));
        // The screen did not close with a result after the cut.
        assertFalse(screen.isFinishing());
    }
}
