/*
 * A base class for the library's coroutine workers. Subclasses supply the unique work name and the
 * policies that the enqueue helpers read when they enqueue the subclass. A null policy lets each
 * helper pick its own default. The default doWork only logs and succeeds, so subclasses override
 * it and may call it last.
 */
package com.syralia.supportlib.lib.base.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.syralia.supportlib.lib.base.util.FileLoggerUtils

abstract class WorkerTemplate(appContext: Context, workerParameters: WorkerParameters) : CoroutineWorker(appContext, workerParameters) {

    /**
     * 后台任务唯一名称
     *
     * 保证名称在应用或者插件中唯一即可
     */
    abstract fun getWorkName(): String

    /**
     * 后台任务只执行一次的执行策略，用于设置后台任务名称，注意是名称
     * 当[PeriodicWorkRequest]通过[enqueuePeriodicUpload]获得一个成功入队的唯一UUID，下次再相同名称的任务再次入队，将触发[ExistingPeriodicWorkPolicy]设置的策略
     *
     * 当[WorkerTemplate]通过[enqueueUpload]获得一个成功入队的唯一UUID，下次再相同名称的任务再次入队，将触发[getWorkPolicy]设置的策略
     *
     * 当[WorkerTemplate]通过[enqueueDownload]获得一个成功入队的唯一UUID，下次再相同名称的任务再次入队，将触发[getWorkPolicy]设置的策略
     *
     * 当[WorkerTemplate]通过[enqueueSync]获得一个成功入队的唯一UUID，下次再相同名称的任务再次入队，将触发[getWorkPolicy]设置的策略
     *
     * 具体策略请查看注释，或参考文档
     */
    abstract fun getPeriodicWorkPolicy(): ExistingPeriodicWorkPolicy?


    abstract fun getWorkPolicy(): ExistingWorkPolicy?

    /**
     * 充当入口的方法，需要重写
     */
    override suspend fun doWork(): Result {
        // Logs the work name at warn level so that a run can be matched to its enqueue.
        FileLoggerUtils.warn("开始执行Worker(name = ${getWorkName()})...")
        return Result.success()
    }


}
