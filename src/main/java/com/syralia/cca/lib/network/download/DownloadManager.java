/*
 * Queues each task on one background thread of a shared singleton, so downloads run one at a time
 * in the order they were started. Each runs Downloader.download on that thread through an adapter
 * that turns its callbacks into Listener calls. The adapter adds the time since onStart and drops
 * Downloader's percent and exception.
 */
package com.syralia.cca.lib.network.download;

import com.syralia.cca.lib.network.bean.DownloadTask;
import com.syralia.cca.lib.network.http.Downloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/**
 * Runs downloads in the background, one after another, and reports to a Listener.
 */
public class DownloadManager {

    /**
     * Every callback arrives on the download thread, not on the caller's thread.
     */
    public interface Listener {
        void onCallCreated(Call call);

        /** time: milliseconds since the download started. */
        void onProgress(DownloadTask task, long current, long total, long time);

        void onFailure(DownloadTask task);

        void onSuccess(DownloadTask task);

        void onFinish();
    }

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void start(DownloadTask task, Listener listener) {
        executor.execute(() -> Downloader.getInstance().download(task, new Downloader.DownloadListener() {
            // A new adapter is made per task, so each download keeps its own start time.
            private long startTime;

            @Override
            public void onCall(Call call) {
                listener.onCallCreated(call);
            }

            @Override
            public void onStart(DownloadTask t) {
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onProgress(DownloadTask t, long progress, long writeSofar, long total) {
                // Example: 4096 of 10000 bytes two seconds after onStart gives current 4096, total
                // 10000, and time about 2000.
                listener.onProgress(t, writeSofar, total, System.currentTimeMillis() - startTime);
            }

            @Override
            public void onComplete(DownloadTask t) {
                listener.onSuccess(t);
            }

            @Override
            public void onFailure(DownloadTask t, Exception e) {
                // Downloader only logs the exception; the Listener gets just the task.
                listener.onFailure(t);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }));
    }
}
