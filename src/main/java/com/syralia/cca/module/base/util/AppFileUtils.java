/*
 * Builds File handles for the app's storage areas: per-account message directories under a path
 * derived from the current user id, public Pictures, DCIM and Downloads locations, the external
 * storage root, and directories supplied by StorageManager. The account-based string fields are
 * computed once when the class loads and are recomputed only by refreshAccountDirs, so they keep
 * the old account's id until that call is made. Helpers routed through ensureFileInDir, and the
 * public-directory helpers, create only missing parent directories and never the file itself.
 * getExternalStorageFile and getLegacyCacheDir create the full path as a directory, and the plain
 * getters such as getMediaFile build a File without touching the disk.
 */
package com.syralia.cca.module.base.util;

import android.os.Environment;
import android.text.TextUtils;

import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;

import java.io.File;

public class AppFileUtils {

    // 缓存目录常量
    public static final String splashCacheDir = "cache_splash";
    public static final String avatarCacheDir = "cache_ava";
    /**
     * The numbered emotion directories are nested under emotionCacheDir, in the same way that the
     * comp and thumb directories are nested under pubCacheDir.
     */
    public static final String emotionCacheDir1 = "cache_emo/1";
    public static final String emotionCacheDir2 = "cache_emo/2";
    public static final String emotionCacheDir3 = "cache_emo/3";
    public static final String emotionCacheDir = "cache_emo";
    public static final String thumbnailCacheDir = "cache_thumbnail";
    public static final String downloadCacheDir = "cache_download";
    public static final String pubCompCacheDir = "cache_pub/comp";
    public static final String pubThumbCacheDir = "cache_pub/thumb";
    public static final String pubCacheDir = "cache_pub";
    public static final String callshowCacheDir = "cache_callshow";
    /**
     * Unlike the other constants, this one ends with a slash, so a file name can be appended
     * directly.
     */
    public static final String productionMd5CacheDir = "cache_production/md5/";
    public static final String productionCacheDir = "cache_production";
    
    /**
     * Has slashes at both ends because getLegacyCacheDir concatenates it straight onto the cache
     * directory's path string.
     */
    private static String aacDir = "/callshow/aac/";
    /**
     * Each of these paths is built from the user id that is current when the class is first
     * loaded. For example, user id 1001 gives "/Syralia/account/1001/msgimage/". The strings are
     * not prefixed with any storage root.
     */
    @Deprecated
    public static String compressDir = getAccountRootPath() + "/msgcompress/"; //图片压缩，废弃了
    public static String imageDir = getAccountRootPath() + "/msgimage/";   //图片目录
    public static String emojiDir = getAccountRootPath() + "/msgemoji/";   //表情目录
    public static String audioDir = getAccountRootPath() + "/msgaudio/";   //音频目录
    public static String videoDir = getAccountRootPath() + "/msgvideo/";   //视频目录
    public static String receiveFileDir = getAccountRootPath() + "/receivefile/";

    /**
     * 按当前账号重新生成各个目录
     */
    public static void refreshAccountDirs() {
        // Reassigns the same six fields with the same expressions as their initializers. Without
        // this call after the current account changes, the fields keep pointing at the previous
        // account's directories.
        compressDir = getAccountRootPath() + "/msgcompress/"; //图片压缩
        imageDir = getAccountRootPath() + "/msgimage/";   //图片目录
        emojiDir = getAccountRootPath() + "/msgemoji/";   //表情目录
        audioDir = getAccountRootPath() + "/msgaudio/";   //音频目录
        videoDir = getAccountRootPath() + "/msgvideo/";   //视频目录
        receiveFileDir = getAccountRootPath() + "/receivefile/";
    }

    /**
     * 获取当前账号的id
     */
    private static String getCurrentAccountId() {
        return AppPreferences.getInstance().getCurrentUserId();
    }

    /**
     * Reads the user id on every call and appends it with no separator check. An id of "1001"
     * gives "/Syralia/account/1001".
     */
    private static String getAccountRootPath() {
        return "/Syralia/account/" + getCurrentAccountId();
    }

    /**
     * The name is the current time in milliseconds plus a fixed suffix, so two calls within the
     * same millisecond return the same File. The parent directory is created, but the file is not.
     */
    public static File createTempJpgFile() {
        return getOrCreateFile(StorageManager.getTempImageDir(), System.currentTimeMillis() + "ScBq.jpg");
    }

    /**
     * The path is relative to the external storage root. Because the directory is not created
     * here, createNewFile throws when the directory is missing, and that exception, like any other
     * failure, is only printed.
     */
    public static void createNoMediaFile(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dstPath may contain subdirectories: "app/a.jpg" creates Pictures/app when the file does not
     * exist yet. The mkdirs result is ignored.
     */
    public static File getPicturesFile(String dstPath) {
        File f = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES).getAbsoluteFile(), dstPath);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    /**
     * Returns the external account directory without creating it. getAccountRootPath is read at
     * call time, so the path always follows the current user, unlike the cached string fields.
     */
    public static File getExternalAccountDir() {
        return new File(Environment.getExternalStorageDirectory(), AppFileUtils.getAccountRootPath());
    }

    public static File getDcimFile(String dstPath) {
        File f = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DCIM).getAbsoluteFile(), dstPath);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    /**
     * Treats the whole path as a directory, so mkdirs creates every missing segment, including the
     * last one.
     */
    public static File getExternalStorageFile(String path) {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * 缓存文件管理 - 支持子目录
     */

    public static File getCacheFileByName(String path) {
        // path may include subdirectories, for example emotionCacheDir1 + "/x.png", and any
        // missing parents are created.
        return getOrCreateFile(StorageManager.getCacheDir(), path);
    }

    public static File getPrivateCacheFile(String path) {
        return getOrCreateFileAt(StorageManager.getPrivateCacheDir(), path);
    }
    
    /**
     * 确保文件存在，如果目录不存在则创建
     */
    private static File ensureFileInDir(File dir, String path) {
        // Shared by every getOrCreate helper. When the file is missing, only its parent chain is
        // created, and the mkdirs result is ignored, so callers cannot tell whether creation
        // failed. For a path with no separator, the parent is dir itself.
        File file = new File(dir, path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }
    
    /**
     * 媒体文件管理
     */
    public static File getMediaFile(String path) {
        // This getter and the ones after it down to getVideoFile only resolve the path against a
        // StorageManager directory and create nothing.
        return new File(StorageManager.getMediaDir(), path);
    }
    
    /**
     * 根目录管理
     */
    public static File getRootDir(String subDir) {
        return new File(StorageManager.getRootDir(), subDir);
    }
    
    public static File getRootFile(String path) {
        return new File(StorageManager.getRootDir(), path);
    }
    
    /**
     * 临时文件管理
     */
    public static File getTempFile(String path) {
        return new File(StorageManager.getTempDir(), path);
    }
    
    /**
     * 私有文件管理
     */
    public static File getPrivateFile(String path) {
        return new File(StorageManager.getPrivateDir(), path);
    }
    
    public static File getImageFile(String path) {
        return new File(StorageManager.getImageDir(), path);
    }
    
    public static File getVideoFile(String path) {
        return new File(StorageManager.getVideoDir(), path);
    }

    /**
     * Concatenates the internal cache directory's path with aacDir as strings and creates the
     * result as a directory.
     */
    @Deprecated
    public static File getLegacyCacheDir() {
        File f = new File(BaseApplication.getAppContext().getCacheDir() + aacDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Same parent-only creation as getPicturesFile, but under the public Downloads directory.
     */
    public static File getDownloadFile(String dstPath) {
        File f = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(), dstPath);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
        }
        return f;
    }

    public static File getMsgFile(String path) {
        return getOrCreateFile(StorageManager.getMsgDir(), path);
    }

    public static File getSharedFile(String path) {
        return getOrCreateFileAt(StorageManager.getSharedDir(), path);
    }
    
    /**
     * getOrCreateFile and getOrCreateFileAt both delegate to ensureFileInDir and behave
     * identically.
     */
    public static File getOrCreateFile(File parent, String path) {
        return ensureFileInDir(parent, path);
    }
    
    public static File getOrCreateFileAt(File parent, String path) {
        return ensureFileInDir(parent, path);
    }

    /**
     * Returns true for null or empty input, for the bare placeholders null, icon or avatar (each
     * parenthesis is optional on its own, and matches requires the whole string), and for paths
     * starting with /data/ or /storage/. "(avatar)" and "null)" match, while "avatar.png" does
     * not.
     */
    public static boolean isLocalOrPlaceholderPath(String content) {
        return TextUtils.isEmpty(content)
                || content.matches("\\(?(null|icon|avatar)\\)?")
                || content.startsWith("/data/")
                || content.startsWith("/storage/");
    }

    /**
     * Same naming scheme as createTempJpgFile, but in the temp photo directory, and it returns the
     * absolute path string.
     */
    public static String createTempJpgPath() {
        return getOrCreateFile(StorageManager.getTempPhotoDir(), System.currentTimeMillis() + "JpDt.jpg").getAbsolutePath();
    }
}
