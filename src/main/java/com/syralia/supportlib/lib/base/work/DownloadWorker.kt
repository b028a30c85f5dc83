/*
 * A download worker base that reports progress under the TAG_PROGRESS key, which observeDownload
 * hands to its ProgressUpdater, and then finishes through WorkerTemplate's doWork.
 */
package com.syralia.supportlib.lib.base.work

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.syralia.supportlib.lib.base.util.TAG_PROGRESS

/**
 * 下载Work模板类，具备进度同步能力
 */
abstract class DownloadWorker(appContext: Context, workerParameters: WorkerParameters) : WorkerTemplate(appContext, workerParameters) {
    override suspend fun doWork(): Result {

        // 这里前端需要每个模块自行设置，参考模板
        setProgress(Data.Builder().put(TAG_PROGRESS, 0).build()) // 提交一次进度
        setProgress(Data.Builder().put(TAG_PROGRESS, 100).build()) // 提交一次进度
        // The base doWork logs the name and returns success.
        return super.doWork()
    }
}
