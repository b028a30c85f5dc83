/*
 * Runs a one-shot background job that posts a sign-in mission completion request and returns the
 * server's reply as work output. The companion's enqueue puts the id into input data, schedules
 * the worker and returns LiveData for that request's status. startWork builds the JSON body,
 * starts the RxJava request and returns the shared future at once. The request's success or error
 * callback completes that future later.
 */
package com.syralia.cca.module.base.work

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.workDataOf
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.JsonObject
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.module.base.bean.response.CompleteSignInMissionResponse
import com.syralia.cca.module.base.network.ApiProvider
import com.syralia.cca.module.base.network.RequestBodyFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CompleteSignInMissionWorker(context: Context, workerParameters: WorkerParameters) : ListenableWorker(context, workerParameters) {

    /**
     * Completed by the success or error callback in submitSignIn. WorkManager treats the job as
     * running until then.
     */
    private var future: SettableFuture<Result> = SettableFuture.create()

    companion object {
        private fun enqueueRequest(data: Data): LiveData<WorkInfo> {
            val workRequest = OneTimeWorkRequest.Builder(CompleteSignInMissionWorker::class.java).setInputData(data).build()
            WorkManager.getInstance().enqueue(workRequest)
            return WorkManager.getInstance().getWorkInfoByIdLiveData(workRequest.id)
        }


        fun enqueue(id: Long): LiveData<WorkInfo>? {
            val data = Data.Builder().putLong("id", id).build()
            return enqueueRequest(data)
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        // A missing id reads as 0, and 0 leaves the id property out of the body, so enqueue(0)
        // sends an empty JSON object.
        val id: Long = inputData.getLong("id", 0L)

        val jsonObject = JsonObject().apply {
            if (id != 0L) {
                addProperty("id", id)
            }
        }

        //  执行请求
        submitSignIn(jsonObject)
        return future
    }

    private fun submitSignIn(jsonBody: JsonObject) {
        // Network work runs on the io scheduler and callbacks run on the main thread. If no reply
        // arrives within 20 seconds, a timeout error reaches the second Consumer.
        ApiProvider.getApiService().completeSignInTask(RequestBodyFactory.jsonBody(jsonBody.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20L, TimeUnit.SECONDS)
                .subscribe(Consumer {
                    (it.data as CompleteSignInMissionResponse).let { data ->
                        future.set(Result.success(workDataOf("DATA" to JsonUtil.toJson(data))))
                    }
                }, Consumer {
                    // Every error, timeouts included, ends the job as a failure with no output
                    // data.
                    future.set(Result.failure())
                })
    }

}
