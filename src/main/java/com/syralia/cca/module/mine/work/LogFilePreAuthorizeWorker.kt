/*
 * Asks the API for a pre-authorized upload URL for a zip file and passes it on as output data. It
 * also passes on the CONTENT path from its own input, which is the key LogFileCollectWorker
 * writes. startWork wraps the Rx request in CallbackToFutureAdapter: the Resolver subscribes on
 * the IO scheduler, and either the success consumer or PreAuthorizeErrorConsumer sets the
 * completer. On success, the first PreUploadUrl is serialized to JSON under DATA.
 */
package com.syralia.cca.module.mine.work

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.PreUploadUrl
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.request.PreAuthorizedUploadRequest
import com.syralia.cca.module.base.network.ApiProvider
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LogFilePreAuthorizeWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {

    override fun startWork(): ListenableFuture<Result> {
        return object : CallbackToFutureAdapter.Resolver<Result> {
            override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Result>): Any? {
                // The Disposable returned by subscribe becomes the adapter's tag, which is used
                // only in the future's debug description.
                return ApiProvider.getApiService()
                        .getFileUploadUrls(PreAuthorizedUploadRequest(2, "application/zip"), 1)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                Consumer<QueryResult<List<PreUploadUrl>>> { result ->
                                    if (result.isSuccess) {
                                        // Only the first entry is used. A null or empty list
                                        // fails the work with no output data.
                                        if (!result.data.isNullOrEmpty()) {

                                            val outPut = workDataOf(
                                                    "CONTENT" to inputData.getString("CONTENT"),
                                                    "DATA" to JsonUtil.toJson(result.data[0])
                                            )
                                            completer.set(Result.success(outPut))
                                        } else {
                                            completer.set(Result.failure())
                                        }

                                    } else {
                                        // A non-success response fails the work without logging,
                                        // unlike the error path below.
                                        completer.set(Result.failure())
                                    }
                                },
                                PreAuthorizeErrorConsumer(completer)
                        )
            }
        }.let { CallbackToFutureAdapter.getFuture(it) }
    }

    /**
     * Handles any error signalled by the request. It logs the error with its cause and fails the
     * work with no output data.
     */
    private class PreAuthorizeErrorConsumer(private val completer: CallbackToFutureAdapter.Completer<Result>) : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            Logger.errorWithCause("请求用户文件预授权上传接口失败：", e)
            completer.set(Result.failure())
        }
    }
}
