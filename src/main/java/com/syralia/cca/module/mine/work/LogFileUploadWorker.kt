/*
 * Uploads one local file as application/zip to the putUrl of a JSON-encoded PreUploadUrl, and
 * reports the outcome to WorkManager through a callback-backed future. The file path comes from
 * the CONTENT input key and the PreUploadUrl JSON from DATA. The upload listener completes the
 * future with failure on an error, or with success on finish, and then deletes the file.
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
import com.syralia.cca.module.base.network.UploadCall
import com.syralia.cca.module.base.network.UploadListenerUtil
import com.syralia.cca.module.base.network.UploadUtil
import org.apache.commons.io.FileUtils
import java.io.File

class LogFileUploadWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {

    override fun startWork(): ListenableFuture<Result> =
            CallbackToFutureAdapter.getFuture { completer ->
                val file = File(inputData.getString("CONTENT"))
                // apply makes putUrl below resolve against the parsed PreUploadUrl.
                JsonUtil.fromJson(inputData.getString("DATA"), PreUploadUrl::class.java).apply {
                    UploadUtil("application/zip", file).uploadAsync(putUrl, object : UploadUtil.UploadListener {
                        override fun onStart(call: UploadCall) {
                            UploadListenerUtil.notifyStart(this, call)
                        }

                        override fun onProgress(percent: Int) {
                            Logger.debug("日志文件上传进度：$percent")
                        }

                        // Completing with failure ends this work without a WorkManager retry, and
                        // the file is left on disk.
                        override fun onFailure(e: Exception?) {
                            Logger.error("日志文件上传出错：", e)
                            completer.set(Result.failure())
                        }

                        override fun onCancel() {
                            UploadListenerUtil.notifyCancel(this)
                        }

                        override fun onSuccess() {
                            Logger.debug("日志文件上传成功")
                            // DATA is passed through unchanged as output, so work chained after
                            // this one can read the same PreUploadUrl JSON.
                            completer.set(Result.success(workDataOf("DATA" to inputData.getString("DATA"))))
                            // Runs only after success has been set, so a failed upload never
                            // removes the file.
                            FileUtils.deleteQuietly(file)
                        }
                    })
                }
                // The lambda's return value only serves as the future's debug tag; the completer
                // carries the result.
                Unit
            }
}
