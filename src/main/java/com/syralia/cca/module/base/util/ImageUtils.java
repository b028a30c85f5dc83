/*
 * Decodes image files with BitmapFactory into sizes, types, JPEG bytes or rewritten files. Most
 * compression goes through decodeScaled, which picks a power-of-two sample from a bounds-only read
 * and then scales exactly, so the longest side fits a limit. Output is JPEG at quality 80, or 100
 * when rotating. File output passes through writeJpeg, which writes a temp file and renames it, so
 * in-place operations can read and replace the same path.
 */
package com.syralia.cca.module.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.syralia.cca.module.base.manager.StorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Image files and bitmaps: sizes, types and extensions, JPEG compression and thumbnails, bytes.
 * Failures give empty results (a size of {0, 0}, null bytes) rather than exceptions.
 */
public final class ImageUtils {

    /** Longest side of a thumbnail. */
    private static final int THUMBNAIL_SIZE = 200;
    /** Longest side of a compressed picture. */
    private static final int MAX_SIDE = 1920;
    /**
     * JPEG quality for compressed files and for every byte array from bitmapToBytes; rotateImage
     * uses 100 instead.
     */
    private static final int QUALITY = 80;

    private ImageUtils() {
    }

    /** {width, height} of an image file, {0, 0} when it can't be read. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: decodeFile returns no bitmap but fills outWidth, outHeight and
        // outMimeType, so large images take no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file leaves the dimensions at -1, which clamp to 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /** "jpeg", "png", "gif", "webp" … from the file's own header, "" when unknown. */
    public static String getImageType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        // Strips the 6-character "image/" prefix, so "image/png" gives "png"; a missing or
        // non-image type gives "".
        return mime != null && mime.startsWith("image/") ? mime.substring(6) : "";
    }

    public static String getMimeType(String path) {
        String type = getImageType(path);
        if (!type.isEmpty()) {
            return "image/" + type;
        }
        // When the header gives no type, the extension decides: "clip.mp4" gives video/mp4, and an
        // unknown extension ends as application/octet-stream.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return mime != null ? mime : "application/octet-stream";
    }

    /** Lower-case extension of a path or URL without the dot ("jpg"), "" when none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        // The query is cut first so that a dot in "?v=1.2" is not taken as the extension.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static String getSuffix(String path) {
        return getExtension(path);
    }

    /** The image's real type when readable, else the name's extension. */
    public static String getImageExtension(String path) {
        String type = getImageType(path);
        return type.isEmpty() ? getExtension(path) : ("jpeg".equals(type) ? "jpg" : type);
    }

    public static int readRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees. Mirrored or transposed orientations,
            // a file without the tag and a read error all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Rewrites the file turned upright by the given degrees. */
    public static void rotateImage(String path, int degree) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix yields a new bitmap sized for the rotation, so 90 or 270 swaps width and
        // height.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The file is replaced by a quality-100 JPEG, whatever its original type.
        writeJpeg(rotated, new File(path), 100);
    }

    /** JPEG bytes of the image scaled to the given {width, height}. */
    public static byte[] compress(String path, int[] size) {
        // size needs at least two entries, {width, height}. The image is decoded to the longer of
        // them, then stretched to exactly size, which changes the proportions if size doesn't
        // match the image. Example: 4000×3000 with {800, 600} decodes at sample 4 to 1000×750,
        // then scales to 800×600, so no second scale is needed.
        Bitmap bitmap = decodeScaled(path, Math.max(size[0], size[1]));
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() != size[0] || bitmap.getHeight() != size[1]) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, size[0]), Math.max(1, size[1]), true);
        }
        return bitmapToBytes(bitmap);
    }

    public static void compressImage(String path, int[] size, File dest) {
        byte[] data = compress(path, size);
        if (data != null) {
            writeBytes(data, dest);
        }
    }

    /** Writes the image, its longest side at most 1920 px, as JPEG to dest. */
    public static void compressImage(String path, File dest) {
        Bitmap bitmap = decodeScaled(path, MAX_SIDE);
        if (bitmap != null) {
            writeJpeg(bitmap, dest, QUALITY);
        }
    }

    /** Compresses the file in place. */
    public static void compressImage(File file) {
        // Source and destination are the same path. The whole bitmap is decoded before writeJpeg
        // replaces the file, and the replacement happens only after the new JPEG is complete.
        compressImage(file.getPath(), file);
    }

    public static byte[] compressToBytes(File file) {
        Bitmap bitmap = decodeScaled(file.getPath(), MAX_SIDE);
        // The longest side is at most 1920 px, at quality 80; a file that doesn't decode gives
        // null.
        return bitmap == null ? null : bitmapToBytes(bitmap);
    }

    /** JPEG bytes of a small (200 px) thumbnail of the file. */
    public static byte[] compressThumbnail(File file) {
        return createThumbnail(file.getPath());
    }

    public static byte[] getThumbnailBytes(File file) {
        return createThumbnail(file.getPath());
    }

    public static byte[] createThumbnail(String path) {
        Bitmap bitmap = decodeScaled(path, THUMBNAIL_SIZE);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) THUMBNAIL_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)));
        }
        return bitmapToBytes(bitmap);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.toByteArray();
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable that holds a bitmap returns that bitmap itself, without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size, such as a colour, reports -1. That becomes a 1×1
        // bitmap, since createBitmap rejects sizes below 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** What the view shows now, drawn into a bitmap of its size. */
    public static Bitmap viewToBitmap(View view) {
        // A view not yet laid out has width or height 0; the 1-pixel floor keeps createBitmap from
        // throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Drawable loadDrawable(Context context, @DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** A picture file (a downloaded skin's icon) as a drawable; null when it can't be read. */
    public static Drawable loadDrawable(Context context, String path) {
        return Drawable.createFromPath(path);
    }

    /** Where a picture saved from the screen (a QR code) goes. */
    public static String getSavePath(Context context) {
        // The name is the current time in milliseconds; the file itself isn't created here.
        return new File(StorageManager.getImageDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static byte[] readBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of file. Any I/O error, including
            // a missing file, gives null instead of partial data.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFileBytes(String path) {
        return readBytes(path);
    }

    public static byte[] fileToBytes(File file) {
        return readBytes(file.getAbsolutePath());
    }

    /** The bytes of a picture small enough to send inline: compressed to JPEG. */
    public static byte[] readImageBytes(File file) {
        return compressToBytes(file);
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        int[] size = getImageSize(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the sample while the halved longest side still reaches maxSide, so sampling
        // never takes a larger original below the limit and the exact step below only shrinks.
        // Example: 4000×3000 with maxSide 1920: 4000/2 = 2000 ≥ 1920 gives sample 2, and 4000/4 =
        // 1000 stops the loop. The decode gives 2000×1500, which scale 0.96 turns into 1920×1440.
        // An unreadable file has size {0, 0}, so the sample stays 1 and decodeFile returns null.
        while (Math.max(size[0], size[1]) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // An image already within maxSide keeps its decoded size.
        if (longest > maxSide) {
            float scale = (float) maxSide / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private static void writeJpeg(Bitmap bitmap, File dest, int quality) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Writing to a sibling ".tmp" file and renaming it keeps dest intact until the new JPEG is
        // complete. The in-place callers rotateImage and compressImage(File) depend on this.
        File tmp = new File(dest.getPath() + ".tmp");
        boolean ok;
        try (OutputStream out = new FileOutputStream(tmp)) {
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException ignored) {
            // The caller sees no file, or the old one.
            ok = false;
        }
        // The temp file is removed whenever it did not become dest, so no ".tmp" file is left
        // beside it.
        if (!ok || !tmp.renameTo(dest)) {
            tmp.delete();
        }
    }

    private static void writeBytes(byte[] data, File dest) {
        // Unlike writeJpeg, this writes straight into dest, with no temp file and no creation of
        // missing folders.
        try (OutputStream out = new FileOutputStream(dest)) {
            out.write(data);
        } catch (IOException ignored) {
            // The caller sees no file, or the old one.
        }
    }
}
