package com.syralia.cca.module.base.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.syralia.cca.module.base.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the download cache: the cache file a URL is kept in, and bundled pictures written out
 * as files (to attach to a share).
 */
public final class CacheDirManager {

    private static final CacheDirManager INSTANCE = new CacheDirManager();

    private CacheDirManager() {
    }

    public static CacheDirManager getInstance() {
        return INSTANCE;
    }

    public File getCacheDir(Context context) {
        File dir = new File(StorageManager.getCacheDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The file a URL's content is cached in: named by the URL's hash, keeping its extension. */
    public File getCacheFile(Context context, String url) {
        String extension = ImageUtils.getExtension(url);
        String name = Integer.toHexString(url.hashCode()) + (extension.isEmpty() ? "" : "." + extension);
        return new File(getCacheDir(context), name);
    }

    /** A drawable written once as a PNG file in the cache. */
    public File getDrawableFile(Context context, @DrawableRes int resId) {
        File file = new File(getCacheDir(context), "drawable_" + resId + ".png");
        if (!file.exists()) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                boolean written;
                try (OutputStream out = new FileOutputStream(file)) {
                    written = ImageUtils.toBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException ignored) {
                    written = false;
                    // The share then goes without its picture.
                }
                if (!written) {
                    file.delete();
                }
            }
        }
        return file;
    }
}
