/*
 * Error handler for the report request. It logs the throwable and completes the worker's future
 * with failure, which ends the work without a WorkManager retry.
 */
package com.syralia.cca.module.mine.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker.Result
import com.syralia.cca.lib.base.logging.Logger
import io.reactivex.functions.Consumer

internal class ReportErrorConsumer(private val completer: CallbackToFutureAdapter.Completer<Result>)
    : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            Logger.error("用户异常日志上报接口请求失败：", e)
            completer.set(Result.failure())
        }
}
