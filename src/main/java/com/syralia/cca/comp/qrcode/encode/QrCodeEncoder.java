package com.syralia.cca.comp.qrcode.encode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;

import java.util.Hashtable;

/**
 * Pure-ZXing QR code encoder / generator.
 */
public class QrCodeEncoder {

    /**
     * Generate a QR code {@link Bitmap}.
     *
     * @param content      text content to encode
     * @param imageWidth   output image width in pixels
     * @param imageHeight  output image height in pixels
     * @param foreground   color of dark QR modules
     * @param background   color of light QR modules
     * @param centerBitmap optional logo bitmap drawn at the center of the QR code (may be {@code null})
     * @return generated QR code {@link Bitmap}, or {@code null} when the content is empty or encoding fails
     */
    public static Bitmap encodeToBitmap(String content, int imageWidth, int imageHeight,
                                        int foreground, int background, Bitmap centerBitmap) {
        // Null or empty content returns null instead of reaching the encoder.
        if (android.text.TextUtils.isEmpty(content)) {
            return null;
        }

        // --- prepare optional logo ---------------------------------------------------------
        Bitmap scaledCenter = null;
        // Without a logo the crop box is empty (left equals right, top equals bottom), so the logo
        // branch below never runs and scaledCenter is never read.
        int cropLeft = imageWidth / 2;
        int cropTop = imageHeight / 2;
        int cropRight = imageWidth / 2;
        int cropBottom = imageHeight / 2;

        if (centerBitmap != null) {
            Matrix matrix = new Matrix();
            // The logo is scaled to fit within one fifth of each side and keeps its aspect ratio.
            // For example, a 500x500 image and a 200x100 logo give min(0.5, 1.0) = 0.5, so the
            // logo becomes 100x50.
            float scaleFactor = Math.min(
                    imageWidth * 1.0f / 5 / centerBitmap.getWidth(),
                    imageHeight * 1.0f / 5 / centerBitmap.getHeight());
            matrix.postScale(scaleFactor, scaleFactor);
            scaledCenter = Bitmap.createBitmap(centerBitmap, 0, 0,
                    centerBitmap.getWidth(), centerBitmap.getHeight(), matrix, true);

            cropRight = scaledCenter.getWidth();
            cropBottom = scaledCenter.getHeight();
            // This centres the logo. cropRight and cropBottom become exclusive end coordinates: a
            // 100 px logo in a 500 px width gives left 200 and right 300.
            cropLeft = (imageWidth - cropRight) / 2;
            cropTop = (imageHeight - cropBottom) / 2;
            cropRight += cropLeft;
            cropBottom += cropTop;
        }

        // --- encode with ZXing -------------------------------------------------------------
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The highest error correction level keeps the code readable while the logo covers its
        // centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // No quiet-zone modules are added around the code, so any blank border must come from the
        // surrounding layout.
        hints.put(EncodeHintType.MARGIN, 0);

        try {
            BitMatrix matrix = new MultiFormatWriter().encode(
                    content, BarcodeFormat.QR_CODE, imageWidth, imageHeight, hints);

            // There is one ARGB int per output pixel, in row-major order, to match setPixels
            // below.
            int[] pixels = new int[imageWidth * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                for (int x = 0; x < imageWidth; x++) {
                    if (x >= cropLeft && x < cropRight && y >= cropTop && y < cropBottom) {
                        // Pixel belongs to the center logo region.
                        int logoPixel = scaledCenter.getPixel(x - cropLeft, y - cropTop);
                        // A logo pixel equal to 0 (fully transparent black) lets the QR module
                        // underneath show through.
                        pixels[y * imageWidth + x] = logoPixel == 0
                                ? (matrix.get(x, y) ? foreground : background)
                                : logoPixel;
                    } else {
                        pixels[y * imageWidth + x] = matrix.get(x, y) ? foreground : background;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            return bitmap;
        } catch (WriterException e) {
            System.out.print(e);
        }

        // This is reached only when ZXing threw a WriterException.
        return null;
    }


    /**
     * Generate a QR code {@link Bitmap} with the default black / white colors.
     *
     * @param content     text content to encode
     * @param imageWidth  output image width in pixels
     * @param imageHeight output image height in pixels
     * @param logoBitmap  optional logo bitmap (may be {@code null})
     * @return generated QR code {@link Bitmap}, or {@code null} when the content is empty or encoding fails
     */
    public static Bitmap encodeWithDefaultColors(String content, int imageWidth,
                                                 int imageHeight, Bitmap logoBitmap) {
        android.content.Context ctx =
                BaseApplication.getAppContext();
        int foregroundColor = ResourceUtils.getColor(ctx, R.color.base_main_black);
        int backgroundColor = ResourceUtils.getColor(ctx, R.color.base_main_white);

        return encodeToBitmap(content, imageWidth, imageHeight,
                foregroundColor, backgroundColor, logoBitmap);
    }
}
