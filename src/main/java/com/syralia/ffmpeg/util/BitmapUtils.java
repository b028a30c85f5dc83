package com.syralia.ffmpeg.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/** Bitmap helpers for the frame encoders. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The picture file decoded, or null when it cannot be read. */
    public static Bitmap decodeFile(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** A copy of src scaled to exactly width x height; src itself is kept. */
    public static Bitmap resize(Bitmap src, int width, int height) {
        return scale(src, width, height, false);
    }

    /** src scaled to width x height; with recycle, src is recycled when a new bitmap was made. */
    public static Bitmap scale(Bitmap src, int width, int height, boolean recycle) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        if (recycle && scaled != src) {
            src.recycle();
        }
        return scaled;
    }

    /** src turned clockwise by degrees; with recycle, src is recycled when a new bitmap was made. */
    public static Bitmap rotate(Bitmap src, int degrees, boolean recycle) {
        if (src == null || degrees % 360 == 0) {
            return src;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycle && rotated != src) {
            src.recycle();
        }
        return rotated;
    }
}
