/*
 * Runs a download as asynchronous WorkManager work. startWork reads the URL, target path and cache
 * flag from the input data and hands them to DownloadManager. It returns a future that the success
 * or failure callback completes, and success echoes the target path back under the callback key.
 */
package com.syralia.media.core.work

import android.content.Context

import androidx.core.os.bundleOf
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.syralia.media.core.manager.DownloadManager

/**
 * 下载任务
 */
class DownloadWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {

    companion object {
        private const val PARAM_URL = "url"              // 链接
        const val PARAM_FILE_PATH = "file_path"          // 目标文件地址
        const val PARAM_USE_CACHE = "param_use_cache"    // 使用缓存
        const val PARAM_CALLBACK_FILE_PATH = "callback_file_path"    // 下载成功后输出的文件路径

        /**
         * Packs the arguments as a Bundle under the same keys startWork reads; useCache defaults
         * to true on both sides.
         */
        fun buildArgs(url: String?, filePath: String?, useCache: Boolean = true) = bundleOf(
            PARAM_URL to url,
            PARAM_FILE_PATH to filePath,
            PARAM_USE_CACHE to useCache
        )
    }

    private lateinit var future: SettableFuture<Result>

    override fun startWork(): ListenableFuture<Result> {
        future = SettableFuture.create<Result>()
        val config = inputData
        // Missing values become empty strings rather than null, so the download call always gets
        // non-null arguments.
        val url = config.getString(PARAM_URL) ?: ""
        val filePath = config.getString(PARAM_FILE_PATH) ?: ""
        val useCache = config.getBoolean(PARAM_USE_CACHE, true)
        DownloadManager.download(
            url, filePath, useCache,
            onFailure = {
                future.set(Result.failure())
            },
            onSuccess = {
                val outputData = Data.Builder()
                    .putString(PARAM_CALLBACK_FILE_PATH, filePath)
                    .build()
                future.set(Result.success(outputData))
            })
        return future
    }

}
