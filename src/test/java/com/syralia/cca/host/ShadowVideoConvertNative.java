package com.syralia.cca.host;

import com.syralia.ffmpeg.libnative.VideoConvertNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side: the project's native FFmpeg library (libltffmpeg), which VideoConvertNative loads, is
 * in neither the project nor any dependency and can't be built here. This stands in for it as a
 * library that can read and convert nothing: the load does nothing, a file yields no information
 * and no handle (0, null, false: Robolectric's answer for the native methods not listed here),
 * and each call whose result the code reads as success or failure fails (-1).
 */
@Implements(value = VideoConvertNative.class, isInAndroidSdk = false)
public class ShadowVideoConvertNative {

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Not aligned: alignWidthHeight keeps the size it was given. */
    @Implementation
    protected static String ltAlignWidthHeight(int widthAlign, int width, int height) {
        return "{\"ret\":-1}";
    }

    @Implementation
    protected static int ltFFMuxerInit(long muxer) {
        return -1;
    }

    @Implementation
    protected static int ltBitmapToNV21(android.graphics.Bitmap bitmap, java.nio.ByteBuffer nv21, java.nio.ByteBuffer temp) {
        return -1;
    }

    @Implementation
    protected static int ltVideoDecoderInit(long decoder) {
        return -1;
    }

    @Implementation
    protected static int ltVideoExtractKeyFrameProcess(long extractor) {
        return -1;
    }

    @Implementation
    protected static int ltVideoSpeed(String inputPath, String outputPath, float speed, String qualityModel) {
        return -1;
    }

    @Implementation
    protected static int ltConvertVideoFileInit(long ffmpeg, String inputFileName, String outputFileName, int width,
            int height, float fps, int bitrate, long filesize, int gifForSec, boolean hwEncode, String audioFilter) {
        return -1;
    }

    @Implementation
    protected static int ltConvertVideoFile(long ffmpeg) {
        return -1;
    }

    @Implementation
    protected static int ltConvertVideoWait(long ffmpeg) {
        return -1;
    }

    @Implementation
    protected static int ltGifDecoderHelper(long decoder, String inputFileName, int frameInterval, boolean findPts,
            int outWidth, int outHeight, int pixelFormat, String outputDir) {
        return -1;
    }

    @Implementation
    protected static int ltSvagWriterInit(long writer, int width, int height, int fps, int frames, int jobId,
            String inputFileName) {
        return -1;
    }

    @Implementation
    protected static int ltSvgaMp4TaskPrepare(long task) {
        return -1;
    }
}
