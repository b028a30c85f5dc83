/*
 * Helpers that turn a WorkerTemplate subclass into WorkManager requests and then track or cancel
 * them. Each enqueue function builds a request from the receiver's class, tags it by kind,
 * replaces null input with empty Data, and enqueues it as unique work under getWorkName(). Each
 * one uses the subclass policy, or a default chosen per kind. The returned UUID is what
 * observeDownload needs to follow a request's progress. The tag constants let cancelWorkByTag and
 * getFailedSyncWorkInfos reach whole groups of requests.
 */
@file:JvmName("WorkEnqueuer")

package com.syralia.supportlib.lib.base.util

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkRequest
import com.syralia.supportlib.lib.base.work.WorkerTemplate
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Every request of one kind gets the same tag whatever its unique name, so cancelling or querying
 * by tag reaches all workers of that kind.
 */
const val TAG_SYNC = "SYNC";
const val TAG_DOWNLOAD = "DOWNLOAD";

const val TAG_UPLOAD = "UPLOAD";
/**
 * Used as the Data key for progress values, not as a request tag.
 */
const val TAG_PROGRESS = "PROGRESS";

/**
 * 通过给定的Work Tag，取消所有Work
 */
fun cancelWorkByTag(context: Context, tag: String) {
    // Cancels across all unique names, so passing TAG_UPLOAD stops both the one-time and the
    // periodic uploads enqueued below.
    WorkManager.getInstance(context).cancelAllWorkByTag(tag)
}

/**
 * 入队添加一个异步同步操作，同步每次只能有一个操作
 *
 * @return 当前Work的UUID
 */
fun WorkerTemplate.enqueueSync(context: Context, data: Data?): UUID {
    // Only the receiver's runtime class is used here; WorkManager creates its own instance of that
    // class when the work runs.
    val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(javaClass)
        .addTag(TAG_SYNC)
        .setInputData(data?: Data.Builder().build())
        .build()

    // With the default APPEND, a new sync waits until the pending one with the same name finishes,
    // so syncs run one at a time per name; if the earlier one fails or is cancelled, the appended
    // one ends the same way.
    WorkManager.getInstance(context).enqueueUniqueWork(getWorkName(), getWorkPolicy()?: ExistingWorkPolicy.APPEND, request)

    return request.id;
}

/**
 * 入队添加一个文件下载操作，建议用于小文件下载，只允许单次入队
 *
 * @return 当前下载Work的UUID，用于进度监听
 */
fun WorkerTemplate.enqueueDownload(context: Context, data: Data?): UUID {

    // Downloads need storage that is not low but set no network constraint.
    val downloadConstraints = Constraints.Builder()
        .setRequiresStorageNotLow(true)
        .build()

    val request = OneTimeWorkRequest.Builder(javaClass)
        .setConstraints(downloadConstraints)
        .addTag(TAG_DOWNLOAD)
        .setInputData(data?: Data.Builder().build())
        .build();

    // The default REPLACE cancels a pending or running download with the same name and starts this
    // one in its place.
    WorkManager.getInstance(context).enqueueUniqueWork(getWorkName(), getWorkPolicy()?: ExistingWorkPolicy.REPLACE, request)

    return request.id
}

/**
 * 入队添加一个文件上传操作，建议用于小文件上传，只允许单次入队
 *
 * @return 当前上传Work的UUID，用于进度监听
 */
fun WorkerTemplate.enqueueUpload(context: Context, data: Data?): UUID {

    val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresBatteryNotLow(true)
            .build()

    val request = OneTimeWorkRequest.Builder(javaClass)
        .setConstraints(uploadConstraints)
        .addTag(TAG_UPLOAD)
        .setInputData(data?: Data.Builder().build())
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
        .build();

    // With APPEND_OR_REPLACE, an upload queues behind an unfinished one of the same name, but it
    // starts a fresh chain if the earlier one already failed or was cancelled.
    WorkManager.getInstance(context).enqueueUniqueWork(getWorkName(), getWorkPolicy()?: ExistingWorkPolicy.APPEND_OR_REPLACE, request)

    return request.id
}

/**
 * 入队添加定时文件上传任务，建议用于大文件上方，允许多次入队
 *
 * @return 当前上传Work的UUID，用于进度监听
 */
fun WorkerTemplate.enqueuePeriodicUpload(context: Context, repeatInterval:Long, repeatIntervalTimeUnit: TimeUnit, data: Data?): UUID {
    val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .setRequiresBatteryNotLow(true)
            .build()

    val uploadWorkRequest = PeriodicWorkRequest
            .Builder(javaClass, repeatInterval, repeatIntervalTimeUnit)
            .setConstraints(uploadConstraints)
            .addTag(TAG_UPLOAD)
            .setInputData(data?: Data.Builder().build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .setInitialDelay(repeatInterval, repeatIntervalTimeUnit)
            .build()

    // With KEEP, an existing periodic upload of this name stays as it is, and this new request,
    // along with its returned id, is not scheduled.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(getWorkName(), getPeriodicWorkPolicy()?: ExistingPeriodicWorkPolicy.KEEP, uploadWorkRequest)

    return uploadWorkRequest.id
}

/**
 * 获取失败的同步任务
 *
 * @return [LiveData]<[WorkInfo]>
 */
fun getFailedSyncWorkInfos(context: Context, vararg uniqueWorkNames: String): LiveData<List<WorkInfo>> {
    // The tag, state and name filters must all match, so only failed sync requests are returned;
    // the LiveData updates as their states change.
    val workQuery: WorkQuery = WorkQuery.Builder
        .fromTags(listOf(TAG_SYNC))
        .addStates(listOf(WorkInfo.State.FAILED))
        .addUniqueWorkNames(listOf(*uniqueWorkNames)).build()

    return WorkManager.getInstance(context).getWorkInfosLiveData(workQuery)
}

/**
 * 观察下载的进度
 *
 * @param progressUpdater [ProgressUpdater]
 * @param id 下载的Work UUID
 */
fun WorkerTemplate.observeDownload(context: Context, id: UUID , progressUpdater: ProgressUpdater) {
    val workInfoLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(id)
    // observeForever is tied to no lifecycle, so this observer stays registered until onChanged
    // removes it.
    workInfoLiveData.observeForever(object :Observer<WorkInfo>{
                override fun onChanged(t: WorkInfo) {
                    if (null == t) return;

                    when (t.state) {
                        WorkInfo.State.ENQUEUED -> {

                        }
                        WorkInfo.State.BLOCKED -> {

                        }
                        WorkInfo.State.RUNNING -> {

                        }
                        WorkInfo.State.SUCCEEDED -> {

                        }
                        WorkInfo.State.FAILED -> {

                        }
                        WorkInfo.State.CANCELLED -> {

                        }
                        else -> {}
                    }

                    // Progress is forwarded on every change; until the worker calls setProgress,
                    // it is empty Data.
                    progressUpdater.updateProgress(context, id, t.progress)

                    // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the observer is
                    // removed once the download ends either way.
                    if (t.state.isFinished) workInfoLiveData.removeObserver(this)
                }

            })
}
