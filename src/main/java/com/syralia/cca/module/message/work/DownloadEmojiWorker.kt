/*
 * Downloads one emoji package in the background under WorkManager. doWork reads the catalog id,
 * icon and name from input data and fetches the package's resource list. It downloads the catalog
 * icon and then each resource through Glide, checks every file's MD5, copies it into storage under
 * its MD5 and builds an Emoji row. All rows are saved in one call only after every download
 * succeeded; then an event is posted, a statistic is reported and success is returned with a flag.
 * Any failure leaves doWork as a thrown exception rather than a returned Result.
 */
package com.syralia.cca.module.message.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Emoji
import com.syralia.cca.comp.database.beanextra.EmojiExt
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.JsonUtil
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.manager.StorageManager
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.module.base.util.ImageUtils
import com.syralia.cca.module.message.api.MessageApiHolder
import com.syralia.cca.module.message.api.fetchGifCategoryDetail
import com.syralia.cca.module.message.api.reportGifStatistics
import com.syralia.cca.module.message.bean.response.EmojiPackage
import com.syralia.cca.module.message.utils.MessageUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadEmojiWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params){


    override suspend fun doWork(): Result {

        return withContext(Dispatchers.Default) {

            // A missing id reads as 0, which the next check rejects.
            val catalogId = inputData.getLong("id", 0L)
            val catalogIcon = inputData.getString("icon")
            val catalogName = inputData.getString("name")

            throwIfFailed(catalogId == 0L)

            val queryResult = queryEmojiPackage(catalogId)

            // An empty data list passes this check, and the job then saves an empty list.
            throwIfFailed(queryResult == null || queryResult.data == null)

            val emojis = arrayListOf<Emoji>()

            // The icon is fetched before any resource, so a null icon fails the whole job through
            // downloadFile's IOException.
            val emojiCatalog = downloadFile(catalogIcon).absolutePath


            queryResult!!.data?.forEach {
                val file = downloadFile(it.url)

                emojis.add(buildEmoji(catalogId, catalogIcon, catalogName, emojiCatalog, file, it))

            }

            // Saving happens once, after the loop, so a failed download or MD5 check leaves
            // nothing saved for this catalog.
            saveEmojis(catalogId, emojis)

            EventCenter.post(2110)

            val output = workDataOf("worker_out_is_success" to true)

            // This runs after the save and the event, so an exception here still leaves the emojis
            // stored.
            reportDownloadStatistic(catalogId)

            Result.success(output)

        }
    }

    /**
     * 下载文件
     */
    private fun downloadFile(url: String?): File {

        // get blocks the worker thread for up to ten minutes and throws TimeoutException if Glide
        // has not produced the file by then.
        if (url == null) throw IOException("emoji url 为空")

        return Glide.with(applicationContext).asFile().load(url).submit().get(10, TimeUnit.MINUTES)

    }

    /**
     * The IOException carries an empty message, so these failures have no text of their own.
     */
    private fun throwIfFailed(failed: Boolean) {
        if(failed) {
            throw IOException("")
        }
    }

    private fun buildEmoji(catalogId: Long, catalogIcon: String?, catalogName: String?,
                           catalogPath: String?,  downloadFile: File, resource: EmojiPackage.Resource): Emoji{
        //将文件复制到目标存储
        val md5 = Md5Utils.fileMd5(downloadFile)

        // Compares the MD5 of the downloaded bytes with the server's value. A mismatch ends the
        // whole job.
        if(md5 != resource.md5) {
            throw IOException("emoji md5 不正确")
        }

        val suffix = ImageUtils.getSuffix(downloadFile.absolutePath)

        val target = AppFileUtils.getOrCreateFileAt(StorageManager.getDirectory(), "${md5}.$suffix")

        // The target is named by its MD5, so an image already stored by an earlier download is not
        // copied again.
        if(!MessageUtils.isFileMd5Match(target, md5)) {
            FileUtils2.copyFile(downloadFile, target)
        }

        return Emoji().apply {
            created = System.currentTimeMillis()
            contentType = FileUtils2.getContentType(target.absolutePath, "image/jpeg")
            type = 2
            this.catalogId = catalogId
            this.catalogName = catalogName
            this.md5 = resource.md5
            url = resource.url
            sort = resource.sequence
            emojiId = resource.id

            val size = ImageUtils.getImageSize(target.absolutePath)

            path = target.absolutePath
            this.size = target.length().toInt()

            // Files over 22 * 1024 = 22528 bytes are stored as a compressed thumbnail, and smaller
            // ones keep their full bytes.
            image = if(target.length() > 22 * 1024) {
                ImageUtils.compressThumbnail(target)
            }else {
                FileUtils2.readFileBytes(target.absolutePath)
            }

            // The array from getImageSize is read as width at index 0 and height at index 1.
            width = size[0]
            height = size[1]

            //md5 和 attachmentId 保持一致
            attachmentId = md5
            extra = JsonUtil.toJson( EmojiExt().apply {
                this.catalogIcon = catalogIcon
                this.catalogId = catalogId
                this.catalogName = catalogName
                this.catalogPath = catalogPath
            } ).toByteArray(Charsets.UTF_8)
        }

    }

    private fun saveEmojis(catalogId: Long, emojis: ArrayList<Emoji>) {

        AppDatabase.getInstance().saveEmojis(catalogId, emojis)
    }

    private suspend fun queryEmojiPackage(catalogId: Long): QueryResult<List<EmojiPackage.Resource>>? {

        return MessageApiHolder.getCoroutineApiService().fetchGifCategoryDetail(catalogId)
    }


    /**
     * Reports one download for this catalog. The catalog id is placed directly into the JSON text,
     * e.g. id 42 gives "id": 42.
     */
    private suspend fun reportDownloadStatistic(catalogId: Long) {
        val reportJson = """
            {
                "statis": [{
                    "id": $catalogId,
                    "type": 2,
                    "count": 1
                }]
            }
        """.trimMargin()

        MessageApiHolder.getCoroutineApiService().reportGifStatistics(RequestBodyFactory.jsonBody(reportJson))
    }
}
