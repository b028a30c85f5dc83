/*
 * A WorkManager job that asks PushServiceManager to check its status. schedule enqueues a single
 * run five seconds later. doWork makes the call, logs a RemoteException, and reports success in
 * every case, so WorkManager does not retry it.
 */
package com.syralia.cca.comp.remote.work;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.lib.base.logging.Logger;

import java.util.concurrent.TimeUnit;

public class DetectPushStatusWork extends Worker {
    private static final String TAG = "DetectPushServiceWork";


    public DetectPushStatusWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Enqueues a one-off push status check that runs after a short delay.
     */
    public static void schedule(Context context) {
        // Each call enqueues a new, separate request with no unique name, so repeated calls can
        // leave several checks pending.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DetectPushStatusWork.class)
                .setInitialDelay(5, TimeUnit.SECONDS)
                .build();
        WorkManager.getInstance(context).enqueue(workRequest);
    }


    @NonNull
    @Override
    public Result doWork() {
        Logger.info("[Check Status]触发场景：低电耗模式下延迟任务");
        try {
            PushServiceManager
                    .getInstance()
                    .checkStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Result.success();
    }
}
