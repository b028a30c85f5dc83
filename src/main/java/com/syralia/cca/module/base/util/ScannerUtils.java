package com.syralia.cca.module.base.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.ToastUtils;

import java.io.File;

/**
 * Saves a picture from the screen (a QR code, a card) to the phone's camera folder and has the
 * media scanner add it, so it shows in the gallery: by broadcast (RECEIVER) or through the
 * scanner connection (MEDIA).
 */
public final class ScannerUtils {

    public enum ScannerType {
        RECEIVER, MEDIA
    }

    private ScannerUtils() {
    }

    public static void saveImage(Context context, Bitmap bitmap, ScannerType type) {
        File file = FileUtils2.getDcimFile(System.currentTimeMillis() + ".jpg");
        if (bitmap != null && ImageSaver.saveBitmap(bitmap, file)) {
            startScan(context, file.getAbsolutePath(), type);
            ToastUtils.show(R.string.base_save_success);
        } else {
            ToastUtils.show(R.string.save_failed);
        }
    }

    public static void startScanner(Context context, Bitmap bitmap, ScannerType type) {
        saveImage(context, bitmap, type);
    }

    /** Has the scanner add the file at path. */
    public static void startScan(Context context, String path, ScannerType type) {
        if (type == ScannerType.RECEIVER) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        } else {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }
}
