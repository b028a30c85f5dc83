/*
 * Downloads a single file from the "url" input and reports the outcome through the worker's output
 * Data. It writes "md5" and "isRoom" into the output before anything else, so every result carries
 * them, whether it succeeds or fails. Progress values passed to the listener are published with
 * setProgressAsync. On success the output gets "worker_out_is_success" and the absolute "path". On
 * an IOException it gets "worker_out_is_failed" and, for picture, video or emoji messages, whether
 * the error was a 404. onStopped cancels the downloader if one was created.
 */
package com.syralia.cca.module.message.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syralia.cca.comp.database.constants.MsgType;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.io.File;
import java.io.IOException;

public class DownloadWorker extends Worker {

    private static final String TAG = "DownloadWorker";
    private FileDownloader downloader;
    /**
     * One builder serves both the progress updates and the final result, so each progress Data
     * also carries md5 and isRoom, and the final output keeps the last "progress" value written.
     */
    private Data.Builder dataBuilder = new Data.Builder();

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.info("开启任务");
        Logger.info("worker run : " + Thread.currentThread().toString());
        Data inputData = getInputData();
        String url = inputData.getString("url");
        boolean isRoom = inputData.getBoolean("isRoom", false);
        String contentType = inputData.getString("contentType");
        String md5 = inputData.getString("md5");
        // Defaults to -1 when no id is given, which skips the message-type lookup in the error
        // path.
        long id = inputData.getLong("id", -1L);

        dataBuilder.putString("md5", md5)
                .putBoolean("isRoom", isRoom);

        // A missing or empty url fails before any downloader exists, so onStopped then has nothing
        // to cancel.
        if (TextUtils.isEmpty(url)) {
            dataBuilder.putBoolean("worker_out_is_failed", true);
            return Result.failure(dataBuilder.build());
        }

        try {
            downloader = new FileDownloader(url, new FileDownloader.DownloadListener2() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {
                    setProgressAsync(dataBuilder.putInt("progress", progress).build());
                }

                @Override
                public void onFailure(IOException e) {
                }

                @Override
                public void onComplete(File file) {

                }
            });
            File downloadFile = downloader.downloadBlocking(contentType);
            dataBuilder.putBoolean("worker_out_is_success", true)
                    .putString("path", downloadFile.getAbsolutePath());


        } catch (IOException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(e.getMessage())) {
                Logger.error(e.getMessage());
                // The 404 case is detected only from the text of the exception message: a message
                // ending in "404" gives true, and one ending in "4040" gives false.
                boolean  is404Err = e.getMessage().endsWith("404");
                if (id > -1) {
                    // The flag is stored only for picture, video and emoji messages. Other types,
                    // or a message with no text, leave "is404Err" absent from the output.
                    int messageType = MessageUtils.getMessageType(id, isRoom);
                    if (MsgType.PICTURE == messageType ||
                            MsgType.VIDEO == messageType ||
                            MsgType.EMOJI == messageType) {
                        dataBuilder.putBoolean("is404Err", is404Err);
                    }
                }
            }
            dataBuilder.putBoolean("worker_out_is_failed", true);
            return Result.failure(dataBuilder.build());
        }

        return Result.success(dataBuilder.build());
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // The downloader stays null when the url check failed or the worker was stopped before the
        // download started.
        if(downloader != null){
            downloader.cancel();
        }
    }
}
