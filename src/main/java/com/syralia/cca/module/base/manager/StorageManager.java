package com.syralia.cca.module.base.manager;

import android.content.Context;

import com.syralia.cca.lib.base.event.SizeCalculator;
import com.syralia.cca.module.base.BaseApplication;

import java.io.File;

/**
 * The app's folders. Everything lives under the app's external files folder (its internal files
 * folder when there is no external storage); each getter creates its folder when missing.
 * The cache folders are the ones clearCache empties and calculateCacheSize measures.
 */
public final class StorageManager {

    private StorageManager() {
    }

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    public static File getStorageRoot() {
        File external = context().getExternalFilesDir(null);
        return ensure(external != null ? external : context().getFilesDir());
    }

    private static File dir(String name) {
        return ensure(new File(getStorageRoot(), name));
    }

    private static File ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getRootDir() {
        return getStorageRoot();
    }

    public static File getRootPath() {
        return getStorageRoot();
    }

    public static File getDirectory() {
        return getStorageRoot();
    }

    public static File getAppDir() {
        return dir("app");
    }

    public static File getCacheDir() {
        return dir("cache");
    }

    public static File getImageCacheDir() {
        return ensure(new File(getCacheDir(), "image"));
    }

    public static File getThumbnailDir() {
        return ensure(new File(getCacheDir(), "thumbnail"));
    }

    public static File getTempDir() {
        return ensure(new File(getCacheDir(), "temp"));
    }

    public static File getTempImageDir() {
        return ensure(new File(getTempDir(), "image"));
    }

    public static File getTempPhotoDir() {
        return ensure(new File(getTempDir(), "photo"));
    }

    public static File getPrivateDir() {
        return ensure(context().getFilesDir());
    }

    public static File getPrivateCacheDir() {
        return ensure(context().getCacheDir());
    }

    public static File getFallbackImageDir() {
        return ensure(new File(getPrivateDir(), "image"));
    }

    public static File getDownloadDir() {
        return dir("download");
    }

    public static File getImageDir() {
        return dir("image");
    }

    public static File getVideoDir() {
        return dir("video");
    }

    public static File getRecordDir() {
        return dir("record");
    }

    public static File getFileDir() {
        return dir("file");
    }

    public static File getMediaDir() {
        return dir("media");
    }

    public static File getMsgDir() {
        return dir("msg");
    }

    public static File getSharedDir() {
        return dir("shared");
    }

    public static File getLocalSaveDir() {
        return dir("save");
    }

    public static File getCameraDir() {
        return dir("camera");
    }

    public static File getSplashDir() {
        return dir("splash");
    }

    public static File getEmojiDir() {
        return dir("emoji");
    }

    public static File getEmojiStorageDir() {
        return ensure(new File(getEmojiDir(), "storage"));
    }

    public static File getBigEmojiDir() {
        return ensure(new File(getEmojiDir(), "big"));
    }

    public static File getGifStorageDir() {
        return ensure(new File(getEmojiDir(), "gif"));
    }

    public static File getStickerDir() {
        return dir("sticker");
    }

    /**
     * Run when the app comes back to the foreground for the signed-in user: folders removed while
     * the app was away (storage cleared by the user) are made again, under the user's own folder.
     */
    public static void checkInstanceState(String userName) {
        ensure(new File(getStorageRoot(), "account/" + userName));
        getCacheDir();
        getDownloadDir();
    }

    /** Size in bytes of the cache folders, told to the callback. */
    public static void calculateCacheSize(SizeCalculator.Callback callback) {
        callback.onStart();
        try {
            callback.onSize(sizeOf(getCacheDir()) + sizeOf(getPrivateCacheDir()));
            callback.onComplete();
        } catch (SecurityException e) {
            callback.onError();
        }
    }

    /** Empties the cache folders. */
    public static void clearCache() {
        deleteContents(getCacheDir());
        deleteContents(getPrivateCacheDir());
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * The folders under the cache folder: downloads that can be fetched again (skins, participant
     * lists, emoji, group avatars), their unzipped contents, and the logs the debug screens
     * collect. Callers name the cache folder itself directory, directory() or getDirectory().
     */
    public static final class CacheDirectory {

        public static final File directory = getCacheDir();

        private CacheDirectory() {
        }

        public static File directory() {
            return getDirectory();
        }

        public static File getDirectory() {
            return getCacheDir();
        }

        private static File sub(String name) {
            return ensure(new File(getCacheDir(), name));
        }

        public static File getSkinDir() {
            return sub("skin");
        }

        public static File getUnzipDir() {
            return sub("unzip");
        }

        public static File getParticipateListDir() {
            return sub("participate");
        }

        public static File getLogDir() {
            return sub("log");
        }

        public static File getLogDirectory() {
            return getLogDir();
        }

        public static File getLogZipDir() {
            return sub("logzip");
        }
    }
}
