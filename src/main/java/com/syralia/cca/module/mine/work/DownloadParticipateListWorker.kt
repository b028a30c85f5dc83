/*
 * Downloads a participant list file, using a URL taken from the worker input, on the shared
 * download executor into a cache file named by the URL's MD5. Completion is reported in two ways.
 * resultFuture succeeds when the blocking download returns, and the download listener broadcasts
 * event 200006 with the URL, the output name and the saved path. Errors thrown during the download
 * fail the future and send event 200007. onStopped disposes the subscription that startWork
 * starts.
 */
package com.syralia.cca.module.mine.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.module.base.bean.DownLoadParticipateListBean
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.network.FileDownloader
import com.syralia.cca.module.base.network.ListenerNotifier
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.worker.WorkerExecutor
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

class DownloadParticipateListWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    /**
     * This future is completed once: with success in downloadParticipateFile or with failure in
     * the error consumer. It is the same future that startWork returns.
     */
    private var resultFuture = SettableFuture.create<Result>()
    // disposed in onStopped
    private var subscription: Disposable? = null

    @Throws(IOException::class)
    private fun downloadParticipateFile(outName: String, url: String): File {
        // The same URL always gives the same file name, so repeated downloads of one URL target
        // the same cache file.
        val tag = Md5Utils.stringMd5(url)
        val file = StorageManager.CacheDirectory.getParticipateListDir().apply { FileUtils2.makeDirs(this) }
        val destFile = AppFileUtils.getOrCreateFile(file, tag)

        return FileDownloader(url, destFile, ParticipateListDownloadListener(url, outName))
                .downloadBlocking("application/octet-stream")
                .also {
                    // Success is set on the download thread as soon as downloadBlocking returns.
                    // The File emitted afterwards only reaches NoOpFileConsumer.
                    resultFuture.set(Result.success())
                }
    }

    @Throws(IOException::class)
    private fun unzipFile(file: File, tag: String): File {

        val dest = AppFileUtils.getOrCreateFileAt(StorageManager.CacheDirectory.getUnzipDir(), tag)

        FileUtils2.unzip(file.absolutePath, dest.absolutePath, true)

        if (!dest.exists()) {
            throw IOException("解压失败")
        }
        return dest

    }

    override fun onStopped() {
        super.onStopped()
        subscription?.dispose()
    }

    override fun startWork(): ListenableFuture<Result> {
        val url = inputData.getString("worker_param_url")
        val outName = inputData.getString("worker_out_name_illicit")
        subscription = Observable.create(ObservableOnSubscribe<File> {
            // A missing input value throws here through !!. Observable.create routes that
            // exception, like an IOException from the download, to the error consumer.
            it.onNext(downloadParticipateFile(outName!!, url!!))
        })
                .subscribeOn(Schedulers.from(WorkerExecutor.downloadExecutor))
                .subscribe(
                        NoOpFileConsumer,
                        Consumer { throwable ->
                            Logger.error("下载报名名单出错：" + throwable.message)
                            // This is the same event id that ParticipateListDownloadListener sends
                            // from onFailure.
                            EventCenter.sendEvent(200007)
                            resultFuture.set(Result.failure())
                        }
                )
        return resultFuture
    }

    private object NoOpFileConsumer : Consumer<File> {
        override fun accept(t: File) {

        }
    }


    /**
     * Passes download callbacks on to app-wide notifications. Only onComplete carries data: a
     * DownLoadParticipateListBean built from the URL, the requested output name and the saved file
     * path.
     */
    private class ParticipateListDownloadListener(private val url: String, private val outName: String) : FileDownloader.DownloadListener2 {
        override fun onStart() {
            ListenerNotifier.notifyStart(this)
        }

        override fun onProgress(progress: Int) {
            ListenerNotifier.notifyProgress(this, progress)
        }

        override fun onComplete(file: File) {
            EventCenter.sendEventWithData(200006, DownLoadParticipateListBean(url, outName, file.path))
        }

        override fun onFailure(e: IOException?) {
            ListenerNotifier.notifyFailure(this, e)
            EventCenter.sendEvent(200007)
        }
    }

}
