package com.syralia.cca.comp.qrcode.image;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * Looks for a QR code in a picture file: the picture is read at most 1000 px on a side, turned
 * into a luminance frame and decoded. The listener hears the result, or a failure (code -1 when
 * the file is no picture, 0 when it holds no QR code).
 */
public class ImageDecodeTask implements Runnable {

    private static final int MAX_SIDE = 1000;

    private final String path;
    private final DecodeListener listener;

    public ImageDecodeTask(String path, DecodeListener listener) {
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = QrDecoder.decodeSampledBitmap(path, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            listener.onDecodeFailed(-1, "not a picture: " + path);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] yuv = QrDecoder.bitmapToYuv(width, height, bitmap);
        Result result = QrDecoder.decodeQrFromYuv(yuv, width, height);
        if (result == null) {
            listener.onDecodeFailed(0, "no QR code");
        } else {
            listener.onDecodeSuccess(result);
        }
    }
}
