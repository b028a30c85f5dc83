package com.syralia.ffmpeg.util;

import android.content.Context;

import java.io.File;

/**
 * Working directories of the ffmpeg tasks. Relative paths such as "/ffmpeg/cache/paster/png" are
 * taken under the app's cache directory.
 */
public final class CacheDirs {
    private CacheDirs() {
    }

    private static File cacheDir(Context context, String dir) {
        return new File(context.getCacheDir() + dir);
    }

    /** Creates dir (with its parents) under the cache directory. */
    public static File createCacheDir(Context context, String dir) {
        File file = cacheDir(context, dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File createDir(Context context, String dir) {
        return createCacheDir(context, dir);
    }

    /** Makes sure dir exists under the cache directory. */
    public static File prepareCacheDir(Context context, String dir) {
        return createCacheDir(context, dir);
    }

    /** The file name inside dir under the cache directory; dir is created when missing. */
    public static File getCacheFile(Context context, String dir, String name) {
        return new File(createCacheDir(context, dir), name);
    }

    public static File getFile(Context context, String dir, String name) {
        return getCacheFile(context, dir, name);
    }

    /** Empties the directory at path (an absolute path) and creates it again. */
    public static void prepareDir(String path) {
        deleteDir(path);
        new File(path).mkdirs();
    }

    /** Deletes the file or directory at path with everything in it; a missing path is ignored. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
