/*
 * Uploads local files to server-issued pre-authorized URLs. It first asks the server for one
 * upload URL per file and pairs each returned URL with the file at the same index. Then, on the IO
 * dispatcher, it uploads each file in turn. When a thumbnail URL is present, it also extracts the
 * first video frame as a JPEG and uploads that. Both public entry points return the paired list on
 * success, or null when the server code is nonzero or an upload throws.
 */
package com.syralia.cca.module.base.util

import com.syralia.cca.module.base.network.getUploadUrls
import com.syralia.cca.module.base.network.getUploadUrl
import android.media.MediaMetadataRetriever
import android.os.Bundle
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.ImagePreUploadUrl
import com.syralia.cca.module.base.bean.PreUploadUrl
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.request.PreUploadUrlRequest
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.network.ApiProvider
import com.syralia.cca.module.base.network.UploadUtil
import com.syralia.cca.comp.base.util.FileUtils2
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UploadImageUtil {

    const val personalImageUrlPath = "/v1/attachments/user/personalImage"
    const val personalImagePath = "/v1/attachments/allocateUploadUrlByScene"
    const val personalImagePath2 = "/v1/attachments/user/personalImage"
    /**
     * Bundle key that buildUploadRequest copies into the request's contentType.
     */
    const val contentTypeKey = "contentType"

    suspend fun uploadWithBundle(
        uploadUrl: String,
        params: Bundle?,
        images: Array<String>
    ): List<ImagePreUploadUrl>? {
        val imageCount = images.size
        val requestParams = buildUploadRequest(params)
        // The image count picks between the single-URL and list endpoints inside
        // queryPreUploadUrl.
        val result = queryPreUploadUrl(uploadUrl, imageCount, requestParams)
        if (result.code != 0) {
            Logger.log("获取预授权失败：${result.code}")
            return null
        }
        // The i-th returned URL is paired with images[i], so the server's list order must follow
        // the order of images.
        val uploadUrls = result.data?.let { urlList ->
            ArrayList<ImagePreUploadUrl>(urlList.size).apply {
                urlList.forEachIndexed { index, url ->
                    add(ImagePreUploadUrl(images[index], url))
                }
            }
        }
        try {
            return withContext(Dispatchers.IO) {
                // Uploads run one after another. The first exception stops the rest, and the call
                // returns null even if earlier files were already uploaded.
                uploadUrls?.forEach { uploadImageEntity(it) }
                uploadUrls
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still cancels instead of being logged as
            // an upload failure.
            if (e is CancellationException) throw e
            Logger.log("上传失败：${e.message}")
        }
        return null
    }

    /**
     * 申请预授权
     */
    suspend fun upload(
        requestParams: PreUploadUrlRequest,
        images: Array<String>
    ): List<ImagePreUploadUrl>? {
        // Unlike uploadWithBundle, this always calls the list endpoint at the fixed
        // personalImagePath, whatever the image count.
        val result = requestApi<List<PreUploadUrl>>({
            ApiProvider.getCoroutineApiService().getUploadUrls(
                personalImagePath,
                requestParams
            )
        }, false)
        if (result.code != 0) {
            Logger.log("获取预授权失败：${result.code}")
            return null
        }
        val uploadUrls = result.data?.let { urlList ->
            ArrayList<ImagePreUploadUrl>(urlList.size).apply {
                urlList.forEachIndexed { index, url ->
                    add(ImagePreUploadUrl(images[index], url))
                }
            }
        }
        try {
            return withContext(Dispatchers.IO) {
                uploadUrls?.forEach { uploadImageEntity(it) }
                uploadUrls
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Logger.log("上传失败：${e.message}")
        }
        return null
    }


    private suspend fun queryPreUploadUrl(
        uploadUrl: String,
        imageCount: Int,
        requestParams: PreUploadUrlRequest?
    ): RequestResult<List<PreUploadUrl>?> {
        // Example: uploadUrl "/a" with 3 images requests "/a/3" from the list endpoint. With 1
        // image (or 0), the single endpoint is called and its result is wrapped into a one-element
        // list, or null if absent.
        return if (imageCount > 1) {
            requestApi<List<PreUploadUrl>, List<PreUploadUrl>?>({
                ApiProvider.getCoroutineApiService().getUploadUrls(
                    "${uploadUrl}/${imageCount}",
                    requestParams
                )
            }, { it }, false)
        } else {
            requestApi({
                ApiProvider.getCoroutineApiService().getUploadUrl(
                    uploadUrl,
                    requestParams
                )
            }, { preUploadUrl ->
                preUploadUrl?.let {
                    arrayListOf(
                        it
                    )
                }
            }, false)
        }
    }

    private fun uploadImageEntity(urlEntity: ImagePreUploadUrl) {
        //上传图片
        urlEntity.path.let {
            // The main file is always sent with content type image/jpeg and blocks until done,
            // which is why callers run this on Dispatchers.IO.
            val uploadUtil = UploadUtil("image/jpeg", File(it))
            uploadUtil.uploadSync(urlEntity.putUrl)
            //上传视频封面
            if (!urlEntity.putThumbnaiUrl.isNullOrEmpty()) {
                // The thumbnail is taken from the same path as the main upload.
                extractVideoFrame(urlEntity.path).let { thumbnailFile ->
                    UploadUtil("image/jpeg", thumbnailFile).uploadSync(urlEntity.putThumbnaiUrl)
                }
            }
        }
    }

    private fun extractVideoFrame(videoPath: String): File {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoPath)
            // 第一帧图片
            val bitmap = mmr.getFrameAtTime(0)
            try {
                // The file name comes from the current millisecond time, so two extractions in the
                // same millisecond map to the same file.
                val imageFile = FileUtils2.getMsgFile("${System.currentTimeMillis()}" + ".jpg")
                ImageSaver.saveBitmap(bitmap, imageFile)
                return imageFile
            } finally {
                // The bitmap is recycled and the retriever released in finally blocks, so native
                // resources are freed even when saving throws.
                bitmap.recycle()
            }
        } finally {
            mmr.release()
        }
    }

    /**
     * 构建上传请求参数
     */
    private fun buildUploadRequest(bundle: Bundle?): PreUploadUrlRequest? {
        // A null or empty bundle sends no request body. A bundle without the contentType key
        // yields a request with default fields.
        if (bundle == null || bundle.isEmpty) return null
        return PreUploadUrlRequest().apply {
            if (bundle.containsKey(contentTypeKey)) {
                contentType = bundle.getString(contentTypeKey)
            }
        }
    }
}
