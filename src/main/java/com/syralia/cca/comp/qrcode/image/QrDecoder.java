package com.syralia.cca.comp.qrcode.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * All members are static, and bitmapToYuv shares one buffer, so conversions must not run on two
 * threads at once.
 */
public class QrDecoder {

    /**
     * YUV缓存块，避免重复申请内存
     */
    private static byte[] yuvCache;


    /**
     * Build a luminance-source from a raw YUV frame and decode the embedded QR code.
     *
     * @param data   YUV frame bytes
     * @param width  image width in pixels
     * @param height image height in pixels
     * @return decoded {@link Result}, or {@code null} if no QR code was found
     */
    public static Result decodeQrFromYuv(byte[] data, int width, int height) {
        Result rawResult = null;
        try {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);

            // The whole frame is the crop area, with no horizontal flip. Only the luminance plane
            // is read, so data needs at least width*height bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    data, width, height,
                    0, 0, width, height, false);
            // A single global threshold is used for the whole frame rather than local thresholds.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            rawResult = new QRCodeReader().decode(binaryBitmap, hints);
        } catch (ReaderException ig) {
            // Decode failures are expected when no QR code is present; silently return null.
        }
        return rawResult;
    }

    /**
     * Decode a bitmap from a local image file.
     * The image is down-sampled to fit within the given dimensions.
     *
     * @param filePath       path to the local image file
     * @param targetWidth    target bitmap width in pixels (used to compute sample size)
     * @param targetHeight   target bitmap height in pixels (used to compute sample size)
     * @return the decoded {@link Bitmap}, or {@code null} if the file could not be decoded
     */
    public static Bitmap decodeSampledBitmap(String filePath, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    /**
     * Calculate the largest power-of-2 sample size that keeps the image
     * at least as large as the requested target dimensions.
     *
     * @param options     {@link BitmapFactory.Options} with raw image dimensions filled (inJustDecodeBounds = true)
     * @param targetWidth desired width in pixels
     * @param targetHeight desired height in pixels
     * @return the computed sample size (always a power of two, minimum 1)
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                               int targetWidth, int targetHeight) {
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;

        // Images already within the target on both sides are decoded at full size (sample size 1).
        if (rawHeight > targetHeight || rawWidth > targetWidth) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > targetHeight
                    && (halfWidth / inSampleSize) > targetWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Convert RGB pixels to YUV420SP format and write them into the provided byte buffer.
     *
     * @param yuv   output YUV420SP byte array (already allocated)
     * @param rgb   source RGB int array
     * @param width image width in pixels
     * @param height image height in pixels
     */
    private static void rgbToYuv(byte[] yuv, int[] rgb, int width, int height) {
        // The Y plane takes width*height bytes, and the interleaved chroma plane starts right
        // after it.
        final int frameSize = width * height;
        int Y, U, V;
        // Y plane
        int yIndex = 0;
        // UV plane — start right after the Y plane
        int uvIndex = frameSize;
        int R, G, B;
        int rgbIndex = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (rgb[rgbIndex] & 0xff0000) >> 16;
                G = (rgb[rgbIndex] & 0xff00) >> 8;
                B = rgb[rgbIndex] & 0xff;
                rgbIndex++;
                // Well known RGB to YUV algorithm
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                // Meaning for every 4 Y pixels there are 1 V and 1 U.
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is taken only from even rows and even columns, and each pair is written V
                // first, then U, in NV21 order.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
            }
        }
    }


    /**
     * Convert a {@link Bitmap} to YUV420SP byte array and store the result in the local cache.
     * The bitmap is recycled after conversion.
     *
     * @param width  image width in pixels
     * @param height image height in pixels
     * @param bitmap the bitmap to convert
     * @return the cached YUV420SP byte array
     */
    public static byte[] bitmapToYuv(int width, int height, Bitmap bitmap) {
        int[] rgb = new int[width * height];
        bitmap.getPixels(rgb, 0, width, 0, 0, width, height);

        // This is the Y plane plus a half-size chroma plane. Odd sides are rounded up to even so
        // the chroma rows fit: 5x3 gives 6*4*3/2 = 36 bytes.
        int requiredSize = width * height * 3 / 2;
        if (width % 2 == 0) {
            if (height % 2 != 0) {
                requiredSize = width * (height + 1) * 3 / 2;
            }
        } else {
            if (height % 2 == 0) {
                requiredSize = (width + 1) * height * 3 / 2;
            } else {
                requiredSize = (width + 1) * (height + 1) * 3 / 2;
            }
        }

        // The buffer only grows and may be longer than needed. Zero-filling clears bytes left over
        // from a larger earlier frame.
        if (yuvCache == null || yuvCache.length < requiredSize) {
            yuvCache = new byte[requiredSize];
        } else {
            Arrays.fill(yuvCache, (byte) 0);
        }
        rgbToYuv(yuvCache, rgb, width, height);
        // The bitmap is recycled here, so callers must not use it after this call.
        bitmap.recycle();

        // This is the shared cache; the next call overwrites it, so copy it if it must outlive
        // that call.
        return yuvCache;
    }
}
