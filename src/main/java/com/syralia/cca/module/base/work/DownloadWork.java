/*
 * Downloads a file in the background through WorkManager, then may open it and unpack it if it is
 * a zip archive. enqueueDownload stores the URL, name, directory, mode and optional MD5 as input
 * Data, and tags the request with the URL. cancelByTag and hasWorkByTag look up that same tag.
 * startWork builds a DownloadTask and passes it to DownloadManager with this worker as listener.
 * onFailure and onSuccess then settle the result future that startWork has already returned.
 */
package com.syralia.cca.module.base.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.syralia.cca.lib.network.bean.DownloadTask;
import com.syralia.cca.lib.network.download.DownloadManager;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.UnzipResourceManager;
import com.syralia.cca.module.base.manager.StorageManager;

import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

public class DownloadWork extends ListenableWorker implements DownloadManager.Listener {

    /**
     * Created fresh at the start of each startWork and settled by the listener callbacks; it is
     * null until startWork runs.
     */
    private SettableFuture<Result> result;

    public DownloadWork(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    public static void cancelByTag(String tag) {
        WorkManager.getInstance().cancelAllWorkByTag(tag);
    }

    /**
     * Blocks the calling thread on future.get() until WorkManager answers. Any WorkInfo under the
     * tag counts, whatever its state, because states are not checked. Exceptions while waiting are
     * printed and reported as false.
     */
    public static boolean hasWorkByTag(String tag) {
        boolean hasWork = false;
        ListenableFuture<List<WorkInfo>> future = WorkManager.getInstance().getWorkInfosByTag(tag);

        try {
            if (future != null) {
                List<WorkInfo> result = future.get();
                if (null != result && !result.isEmpty()) {
                    hasWork = true;
                }
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return hasWork;
    }

    public static LiveData<WorkInfo> enqueueDownload(String url, String fileName, String fileDir, int downloadType, String md5) {

        Data.Builder dataBuilder = new Data.Builder()
                .putString("URL", url)
                .putString("NAME", fileName)
                .putString("DIR", fileDir)
                .putInt("TYPE", downloadType);
        if (!TextUtils.isEmpty(md5)) {
            dataBuilder.putString("MD5", md5);
        }
        Data data = dataBuilder.build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWork.class)
                .setInputData(data)
                .addTag(url)
                .build();

        WorkManager.getInstance().enqueue(request);

        return WorkManager.getInstance().getWorkInfoByIdLiveData(request.getId());
    }

    @Override
    public void onCallCreated(Call call) {

    }

    @Override
    public void onProgress(DownloadTask task, long current, long total, long time) {

    }

    @Override
    public void onFailure(DownloadTask task) {
        // Retry tells WorkManager to run the work again later, which starts a new download instead
        // of ending as failure.
        result.set(Result.retry());
    }

    @Override
    public void onSuccess(DownloadTask task) {
        // The result is set before the file is opened or unzipped, so the work already counts as
        // successful whatever those later steps do.
        result.set(Result.success());
        if (!task.isNotOpenFile() && null != BaseApplication.getTopActivity()) {
            FileUtils2.openFile(BaseApplication.getTopActivity(), task.getDestFileDir(), task.getFileName());
        }

        // Example: for /data/dl/pack.zip the archive is extracted into /data/dl/pack, and that
        // folder path is passed to UnzipResourceManager.
        if (task.getFileName().endsWith(".zip")) {
            String fullPath = task.getFileFullPath();
            String newName = fullPath.substring(0, fullPath.length() - ".zip".length());
            // 解压
            FileUtils2.unzip(task.getFileFullPath(), newName, true);
            UnzipResourceManager.onUnzipped(newName);
        }
    }

    @Override
    public void onFinish() {
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        result = SettableFuture.create();

        String url = getInputData().getString("URL");
        String name = getInputData().getString("NAME");
        String dir = getInputData().getString("DIR");
        // An empty DIR falls back to the app's download directory, so in practice only URL and
        // NAME must be supplied.
        if (TextUtils.isEmpty(dir)) {
            dir = StorageManager.getDownloadDir().getAbsolutePath();
        }
        int type = getInputData().getInt("TYPE", 0);
        String md5 = getInputData().getString("MD5");

        // A missing URL or name ends the work as failure at once, with no retry and no call to
        // DownloadManager.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(dir)) {
            result.set(Result.failure());
            return result;
        }

        DownloadTask task = new DownloadTask();
        task.setUrl(url);
        task.setDestFileDir(dir);
        task.setFileName(name);
        // md5 is null when none was enqueued, and the mode is 0 when TYPE is absent.
        task.setVerifyMd5(md5);
        task.setDownloadMode(type);

        DownloadManager.getInstance().start(task, this);

        return result;
    }

}
