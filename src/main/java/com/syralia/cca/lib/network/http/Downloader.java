/*
 * Downloads a task's url with a blocking OkHttp call and streams the body into a temporary file
 * beside the target, reporting progress in whole percent. The listener gets onCall and onStart,
 * then progress, then onComplete or onFailure, and finally onFinish from the finally block. The
 * temporary file is renamed over the target only after the body is fully written and any expected
 * MD5 matches.
 */
package com.syralia.cca.lib.network.http;

import android.text.TextUtils;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.network.bean.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a task's url into its file on the calling thread, reporting through a listener. The
 * file is written under a ".tmp" name and renamed once complete (and its MD5 matches, when the
 * task names one); on failure nothing is left behind.
 */
public class Downloader {

    public interface DownloadListener {
        void onCall(Call call);

        void onStart(DownloadTask task);

        /** progress is in percent. */
        void onProgress(DownloadTask task, long progress, long writeSofar, long total);

        void onComplete(DownloadTask task);

        default void onFailure(DownloadTask task, Exception e) {
        }

        void onFinish();
    }

    private static final Downloader INSTANCE = new Downloader();

    private final OkHttpClient client = new OkHttpClient();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** Returns whether the file was downloaded. */
    public boolean download(DownloadTask task, DownloadListener listener) {
        // An invalid url throws here, before any callback and outside the try.
        Call call = client.newCall(new Request.Builder().url(task.getUrl()).build());
        // The call is handed out before execute so the listener can cancel it. A cancel makes
        // execute or a read throw IOException, which ends in onFailure.
        listener.onCall(call);
        listener.onStart(task);
        File target = new File(task.getFileFullPath());
        File temp = new File(target.getPath() + ".tmp");
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // contentLength is -1 when the server sends no length; percent then stays 0 and is
            // reported once.
            long total = body.contentLength();
            long written = 0;
            long lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    // Example: total 20000 with 8192-byte reads gives 40, 81, then 100. A percent
                    // is reported only when it changes.
                    long percent = total > 0 ? written * 100 / total : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(task, percent, written, total);
                    }
                }
            }
            String md5 = task.getVerifyMd5();
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Md5Utils.md5(temp))) {
                throw new IOException("MD5 mismatch");
            }
            if (target.exists()) {
                // How renameTo handles an existing file depends on the platform, so the old target
                // is removed first.
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp);
            }
            listener.onComplete(task);
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.error("download " + task.getUrl() + " failed: " + e.getMessage());
            // This also runs for an MD5 mismatch or a failed rename, removing the partial or
            // unchecked .tmp file.
            temp.delete();
            listener.onFailure(task, e);
            return false;
        } finally {
            listener.onFinish();
        }
    }
}
