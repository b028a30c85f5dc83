/*
 * Numeric results for the FFmpeg wrappers: OK is 0, and each failure is an index of 500 plus an
 * offset grouped by operation. toErrorCode negates an index, so a caller checking ret < 0 catches
 * every mapped failure, and ERR_NO_AUDIO_TRACK (904) reaches callers as -904.
 */
package com.syralia.ffmpeg;

public class FfmpegErrorCode {
    public static final int OK = 0;

    /**
     * Base for all failure indices. ERR_MERGE is 600, and the cut, audio and track codes sit at
     * 610 to 667.
     */
    private static final int ERR_BASE = 500;

    public static final int ERR_MERGE = ERR_BASE + 100;

    public static final int ERR_CONCAT = ERR_BASE + 101;

    public static final int ERR_WRITE_LIST = ERR_BASE + 102;

    public static final int ERR_KEY_FRAME = ERR_BASE + 110;

    public static final int ERR_CUT_VIDEO = ERR_BASE + 120;

    public static final int ERR_CUT_AUDIO = ERR_BASE + 130;

    public static final int ERR_AUDIO_MIX = ERR_BASE + 140;

    public static final int ERR_AUDIO_REPLACE = ERR_BASE + 150;

    public static final int ERR_DISABLE_AUDIO = ERR_BASE + 160;

    public static final int ERR_DISABLE_VIDEO = ERR_BASE + 161;

    public static final int ERR_VIDEO_VOLUME = ERR_BASE + 162;

    public static final int ERR_REMUX = ERR_BASE + 163;

    public static final int ERR_ROTATE = ERR_BASE + 164;

    public static final int ERR_AUDIO_SPEED = ERR_BASE + 165;

    public static final int ERR_AUDIO_METADATA = ERR_BASE + 166;

    public static final int ERR_VIDEO_METADATA = ERR_BASE + 167;

    public static final int ERR_CODE_700 = ERR_BASE + 200;

    public static final int ERR_CODE_701 = ERR_BASE + 201;

    public static final int ERR_CODE_800 = ERR_BASE + 300;

    public static final int ERR_CODE_801 = ERR_BASE + 301;

    public static final int ERR_CODE_802 = ERR_BASE + 302;

    public static final int ERR_CODE_803 = ERR_BASE + 303;

    public static final int ERR_CODE_804 = ERR_BASE + 304;

    public static final int ERR_CODE_900 = ERR_BASE + 400;

    public static final int ERR_NO_AUDIO_TRACK = ERR_BASE + 404;

    /**
     * Negation keeps failures apart from OK and from a raw exit value such as 255 that callers
     * pass back unchanged.
     */
    public static int toErrorCode(int errIdx) {
        return -errIdx;
    }
}
