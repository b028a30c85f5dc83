/*
 * Fetches a skin archive identified by the id, URL and MD5 in the worker input, unpacks it, and
 * reports the outcome with the id and list position copied into the output data. If the skin
 * directory has no archive named by the id, the download, the size and MD5 checks, the unzip and
 * SkinValidator all run on the download executor. If it has one, nothing is downloaded and the
 * skin table decides the result. Apart from invalid input, every outcome goes through
 * finishWithSuccess or finishWithFailure. Progress updates and both finish methods share
 * dataBuilder, so the last progress value also reaches the final output.
 */
package com.syralia.cca.module.mine.work

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.network.FileDownloader
import com.syralia.cca.module.base.network.ListenerNotifier
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.module.base.util.SkinValidator
import com.syralia.cca.worker.WorkerExecutor
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

class DownloadSkinWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    private var resultFuture = SettableFuture.create<Result>()
    // disposed in onStopped
    private var subscription: Disposable? = null

    @Throws(IOException::class)
    private fun downloadSkin(id: Long, md5: String?, url: String?, position: Int): File {
        val storageDir = StorageManager.CacheDirectory.getSkinDir()
        val destFile = AppFileUtils.getOrCreateFile(storageDir, id.toString())
        // A cached archive whose MD5 matches skips the network and is unzipped as it is.
        if (destFile != null && destFile.exists() && md5 == Md5Utils.fileMd5(destFile)) {
            return unzipSkin(destFile, id.toString())
        }
        return FileDownloader(url, destFile, object : FileDownloader.DownloadListener2 {
            override fun onStart() {
                ListenerNotifier.notifyStart(this)
            }

            override fun onProgress(progress: Int) {
                ListenerNotifier.notifyProgress(this, progress)
                // Progress is published only at multiples of 10. Reports of 0, 10 and 20 go out,
                // but a jump from 9 straight to 11 publishes nothing.
                if (progress % 10 == 0) {
                    setProgressAsync(dataBuilder.putInt("worker_out_progress", progress)
                            .putLong("worker_param_id", id)
                            .putInt("worker_param_position", position)
                            .build())
                }
            }

            override fun onComplete(file: File?) {


            }

            override fun onFailure(e: IOException?) {
                ListenerNotifier.notifyFailure(this, e)
            }


        })
        .downloadBlocking("application/octet-stream")
        .let {
            // If either check throws, startWork's error consumer calls finishWithFailure.
            if (!it.exists() || it.length() == 0L) {
                throw IOException("文件不存在了")
            } else if(md5 != Md5Utils.fileMd5(it)) {
                throw IOException("md5不一致")
            }
            // This return leaves downloadSkin from inside let and hands back the unzip
            // destination, not the archive.
            return unzipSkin(it, id.toString())
        }
    }

    private fun finishWithSuccess(id: Long, position: Int) {
        // Uses the same keys as finishWithFailure. The two differ only in the flag value and the
        // Result type.
        dataBuilder.putInt("worker_param_position", position)
        dataBuilder.putLong("worker_param_id", id)
        dataBuilder.putBoolean("worker_out_is_success", true)
        resultFuture.set(Result.success(dataBuilder.build()))
    }

    private fun finishWithFailure(id: Long, position: Int) {
        dataBuilder.putInt("worker_param_position", position)
        dataBuilder.putLong("worker_param_id", id)
        dataBuilder.putBoolean("worker_out_is_success", false)
        resultFuture.set(Result.failure(dataBuilder.build()))
    }

    @Throws(IOException::class)
    private fun unzipSkin(file: File, tag: String): File {
        val dest = AppFileUtils.getOrCreateFileAt(StorageManager.CacheDirectory.getUnzipDir(), tag)
        FileUtils2.unzip(file.absolutePath, dest.absolutePath, true)
        if (!dest.exists()) {
            throw IOException("解压失败")
        }
        return dest
    }

    override fun onStopped() {
        super.onStopped()
        // After dispose, no emission or error reaches the consumers, so a stopped worker does not
        // finish through them.
        subscription?.dispose()
    }

    override fun startWork(): ListenableFuture<Result> {
        val id = inputData.getLong("worker_param_id", -1)
        val url = inputData.getString("worker_param_url")
        val md5 = inputData.getString("worker_param_md5")
        val position = inputData.getInt("worker_param_position", 0)
        // -1 marks a missing id. If the id is missing, or the URL or MD5 is null or empty, the
        // work fails with no output data and nothing is downloaded.
        if (id == -1L || url.isNullOrEmpty() || md5.isNullOrEmpty()) {
            resultFuture.set(Result.failure())
        } else {
            val destFile = AppFileUtils.getOrCreateFile(StorageManager.CacheDirectory.getSkinDir(), id.toString())
            // Only a missing archive starts the download. An existing archive goes to the else
            // branch, and its MD5 is not compared there.
            if (destFile == null || !destFile.exists()) {
                subscription = Observable.create(ObservableOnSubscribe<File> { it.onNext(downloadSkin(id, md5, url, position)) })
                        .subscribeOn(Schedulers.from(WorkerExecutor.downloadExecutor))
                        .subscribe({ t: File? ->
                            if (t != null) {
                                // The emitted File is the unzip destination, and SkinValidator
                                // must accept it for this id.
                                if (SkinValidator.verifySkin(t, id)) {
                                    finishWithSuccess(id, position)
                                } else {
                                    finishWithFailure(id, position)
                                }
                            } else {
                                finishWithFailure(id, position)
                            }
                        }, Consumer { throwable: Throwable ->
                            Logger.error("下载皮肤出错：" + throwable.message)
                            finishWithFailure(id, position)
                        })
            } else {
                // With a file already on disk, the skin is validated only when the skin id has no
                // database row; otherwise it counts as success.
                if (AppDatabase.getSkinDao().findById(id) == null) {
                    // In this branch SkinValidator checks the archive on disk, not an unzipped
                    // copy.
                    if (SkinValidator.verifySkin(destFile, id)) {
                        finishWithSuccess(id, position)
                    } else {
                        finishWithFailure(id, position)
                    }
                } else {
                    finishWithSuccess(id, position)
                }
                Logger.info("skin_problem------本地已经有了,直接返回")
            }
        }
        return resultFuture
    }

    /**
     * Because this is a property initializer, it is set up at construction, even though it is
     * declared after startWork.
     */
    private var dataBuilder: Data.Builder = Data.Builder()

}
