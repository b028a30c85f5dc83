/*
 * Checks parts of the media library one at a time. MediaSdk.init should create the frame and SVG
 * folders and open the media database. The skin-smoothing filter is fed one synthetic I420 frame
 * and its callbacks are checked. MediaMuxHelper probes and remuxes videos that exist only as
 * tracks registered with Robolectric's ShadowMediaExtractor. The last two tests write to and read
 * from the disk cache's pictures directory. frame() builds frames held in memory, so the filter
 * gets I420 buffers without any native WebRTC code.
 */
package com.syralia.media.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaFormat;

import com.syralia.manager.DiskCache;
import com.syralia.media.core.db.AppDatabase;
import com.syralia.media.core.manager.MediaMuxHelper;
import com.syralia.media.core.manager.MediaPaths;
import com.syralia.media.ui.MediaTestApp;

import org.junit.Test;
import org.webrtc.VideoFrame;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** MediaSdk.init sets up the media folders, the player and the media database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class MediaSdkTest {

    @Test
    public void initPreparesFoldersAndDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        MediaSdk.INSTANCE.init(app, app.getPackageName() + ".fileprovider", false, null);

        // Both paths must exist as directories after init, not merely be returned as strings.
        assertTrue(new File(MediaPaths.INSTANCE.getFrameDir()).isDirectory());
        assertTrue(new File(MediaPaths.INSTANCE.getSvgDir()).isDirectory());
        // The media database opens and its tables answer.
        assertTrue(AppDatabase.getInstance().frameDao().findByClassId(1L).isEmpty());
    }

    /** A plain I420 frame of the given size. */
    private static VideoFrame.I420Buffer frame(int width, int height) {
        return new VideoFrame.I420Buffer() {
            // Plane sizes follow I420: the Y plane has one byte per pixel, and the U and V planes
            // each have a quarter of that. For 64x36 this gives 2304 bytes for Y and 576 each for
            // U and V.
            public ByteBuffer getDataY() { return ByteBuffer.allocateDirect(width * height); }
            public ByteBuffer getDataU() { return ByteBuffer.allocateDirect(width * height / 4); }
            public ByteBuffer getDataV() { return ByteBuffer.allocateDirect(width * height / 4); }
            // Each stride equals its plane's width, so rows carry no padding. For an odd width,
            // the integer division rounds the chroma stride down.
            public int getStrideY() { return width; }
            public int getStrideU() { return width / 2; }
            public int getStrideV() { return width / 2; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            // The buffer is already I420, so conversion returns the same object. retain and
            // release do nothing because the planes are plain direct ByteBuffers with no reference
            // count.
            public VideoFrame.I420Buffer toI420() { return this; }
            public void retain() { }
            public void release() { }
            public VideoFrame.Buffer cropAndScale(int x, int y, int w, int h, int scaleWidth, int scaleHeight) {
                // Ignores the crop origin and returns a new blank frame at the scaled size. The
                // pixel data is empty anyway, so only the dimensions matter.
                return frame(scaleWidth, scaleHeight);
            }
        };
    }

    @Test
    public void smoothSkinHandsThePreviewToThePreviewCallback() throws Exception {
        List<String> got = new ArrayList<>();
        // onFrameData counts this latch down, and the test takes that as the sign the frame was
        // processed.
        CountDownLatch processed = new CountDownLatch(1);
        SmoothSkinFilter filter = new SmoothSkinFilter(new SmoothSkinFilter.FrameCallback() {
            @Override
            public void onPreviewBitmap(Bitmap bitmap) {
                got.add("preview");
            }

            @Override
            public void onOutputBitmap(Bitmap bitmap) {
                got.add("output");
            }

            @Override
            public void onFrameData(IntBuffer frameData, int width, int height) {
                processed.countDown();
            }
        });
        filter.setCrop(0, 0, 64, 36);
        filter.setOutputSize(64, 36);
        // With small output switched on, the final assertion expects exactly one "preview" call
        // and no "output" call.
        filter.setSmallOutput(true, 0);
        filter.start3();
        filter.queueFrame(frame(64, 36), 0, 0.5f);
        // await returns false after five seconds without onFrameData, which fails the test instead
        // of leaving it hanging.
        assertTrue(processed.await(5, TimeUnit.SECONDS));
        filter.stop();

        assertEquals(java.util.Collections.singletonList("preview"), got);
    }

    /** Probing an ordinary video (one video track, turned 90 degrees, no sound keys) reads it without failing. */
    @Test
    public void probeVideoReadsAnOrdinaryVideo() throws Exception {
        // An AVC video format at 1280x720 with a duration of 1,000,000 microseconds (one second),
        // rotation 90 and 30 fps. No audio keys are set, which is the case being probed.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        format.setInteger(MediaFormat.KEY_ROTATION, 90);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4").getPath();
        // Registers the format as the path's only track, with empty sample data; no file is
        // written to disk.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[0]);

        // There is no assertion: the test passes as long as probing does not throw.
        new MediaMuxHelper().probeVideo(path);
    }

    /** Remuxing a video whose key frame is past 500 KiB (the track's max input size) copies the whole frame. */
    @Test
    public void remuxVideoCopiesAKeyFrameLargerThan500KiB() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160);
        // The declared max input size equals the single sample's 614,400 bytes (600 KiB).
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 600 * 1024);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        String path = new File(cache, "uhd.mp4").getPath();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[600 * 1024]);
        File out = new File(cache, "uhd-remuxed.mp4");

        assertTrue(new MediaMuxHelper().remuxVideo(path, out.getPath()));
        // The output should be exactly 614,400 bytes, the sample's full size, with nothing cut
        // off.
        assertEquals(600 * 1024, out.length());
    }

    /** Bytes written through a cache output stream become a cache entry once the stream is closed. */
    @Test
    public void diskCacheKeepsWhatIsWrittenThroughItsOutputStream() throws Exception {
        // try-with-resources closes the stream, and the test expects the entry to count only after
        // that close.
        try (OutputStream out = DiskCache.Companion.getCacheInstance().usePicturesDir().openOutputStream("photo")) {
            out.write(new byte[2048]);
        }

        // 2048 bytes is 2 KiB, so getSizeKb should return 2, assuming the pictures directory held
        // nothing else.
        assertEquals(2L, DiskCache.Companion.getCacheInstance().usePicturesDir().getSizeKb());
    }

    /** A hash the cache holds no entry for gives no stream. */
    @Test
    public void diskCacheGivesNoStreamForAMissingEntry() {
        // Asks for a key that was never written and expects null, not an exception or an empty
        // stream.
        assertNull(DiskCache.Companion.getCacheInstance().usePicturesDir().getInputStream("missing"));
    }
}
