package com.syralia.cca.module.mine.work

import android.content.Context
import android.os.Handler
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.mine.mvp.model.SkinModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * doWork only starts an Rx request and returns at once; the outcome is logged and retried up to
 * MAX_RETRIES times, never reflected in the returned Result.
 */
class UseSkinWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val skinModel: SkinModel = SkinModel()

    private var disposable: Disposable? = null

    /** Failed attempts retried so far; each failure posts one more only while this is below MAX_RETRIES. */
    private var retries = 0

    /**
     * Posts retry 5 seconds later on the current thread's looper, while fewer than MAX_RETRIES
     * retries were posted.
     */
    internal fun retryLater(retry: Runnable) {
        if (retries++ < MAX_RETRIES) Handler().postDelayed(retry, 5000)
    }

    companion object {
        const val MAX_RETRIES = 3

        /**
         * Static entry points let the retry runnables re-invoke the private methods.
         */
        fun retryReportSkin(worker: UseSkinWorker, id: Long) {
            worker.reportSkin(id)
        }

        fun retryDeleteSkin(worker: UseSkinWorker) {
            worker.deleteSkin()
        }
    }

    private fun deleteSkin() {
        // After an unsuccessful result or an error, the same call is posted again 5 seconds later,
        // at most MAX_RETRIES times.
        disposable = skinModel.fetchSkinNames()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<QueryResult<String>> {
                    override fun accept(result: QueryResult<String>) {
                        if (result.isSuccessNoHint) {
                            Logger.log("skin_problem------删除皮肤成功")
                        } else {
                            Logger.log("skin_problem------删除皮肤失败并重试1")
                            // Handler() binds to the current thread's looper, which is the main
                            // thread because of observeOn.
                            retryLater { retryDeleteSkin(this@UseSkinWorker) }
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(error: Throwable?) {
                        Logger.log("skin_problem------删除皮肤失败并重试2")
                        retryLater { retryDeleteSkin(this@UseSkinWorker) }
                    }
                }
            )
    }

    private fun reportSkin(id: Long) {
        disposable = skinModel.getSkinById(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadSuccessConsumer(this, id), UploadErrorConsumer(this, id))
    }

    override fun doWork(): Result {
        // For "worker_param_id", absent (-1) does nothing, 0 deletes, and any other value reports
        // that skin id.
        val id = inputData.getLong("worker_param_id", -1)
        if (id != -1L) {
            if (id != 0L) {
                reportSkin(id)
            } else {
                deleteSkin()
            }
        }
        return Result.success()
    }

    /**
     * Only the most recently started request is held, so only that one is disposed.
     */
    override fun onStopped() {
        super.onStopped()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }
}
