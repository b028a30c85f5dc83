/*
 * Worker that does nothing and reports success at once.
 */
package com.syralia.media.core.work

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * 用来测试同步
 */
class SyncTestWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams){

    /**
     * No work is done; every run succeeds.
     */
    override fun doWork(): Result {

        return Result.success()
    }
}
