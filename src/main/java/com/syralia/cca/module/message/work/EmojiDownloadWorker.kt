/*
 * Downloads one emoji catalog for WorkManager and stores it locally as Emoji rows. startWork reads
 * the catalog id, icon and name from the input data. subscribeEmojiPackages then fetches the
 * catalog's resource list, downloads the icon and each resource through Glide, and turns each file
 * into an Emoji with buildEmoji. The list is saved in one database call, a usage statistic is
 * posted, and resultFuture completes with success. A missing id, an empty response or a request
 * error completes it with failure.
 */
package com.syralia.cca.module.message.work

import android.annotation.SuppressLint
import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.bumptech.glide.Glide
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.syralia.cca.worker.WorkerExecutor
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Emoji
import com.syralia.cca.comp.database.beanextra.EmojiExt
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.network.QueryTransformers
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.module.base.util.ImageUtils
import com.syralia.cca.module.message.api.MessageApiHolder
import com.syralia.cca.module.message.bean.response.EmojiPackage
import com.syralia.cca.module.message.utils.MessageUtils

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class EmojiDownloadWorker(appContext: Context, params: WorkerParameters): ListenableWorker(appContext, params) {

    /**
     * The future returned from startWork, completed by whichever path ends the work; a later set
     * on an already completed SettableFuture has no effect.
     */
    private val resultFuture = SettableFuture.create<Result>()
    private var catalogId: Long = 0
    private var catalogIcon: String? = null
    private var catalogName: String? = null
    /**
     * Kept so onStopped can dispose the catalog request when WorkManager stops the work early.
     */
    private var subscription: Disposable? = null

    override fun startWork(): ListenableFuture<Result> {
        catalogId = inputData.getLong("id", 0)
        catalogIcon = inputData.getString("icon")
        catalogName = inputData.getString("name")
        // getLong falls back to 0 when "id" is absent, so a missing id fails without any network
        // call.
        if (catalogId == 0L) {
            resultFuture.set(Result.failure())
            return resultFuture
        }

        subscribeEmojiPackages()

        return resultFuture
    }

    @SuppressLint("CheckResult")
    private fun subscribeEmojiPackages() {
        subscription = MessageApiHolder.getApiService().fetchGifCategoryDetail(catalogId)
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.from(WorkerExecutor.downloadExecutor))
                .subscribe({
                    if (!it.isEmpty) {
                        val packages = it.get()
                        val emojis = arrayListOf<Emoji>()
                        // fetchFile blocks for up to ten minutes per file, so the icon and the
                        // resources download one after another on the thread running this
                        // callback. A null icon URL throws before any resource is fetched.
                        val originIconFile = fetchFile(catalogIcon)
                        val originIcon = originIconFile.absolutePath
                        packages.forEach { resource ->
                            val file = fetchFile(resource.url)
                            emojis.add(buildEmoji(catalogId, catalogIcon, catalogName, originIcon, file, resource))
                        }
                        // Reached only when every resource downloaded and passed its MD5 check,
                        // because an exception in the loop leaves this block before anything is
                        // saved.
                        saveEmojis(catalogId, emojis)
                        val out = workDataOf("worker_out_is_success" to true)
                        // Fired without waiting; its result and any error are not observed.
                        sendStatistic(catalogId)
                        resultFuture.set(Result.success(out))
                    } else {
                        resultFuture.set(Result.failure())
                    }
                }, {
                    resultFuture.set(Result.failure())
                })
    }

    private fun sendStatistic(catalogId: Long) {
        val body = """
            {
                "statis": [{
                    "id": $catalogId,
                    "type": 2,
                    "count": 1
                }]
            }
        """.trimMargin()

        MessageApiHolder.getApiService()
                .reportGifStatistics(RequestBodyFactory.jsonBody(body))
                .subscribe()
    }

    private fun buildEmoji(catalogId: Long, catalogIcon: String?, catalogName: String?, catalogPath: String?, file: File, resource: EmojiPackage.Resource): Emoji {
        val emoji = Emoji()
        val md5 = Md5Utils.getFileMd5(file)
        // A file whose MD5 differs from the server's value stops the whole catalog, not just this
        // emoji.
        if (md5 != resource.md5) throw IOException("emoji md5 不正确")
        val suffix = ImageUtils.getSuffix(file.absolutePath)
        // Naming the cache file by its MD5 lets identical images share one file; the copy below is
        // skipped when that file already holds matching content.
        val outFile = AppFileUtils.getOrCreateFileAt(StorageManager.CacheDirectory.directory, "$md5.$suffix")
        if (!MessageUtils.isFileMd5Match(outFile, md5)) FileUtils2.copyFile(file, outFile)
        with(emoji) {
            created = System.currentTimeMillis()
            contentType = FileUtils2.getContentType(outFile.absolutePath, "image/jpeg")
            type = 2
            this.catalogId = catalogId
            this.catalogName = catalogName
            this.md5 = resource.md5
            url = resource.url
            sort = resource.sequence
            emojiId = resource.id
            val size = ImageUtils.getImageSize(outFile.absolutePath)
            path = outFile.absolutePath
            setSize(outFile.length().toInt())
            // The limit is 1024f * 22 = 22528 bytes. A 30000-byte file is stored as a compressed
            // thumbnail, while a 20000-byte file is stored as its raw bytes.
            setImage(
                if (outFile.length() > (1024f * 22).toLong()) ImageUtils.compressThumbnail(outFile)
                else FileUtils2.getImageBytes(outFile.absolutePath)
            )
            setWidth(size[0])
            setHeight(size[1])
            attachmentId = md5
            // catalogPath is the local path of the downloaded catalog icon, passed in by the
            // caller.
            setExtra(JsonUtil.toJson(EmojiExt().apply {
                this.catalogIcon = catalogIcon
                this.catalogId = catalogId
                this.catalogName = catalogName
                this.catalogPath = catalogPath
            }).toByteArray())
        }
        return emoji
    }

    private fun fetchFile(url: String?): File {
        url ?: throw IOException("emoji url 为空")
        return Glide.with(applicationContext)
                .asFile()
                .load(url)
                .submit()
                .get(10, TimeUnit.MINUTES)
    }

    private fun saveEmojis(catalogId: Long, emojis: ArrayList<Emoji>) {
        AppDatabase.getDatabase().saveEmojis(catalogId, emojis)
    }

    override fun onStopped() {
        super.onStopped()
        // Stops the catalog request from delivering further results.
        subscription?.dispose()
    }

}
