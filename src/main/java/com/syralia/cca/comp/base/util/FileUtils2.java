package com.syralia.cca.comp.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.utils.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: copying, reading and writing, zip extraction, sizes and MIME types, and the app's
 * media folders (under the app's external files folder, or its internal one when there is none).
 * Failures are logged; writers then return false and readers null.
 */
public class FileUtils2 {

    private static final int BUFFER = 8192;

    // ---- folders of the app -------------------------------------------------------------

    private static File appDir(Context context, String name) {
        Context ctx = context != null ? context : AppContextHolder.getAppContext();
        File base = ctx.getExternalFilesDir(null);
        File dir = new File(base != null ? base : ctx.getFilesDir(), name);
        makeDirs(dir);
        return dir;
    }

    /** A file of that name in the media folder (message media: images, audio, thumbnails). */
    public static File getMediaFile(Context context, String name) {
        return new File(appDir(context, "media"), name);
    }

    public static File getFile(Context context, String name) {
        return getMediaFile(context, name);
    }

    public static File createFile(Context context, String name) {
        return getOrCreateFileAt(appDir(context, "media"), name);
    }

    /** A file of that name in the folder of chat message files. */
    public static File getMsgFile(String name) {
        return new File(appDir(null, "msg"), name);
    }

    /** A file or folder of that name in the public pictures folder of the camera (DCIM). */
    public static File getDcimFile(String name) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        makeDirs(dcim);
        return new File(dcim, name);
    }

    /** The file dir/name, created (empty) with its folder when missing. */
    public static File getOrCreateFileAt(File dir, String name) {
        makeDirs(dir);
        File file = new File(dir, name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.error("createNewFile " + file + " failed", e);
            }
        }
        return file;
    }

    public static boolean makeDirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    // ---- copy, move, delete ---------------------------------------------------------------

    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            return true;
        }
        makeDirs(dst.getParentFile());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            pipe(in, out);
            return true;
        } catch (IOException e) {
            Logger.error("copy " + src + " to " + dst + " failed", e);
            return false;
        }
    }

    public static boolean copy(File src, File dst) {
        return copyFile(src, dst);
    }

    public static boolean moveFile(File src, File dst) {
        if (src == null || dst == null || !src.exists()) {
            return false;
        }
        makeDirs(dst.getParentFile());
        if (src.renameTo(dst)) {
            return true;
        }
        return copyFile(src, dst) && src.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    // ---- read and write ---------------------------------------------------------------------

    public static boolean writeBytes(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        makeDirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.error("write " + file + " failed", e);
            return false;
        }
    }

    public static boolean write(byte[] data, File file) {
        return writeBytes(data, file);
    }

    public static boolean writeFile(byte[] data, File file) {
        return writeBytes(data, file);
    }

    public static boolean writeFile(String content, File file) {
        return content != null && writeBytes(content.getBytes(StandardCharsets.UTF_8), file);
    }

    public static byte[] readBytes(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pipe(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            Logger.error("read " + path + " failed", e);
            return null;
        }
    }

    public static byte[] readFileBytes(String path) {
        return readBytes(path);
    }

    public static byte[] getImageBytes(String path) {
        return readBytes(path);
    }

    public static byte[] loadImage(String path) {
        return readBytes(path);
    }

    public static String readFile(File file) {
        byte[] data = file == null ? null : readBytes(file.getAbsolutePath());
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    // ---- zip ----------------------------------------------------------------------------------

    /**
     * Extracts the zip at zipPath into destDir (created when missing). With deleteZip the archive
     * is removed afterwards. Entries that would land outside destDir are skipped.
     */
    public static boolean unzip(String zipPath, String destDir, boolean deleteZip) {
        File dest = new File(destDir);
        makeDirs(dest);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    makeDirs(out);
                } else {
                    makeDirs(out.getParentFile());
                    try (OutputStream os = new FileOutputStream(out)) {
                        pipe(in, os);
                    }
                }
            }
        } catch (IOException e) {
            Logger.error("unzip " + zipPath + " failed", e);
            return false;
        }
        if (deleteZip) {
            new File(zipPath).delete();
        }
        return true;
    }

    public static boolean unzipFile(String zipPath, String destDir, boolean deleteZip) {
        return unzip(zipPath, destDir, deleteZip);
    }

    // ---- names, types, sizes ------------------------------------------------------------------

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** Key under which a media file is recorded in the database: its file name. */
    public static String getDbKey(String path) {
        return getFileName(path);
    }

    /** The extension without the dot, lower case ("jpg"); defaultValue when there is none. */
    public static String getExtension(String path, String defaultValue) {
        if (TextUtils.isEmpty(path)) {
            return defaultValue;
        }
        String name = getFileName(Uri.parse(path).getPath() != null ? Uri.parse(path).getPath() : path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : defaultValue;
    }

    public static String getExtension(String path) {
        return getExtension(path, "");
    }

    /** The MIME type by the file's extension; defaultType when it is unknown. */
    public static String getMimeType(String path, String defaultType) {
        String extension = getExtension(path, null);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : defaultType;
    }

    public static String getContentType(String path, String defaultType) {
        return getMimeType(path, defaultType);
    }

    public static String detectMimeType(String path, String defaultType) {
        return getMimeType(path, defaultType);
    }

    /**
     * "1.5 MB" style size. With decimals the value keeps one decimal place; units step by 1024.
     */
    public static String formatSize(long bytes, boolean decimals) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return (decimals ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value))) + units[unit];
    }

    public static String formatSize(long bytes) {
        return formatSize(bytes, true);
    }

    public static String formatFileSize(long bytes, boolean decimals) {
        return formatSize(bytes, decimals);
    }

    /** A local file path or an empty value, rather than a URL of an uploaded file. */
    public static boolean isLocalOrPlaceholderPath(String path) {
        return TextUtils.isEmpty(path) || path.startsWith("/") || path.startsWith("file:") || path.startsWith("content:");
    }

    // ---- downloaded files ---------------------------------------------------------------------

    /** Whether dir/name was downloaded already (exists and is not empty). */
    public static boolean isFileDownloaded(String url, String dir, String name) {
        File file = new File(dir, name);
        return file.isFile() && file.length() > 0;
    }

    /** Opens dir/name with the app the system picks for its type. */
    public static void openFile(Context context, String dir, String name) {
        if (context == null) {
            return;
        }
        File file = new File(dir, name);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriFor(context, file), getMimeType(file.getName(), "*/*"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("no app opens " + file);
        }
    }

    /** Hands dir/name to the system package installer. */
    public static void installApk(Context context, String dir, String name) {
        File apk = new File(dir, name);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriFor(context, apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static Uri uriFor(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
