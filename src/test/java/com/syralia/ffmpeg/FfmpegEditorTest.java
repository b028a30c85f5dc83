package com.syralia.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.syralia.media.ui.MediaTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The editor's operations run their ffmpeg command; a failed run comes back as the
 * operation's own error code (here the JVM has no native ffmpeg, so every run fails) and no output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class FfmpegEditorTest {

    @Test
    public void aFailedCutReportsTheCutAudioError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getCacheDir(), "song.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        File out = new File(app.getCacheDir(), "cut.aac");

        int result = new FfmpegEditor(app).cutAudio(song, 2, 10, out);

        assertEquals(FfmpegErrorCode.toErrorCode(FfmpegErrorCode.ERR_CUT_AUDIO), result);
        assertFalse(out.exists());
    }

    /** Stopping the task queue before any task was queued has no worker to wait for, and returns. */
    @Test
    public void stoppingTheTaskQueueBeforeAnyTaskReturns() {
        TaskQueue.getInstance().stop();
    }
}
