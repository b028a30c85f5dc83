/*
 * Queues watermark saves as JobIntentService work and runs each one on a new AddWaterMarkService
 * instance. It shares the static pendingPaths queue with AddWaterMarkService.start, so a source
 * path already waiting through either entry point is refused with a toast. The path leaves that
 * queue inside AddWaterMarkService.onHandleIntent.
 */
package com.syralia.cca.module.community.worker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;

public class AddWaterMarkBackgroundService extends JobIntentService {

    /**
     * JobIntentService expects one fixed job ID for all work enqueued for the same class, so this
     * value must not vary between calls.
     */
    public static final int JOB_ID = 10200;

    private static final String TAG = "AddWaterMarkBackgroundS";

    public static void enqueue(Context context, int type, String srcPath, String destPath) {
        if (AddWaterMarkService.pendingPaths.contains(srcPath)) {
            ToastUtils.show(R.string.dont_repeat_save);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, AddWaterMarkBackgroundService.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("KEY_SRC_FILE_PATH", srcPath);
        intent.putExtra("KEY_DEST_FILE_PATH", destPath);
        enqueueWork(context, AddWaterMarkBackgroundService.class, JOB_ID, intent);

        // The path is recorded only after the work is enqueued, and the duplicate check above
        // reads this same queue.
        AddWaterMarkService.pendingPaths.offer(srcPath);
        Logger.info("[水印服务]进入队列：" + srcPath);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The processing logic is called directly as a plain method, so it runs synchronously on
        // this job's background thread rather than as a separately started service.
        new AddWaterMarkService().onHandleIntent(intent);
    }

}
