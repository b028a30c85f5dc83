// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), which no registry serves; FFmpeg itself is native.
package com.arthenica.mobileffmpeg;

import android.util.Log;

/**
 * Runs FFmpeg command lines in process and returns FFmpeg's exit code. FFmpeg is a native
 * library that a JVM lacks: every command fails with exit code 1 and writes nothing, so callers
 * take their failure path.
 */
public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final int RETURN_CODE_UNAVAILABLE = 1;

    private FFmpeg() {
    }

    public static int execute(String command) {
        return execute(command == null ? new String[0] : command.trim().split("\\s+"));
    }

    public static int execute(String[] arguments) {
        Log.w(TAG, "native FFmpeg is not available; command not run: " + String.join(" ", arguments));
        return RETURN_CODE_UNAVAILABLE;
    }

    /** Cancels the running command; none runs here. */
    public static void cancel() {
    }
}
