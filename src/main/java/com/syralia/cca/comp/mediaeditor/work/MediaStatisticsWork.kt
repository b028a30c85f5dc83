/*
 * Sends one statistics report for an item id as background work through WorkManager. Callers use
 * enqueueWork or its type-specific wrappers, which queue a one-time request holding a type code
 * and the id as a string. When the work starts, startWork reads those values back and picks the
 * matching MediaEditorRepository report call. It subscribes on the io scheduler and finishes the
 * returned future as success when a QueryCode arrives, or as failure on an error. A type with no
 * branch finishes as failure without calling anything.
 */
package com.syralia.cca.comp.mediaeditor.work

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.QueryCode
import com.syralia.cca.network.mediaeditor.MediaEditorRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MediaStatisticsWork(appContext: Context, workerParams: WorkerParameters)
    : ListenableWorker(appContext, workerParams) {

    companion object {
        const val TYPE_1 = 1    // 上报道具使用

        const val TYPE_2 = 2    // 上报道具交互
        const val TYPE_3 = 3    // 上报滤镜使用

        const val TYPE_4 = 4    // 上报配饰交互

        fun enqueueWorkType4(id: Long?) {
            enqueueWork(TYPE_4, id)
        }

        fun enqueueWorkType2(id: Long?) {
            enqueueWork(TYPE_2, id)
        }

        /**
         * A null id returns early, so no work is queued. The id is stored as a string and read
         * back with getString.
         */
        fun enqueueWork(type: Int, id: Long?) {
            if (id == null) return
            val workData: Data = Data.Builder()
                    .putInt("type", type)
                    .putString("id", id.toString())
                    .build()
            val workRequest = OneTimeWorkRequest.Builder(MediaStatisticsWork::class.java)
                    .setInputData(workData)
                    .build()
            WorkManager.getInstance(BaseApplication.getAppContext()).enqueue(workRequest)
        }
    }

    @SuppressLint("CheckResult")
    override fun startWork(): ListenableFuture<Result> {
        // The future is returned right away. WorkManager treats the work as running until one of
        // the consumers, or the no-call branch below, sets it.
        val future = SettableFuture.create<Result>()

        // The default 0 matches no branch, so input without a type ends as failure.
        val type = inputData.getInt("type", 0)
        val id = inputData.getString("id")
        // The when gives the repository call for the type, or null. The ?.let subscribes to the
        // call and yields its Disposable, so a null here means no report was sent.
        val disposable = when (type) {
            TYPE_1 -> {
                MediaEditorRepository.reportPropUsage(id)
            }
            TYPE_2 -> {
                MediaEditorRepository.reportPropInteraction(id)
            }
            TYPE_4 -> {
                MediaEditorRepository.reportFrameUsage(id)
            }
            else -> null
        }?.let {
            it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SuccessConsumer(future), FailureConsumer(future))
        }
        // This is the only path where nothing else will complete the future.
        if (disposable == null) {
            future.set(Result.failure())
        }

        return future
    }

    /**
     * Any emitted QueryCode counts as success; its contents are not checked.
     */
    private class SuccessConsumer(private val future: SettableFuture<Result>) : Consumer<QueryCode> {
        override fun accept(code: QueryCode) {
            future.set(Result.success())
        }
    }

    private class FailureConsumer(private val future: SettableFuture<Result>) : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            future.set(Result.failure())
        }
    }
}
