package com.syralia.ffmpeg;

import android.graphics.Bitmap;

import com.syralia.ffmpeg.libnative.VideoConvertNative;

/**
 * Skin smoothing of a picture through the native library: writes src smoothed by level into dst
 * (same size).
 */
public class BitmapBlender {
    public void blend(Bitmap src, Bitmap dst, float level) {
        VideoConvertNative.ltSmoothBitmap2(src, dst, level);
    }
}
