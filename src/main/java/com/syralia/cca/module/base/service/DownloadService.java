/*
 * Downloads one file per queued intent on the IntentService worker thread and reports progress in
 * a notification. startDownloadWithType packs URL, name, mode and an optional MD5 into extras, and
 * onHandleIntent rebuilds a DownloadTask from them, takes the target folder from StorageManager
 * and hands the task to the Downloader with this service as listener. The listener callbacks
 * update notification id 1 unless the task is silent. On completion they record an event,
 * optionally open the file and unpack .zip archives next to it.
 */
package com.syralia.cca.module.base.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.lib.base.logging.ConfigSnapshotUtils;
import com.syralia.cca.lib.network.bean.DownloadTask;
import com.syralia.cca.lib.network.http.Downloader;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.manager.NotificationHelper;
import com.syralia.cca.module.base.manager.StorageManager;

import okhttp3.Call;

public class DownloadService extends IntentService implements Downloader.DownloadListener {

    protected Downloader downloader = Downloader.getInstance();

    protected NotificationManager notificationManager;

    public DownloadService() {
        super("DownloadService");
    }

    public static void startDownload(Context context, String url, String name) {
        // Plain downloads use mode 0 and request no MD5 check.
        startDownloadWithType(context, url, name, 0, null);
    }

    public static void startDownloadWithType(Context context, String url, String name, int type, String md5) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("URL", url);
        intent.putExtra("NAME", name);
        intent.putExtra("TYPE", type);
        // The MD5 extra is written only when it is non-empty, so onHandleIntent otherwise reads
        // null and passes that null to setVerifyMd5.
        if (!TextUtils.isEmpty(md5)) {
            intent.putExtra("MD5", md5);
        }
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String mUrl = intent.getStringExtra("URL");
        String mName = intent.getStringExtra("NAME");
        String mDir = StorageManager.getDownloadDir().getAbsolutePath();
        int type = intent.getIntExtra("TYPE", 0);
        String md5 = intent.getStringExtra("MD5");

        // A missing URL or name, or an empty directory path, drops the intent with no notification
        // and no listener call.
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mDir)) {
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.setUrl(mUrl);
            downloadTask.setDestFileDir(mDir);
            downloadTask.setFileName(mName);
            downloadTask.setVerifyMd5(md5);
            downloadTask.setDownloadMode(type);
            downloader.download(downloadTask, this);
        }
    }

    @Override
    public void onCall(Call call) {

    }

    @Override
    public void onStart(DownloadTask downloadTask) {
        // Progress 0 makes showProgressNotification take its plain-text branch, without a
        // percentage.
        showProgressNotification(downloadTask, true,0, 0, 0);
    }

    @Override
    public void onFailure(DownloadTask downloadTask, Exception e) {
        // Failure always reports 0, so the failed notification shows the failed text followed by "
        // 0%".
        showProgressNotification(downloadTask, false, 0, 0, 0);
    }

    @Override
    public void onComplete(DownloadTask task) {
        ConfigSnapshotUtils.recordEvent(this, 1);
        // The file is opened unless the task is flagged not to open it, and a .zip is still
        // unpacked below whether or not it was opened.
        if (!task.isNotOpenFile()) {
            FileUtils2.openFile(this, task.getDestFileDir(), task.getFileName());
        }

        // The archive is unpacked into a folder named after it without the extension, e.g.
        // /dl/pack.zip goes to /dl/pack, with true passed through as the third argument.
        if (task.getFileName().endsWith(".zip")) {
            String fullPath = task.getFileFullPath();
            FileUtils2.unzipFile(fullPath, fullPath.substring(0, fullPath.length() - ".zip".length()), true);
        }
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long progress, long writeSofar, long total) {
        // A value of 100 or more posts no update, and onComplete posts none either, so the last
        // notification posted is the last one below 100.
        if (progress < 100) {
            showProgressNotification(downloadTask, true, progress, writeSofar, total);
        }
    }

    @Override
    public void onFinish() {

    }

    protected void showProgressNotification(DownloadTask downloadTask, boolean success, long progress, long writeSofar, long total) {
        if (downloadTask.isSilentDownload()) {
            return;
        }

        if (success) {
            // Progress from 1 to 100 shows the downloading text with a percentage, e.g. 42 gives
            // "<downloading> 42%" and a value of 42, while 0 or out-of-range values show the plain
            // text with the first flag set true.
            if (progress > 0 && progress <= 100) {
                NotificationHelper.notifyDownloadProgress(this, 1, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_downloading) + " " + (progress + "%"), (int) progress, false, false);
            } else {
                NotificationHelper.notifyDownloadProgress(this, 1, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_downloading), (int) progress, true, false);
            }
        } else {
            // Only the failure branch sets the last flag true.
            NotificationHelper.notifyDownloadProgress(this, 1, ResourceUtils.getString(BaseApplication.getAppContext(), R.string.base_download_failed) + " " + (progress + "%"), (int) progress, false, true);
        }
    }
}
