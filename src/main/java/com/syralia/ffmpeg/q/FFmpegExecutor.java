package com.syralia.ffmpeg.q;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.util.Locale;

/**
 * Runs ffmpeg command lines through mobile-ffmpeg and returns its exit code (0 on success; 255
 * when cancelled). Commands are given as one space-separated string or as an argument array.
 */
public final class FFmpegExecutor {
    /** Highest video bitrate the software encoder is asked for. */
    private static final long MAX_BITRATE = 3_000_000L;
    private static final long DEFAULT_BITRATE = 2_000_000L;
    private static final int MAX_FPS = 30;

    private FFmpegExecutor() {
    }

    public static int runCommand(String command) {
        return FFmpeg.execute(command);
    }

    public static int execute(String command) {
        return runCommand(command);
    }

    public static int runArgs(String[] args) {
        return FFmpeg.execute(args);
    }

    /**
     * libx264 options matching the source: its bitrate capped at 3 Mbit/s (2 Mbit/s when
     * unknown) and its frame rate capped at 30.
     */
    public static String getEncodeOptions(MediaInfoReader.MediaInfo info) {
        long bitrate = info.videoBitrate > 0 ? Math.min(info.videoBitrate, MAX_BITRATE) : DEFAULT_BITRATE;
        int fps = info.frameRate > 0 ? Math.min(Math.round(info.frameRate), MAX_FPS) : MAX_FPS;
        return String.format(Locale.US, "-preset ultrafast -pix_fmt yuv420p -b:v %d -r %d", bitrate, fps);
    }

    public static String buildEncodeArgs(MediaInfoReader.MediaInfo info) {
        return getEncodeOptions(info);
    }
}
