package com.syralia.cca.module.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to JPEG files (optionally scaled down, optionally also into the gallery folder)
 * and reads image files; sizes, types and bytes as {@link ImageUtils}.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /** Writes the bitmap as JPEG; with toGallery a copy also goes to the public Pictures folder. */
    public static boolean save(Bitmap bitmap, File file, boolean toGallery, int quality) {
        boolean saved = write(bitmap, file, quality);
        if (saved && toGallery) {
            File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            write(bitmap, new File(gallery, file.getName()), quality);
        }
        return saved;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        return write(bitmap, file, 90);
    }

    /** Scaled down, keeping its proportions, to fit maxWidth × maxHeight, then saved. */
    public static boolean saveScaled(Bitmap bitmap, File file, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true)
                : bitmap;
        return write(scaled, file, 90);
    }

    /** Re-encodes an image file (PNG, WebP …) as JPEG. */
    public static boolean convertToJpeg(String path, File dest) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap != null && write(bitmap, dest, 90);
    }

    public static int[] getImageSize(String path) {
        return ImageUtils.getImageSize(path);
    }

    public static String getImageType(String path) {
        return ImageUtils.getImageType(path);
    }

    public static byte[] readBytes(String path) {
        return ImageUtils.readBytes(path);
    }

    private static boolean write(Bitmap bitmap, File file, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
