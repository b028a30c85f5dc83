/*
 * Downloads a URL to a file asynchronously through one shared OkHttp client. Input checks and an
 * existing target are settled at once on the caller's thread. Otherwise the response body streams
 * into a temporary file with progress reports and is then moved to the target path. Callbacks from
 * the network thread go through wrapBlockOnMain. download returns the Call for cancel(), or null
 * when no request was enqueued.
 */
package com.syralia.media.core.manager

import com.syralia.ext.StringUtils
import com.syralia.ext.isNetUrl
import com.syralia.ext.wrapBlockOnMain
import com.syralia.utils.AppSettings
import com.syralia.utils.LogUtil
import com.syralia.utils.UriUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

object DownloadManager {
    /**
     * One client serves every download. Cache and connection specs come from HttpConfig, with a 15
     * s connect timeout and 20 s read and write timeouts.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .cache(HttpConfig.cache())
        .connectionSpecs(HttpConfig.connectionSpecs())
        .connectTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /**
     * 文件下载
     * @param url 文件下载链接
     * @param filePath 下载文件保存路径
     * @param skipIfExists 是否跳过已存在的文件，默认跳过
     * @param tag 打印标签，默认空
     * @param onFailure 失败回调
     * @param onProgress 下载进度回调
     * @param onSuccess 成功回调
     * @return Call?
     */
    fun download(
        url: String?,
        filePath: String,
        skipIfExists: Boolean = true,
        tag: Any? = null,
        onProgress: ((progress: Int, total: Long) -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        onSuccess: ((file: File) -> Unit)? = null
    ): Call? {
        // A non-network URL, an empty path or a disallowed download setting calls onFailure
        // directly on the calling thread, not via wrapBlockOnMain, and returns null.
        if (url == null || !url.isNetUrl()
            || StringUtils.isEmpty(filePath)
            || !AppSettings.isDownloadAllowed()
        ) {
            onFailure?.invoke()
            return null
        }
        val target = File(filePath)
        // An existing target counts as success without any network access. onSuccess runs
        // synchronously here, and null is returned because there is nothing to cancel.
        if (skipIfExists && target.exists()) {
            onSuccess?.invoke(target)
            return null
        }
        val request = Request.Builder()
            .url(url ?: "")
            .addHeader("Connection", "close")
            .build()

        // MediaPaths derives the temp path from the URL. Any leftover from an earlier attempt is
        // removed before this request starts.
        val tempFile = File(MediaPaths.newTempPath(url))
        if (tempFile.exists()) {
            tempFile.delete()
        }
        val call: Call = client.newCall(request)
        try {
            call.enqueue(object : Callback {
                // Covers connection errors and timeouts. The temp file is deleted before onFailure
                // is posted to the main thread.
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    LogUtil.warn("$tag 下载失败：url:$url")
                    handleError(tempFile, onFailure)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        LogUtil.warn("$tag 下载失败，code:${response.code()} url:$url")
                        // Closing a non-successful response releases its connection before failure
                        // is reported.
                        response.close()
                        handleError(tempFile, onFailure)
                        return
                    }
                    val body: ResponseBody? = response.body()
                    if (body == null) {
                        LogUtil.warn("$tag 下载失败，response 为空 url:$url")
                        wrapBlockOnMain { onFailure?.invoke() }
                        return
                    }

                    val inputStream: InputStream = body.byteStream()
                    // contentLength is -1 when the server sends no length. Progress then stays 0
                    // until the final 100.
                    val total: Long = body.contentLength()
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(tempFile)
                        var sum: Long = 0
                        val buffer = ByteArray(2048)
                        var len: Int
                        while (inputStream.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                            sum += len.toLong()
                            // For example, total = 8192 and sum = 2048 gives 2048 / 8192 × 100 =
                            // 25.
                            val progress = if (total > 0) (sum * 1.0f / total * 100).toInt() else 0
                            // One post per 2048-byte chunk, so a large file queues many progress
                            // calls on the main thread.
                            wrapBlockOnMain { onProgress?.invoke(progress, total) }
                            LogUtil.printToConsole("$tag  total:$total 下载$progress%")
                        }

                        // Sent even when the length was unknown, so listeners always see 100
                        // before the outcome.
                        wrapBlockOnMain { onProgress?.invoke(100, total) }
                        fos.flush()
                        val targetFile = File(filePath)
                        // The move result alone decides whether onSuccess or onFailure is posted.
                        val succeed = UriUtils.moveFile(tempFile, targetFile)
                        wrapBlockOnMain {
                            if (succeed) onSuccess?.invoke(targetFile)
                            else onFailure?.invoke()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtil.warn("$tag  下载失败，保存文件失败 url:$url")
                        wrapBlockOnMain { onFailure?.invoke() }
                    } finally {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                        }
                        try {
                            fos?.close()
                        } catch (e: IOException) {
                        }
                        // Runs on every exit from the streaming block, so no partly written temp
                        // file is left behind.
                        UriUtils.delete(tempFile)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            handleError(tempFile, onFailure)
        }
        return call
    }

    fun cancel(call: Call?) {
        // Cancelling an enqueued OkHttp call ends it with an IOException. The handlers above turn
        // that into onFailure.
        call?.cancel()
    }

    private fun handleError(file: File, errorCallback: (() -> Unit)?) {
        // Deletes the temp file first, then posts the callback, so the temp file is already gone
        // when onFailure runs.
        UriUtils.delete(file)
        wrapBlockOnMain {
            errorCallback?.invoke()
        }
    }
}
