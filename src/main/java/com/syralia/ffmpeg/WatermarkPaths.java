/*
 * Keeps four watermark mask paths in static fields shared by the whole process, set through
 * WatermarkTask.setWatermarkPaths, and maps a video height to the smallest bracket that covers it.
 */
package com.syralia.ffmpeg;

class WatermarkPaths {
    private static String mask360;
    private static String mask480;
    private static String mask720;
    private static String mask1080;

    /**
     * For example, 540 returns mask720 and 1440 returns mask1080; each result is null until
     * setMasks has run.
     */
    static String getMaskForHeight(int height) {
        if (height <= 360) {
            return mask360;
        }

        if (height <= 480) {
            return mask480;
        }

        if (height <= 720) {
            return mask720;
        }

        return mask1080;
    }

    static void setMasks(String mask360, String mask480, String mask720, String mask1080) {
        WatermarkPaths.mask360 = mask360;
        WatermarkPaths.mask480 = mask480;
        WatermarkPaths.mask720 = mask720;
        WatermarkPaths.mask1080 = mask1080;
    }
}
