// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), which no registry serves; FFmpeg itself is native.
package com.arthenica.mobileffmpeg;

/** Settings of the FFmpeg library: here only its log level, which nothing reads. */
public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static Level logLevel = Level.AV_LOG_INFO;

    private Config() {
    }

    public static void setLogLevel(Level level) {
        if (level != null) {
            logLevel = level;
        }
    }

    public static Level getLogLevel() {
        return logLevel;
    }
}
