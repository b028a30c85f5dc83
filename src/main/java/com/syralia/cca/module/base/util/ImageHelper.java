package com.syralia.cca.module.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syralia.cca.module.base.manager.StorageManager;

import java.io.File;

/**
 * A link's icon (a downloaded favicon, often .ico) kept as an ordinary image the app can show and
 * send: decoded and saved as JPEG in the image cache; a file that does not decode is kept as it
 * is.
 */
public final class ImageHelper {

    private ImageHelper() {
    }

    /** The local path of the icon to show or send; "" without a file. */
    public static String toLocalPath(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        File icon = new File(StorageManager.getImageCacheDir(), file.getName() + ".jpg");
        return ImageSaver.saveBitmap(bitmap, icon) ? icon.getAbsolutePath() : file.getAbsolutePath();
    }

    public static String saveIcon(File file) {
        return toLocalPath(file);
    }
}
