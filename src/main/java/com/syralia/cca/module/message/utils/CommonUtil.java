package com.syralia.cca.module.message.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;


import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small chat helpers: bubble sizes, file names and types, the phone dialer, the file picker.
 */
public class CommonUtil {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fits an image of width × height into a box of maxWidth × maxHeight, keeping its aspect
     * ratio. Returns {width, height}; an image without a known size takes the whole box.
     */
    public static int[] calculateSize(int width, int height, int maxWidth, float maxHeight) {
        if (width <= 0 || height <= 0) {
            return new int[]{maxWidth, (int) maxHeight};
        }
        float scale = Math.min(maxWidth / (float) width, maxHeight / height);
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    /**
     * True for a char that is a whole character on its own, false for one half of a surrogate pair
     * (as most emoji are).
     */
    public static boolean isPlainChar(char c) {
        return !Character.isSurrogate(c);
    }

    /**
     * The file extension for a MIME type, e.g. "gif" for image/gif, or the subtype when the type
     * is not known ("image/x-foo" gives "x-foo"). Empty for an empty type.
     */
    public static String getExtension(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (!TextUtils.isEmpty(ext)) {
            return ext;
        }
        int slash = mimeType.indexOf('/');
        return slash >= 0 ? mimeType.substring(slash + 1) : mimeType;
    }

    /**
     * As {@link #getExtension(String)}, with defaultExt when the type gives none.
     */
    public static String getExtension(String mimeType, String defaultExt) {
        String ext = getExtension(mimeType);
        return TextUtils.isEmpty(ext) ? defaultExt : ext;
    }

    /**
     * Bytes in the largest unit that keeps the number at 1 or above: 512B, 1.5KB, 2.3MB, 1.1GB.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /**
     * Asks for storage access, then lets the user pick any file; the result comes back to the
     * activity's onActivityResult under requestCode.
     */
    @SuppressLint("CheckResult")
    public static void openFilePicker(RxPermissions permissions, Activity activity, int requestCode) {
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    activity.startActivityForResult(intent, requestCode);
                }, throwable -> {
                });
    }

    /**
     * Opens a local file in another app that handles mimeType.
     */
    public static void openFile(Activity activity, String path, String mimeType) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast(R.string.base_err_no_support_file);
            return;
        }
        Uri uri = com.syralia.cca.comp.base.util.UriUtil.getUriFromFile(activity, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(R.string.base_err_no_support_file);
        }
    }

    /**
     * The local day of a time in millis as yyyyMMdd, e.g. 20240131.
     */
    public static int getDayKey(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day header of a time in millis, e.g. 2024-01-31.
     */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
