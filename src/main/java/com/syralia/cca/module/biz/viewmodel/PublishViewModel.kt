/*
 * Backs a business-post publishing screen. It copies an existing BusinessVO into a publish
 * request, uploads picked images or a video through pre-upload URLs, and sends the request.
 * Results leave through LiveData: images and video carry uploaded media, while result carries
 * upload failures and the publish response. Each coroutine first sets loadingCallback to true.
 * Publishing and tag queries set it back to false, but successful uploads only post media and
 * leave it on.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.biz.api.*
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.bean.ImagePreUploadUrl
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.bean.request.PreUploadUrlRequest
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.bean.vo.TagVO
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.util.ServerClock
import com.syralia.cca.module.base.util.UploadImageUtil
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.PublishEntity
import kotlinx.coroutines.launch

class PublishViewModel : BaseListViewModel() {
    /**
     * Tags from the first successful query are cached here for later calls. A null or empty list
     * counts as not cached, so an empty server answer is fetched again next time.
     */
    private var tags : List<TagVO>? = null

    private var mutableImages = MutableLiveData<List<PublishEntity.BusinessImage>>()
    val images = mutableImages as LiveData<List<PublishEntity.BusinessImage>>

    private var mutableVideo = MutableLiveData<PublishEntity.BusinessVideo>()
    val video = mutableVideo as LiveData<PublishEntity.BusinessVideo>

    private var mutableResult = MutableLiveData<RequestResult<String>>()
    val result = mutableResult as LiveData<RequestResult<String>>


    fun fillRequest(vo: BusinessVO, request: PublishEntity.Request) {
        // A VO without businessId is treated as new and gets a fresh id from ServerClock's
        // uniqueId.
        request.businessId = vo.businessId ?: ServerClock.getInstance().uniqueId.toString()
        request.video = vo.video?.let {
            // The VO's long size is narrowed with toInt, so values past Int range wrap.
            PublishEntity.BusinessVideo(
                it.height,
                it.width,
                it.url,
                it.size.toInt(),
                it.duration,
                it.image
            )
        }
        // Images are copied into a mutable list, so later uploads can be appended to it.
        request.images = vo.images?.map {
            PublishEntity.BusinessImage(
                it.height,
                it.width,
                it.url,
                it.thumbnail
            )
        }?.toMutableList()
        request.content = vo.content
        request.tags = vo.tags?.map {
            // A tag whose id is null is kept as 0L instead of being dropped, so the list keeps the
            // VO's tag count.
            it.id ?: 0L
        }
        // A missing enterprise, like the null supplyDemandType, visibility and type below, is sent
        // as 0 rather than null.
        request.enterpriseId = vo.enterpriseInfo?.id ?: 0L
        // id stays null when the VO has none, unlike the fields that fall back to 0.
        request.id = vo.id?.toLong()
        request.cityId = vo.cityId
        request.country = vo.country
        request.region = vo.region
        request.supplyDemandType = vo.supplyDemandType ?: 0
        request.visibility = vo.visibility ?: 0
        request.type = vo.type ?: 0
        request.website = vo.website?.let {
            PublishEntity.BusinessUrl(it.url)
        }
    }

    fun getCurrentEnterpriseId(): Long? {
        // Reads the current user from the local database, so the result is null if that user isn't
        // stored.
        return AppDatabase.getUserRepository().getUser(AppConfigManager.getInstance().currentUserId)?.enterpriseId
    }


    fun publish(
        request: PublishEntity.Request
    ) {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            val result = requestApi({
                CcaApiHolder.getApi().publishBusiness(request)
            }, false)
            // Success and failure are both posted to result, so observers must check the
            // RequestResult themselves.
            mutableResult.postValue(result)
            loadingCallback?.invoke(false)
        }
    }



    fun queryBusinessTags(
        onResult: (List<TagVO>?) -> Unit
    ) {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            if (tags.isNullOrEmpty()) {
                val result = requestApi({
                    CcaApiHolder.getApi().queryBusinessTagsWithDefaults()
                })
                // When the code is non-zero, onResult is never called and the cache stays
                // unchanged. Only the loading flag is reset.
                if (result.code == 0) {
                    tags = result.data?.list
                    onResult(result.data?.list)
                }
            } else {
                onResult(tags)
            }
            loadingCallback?.invoke(false)
        }
    }


    fun uploadImages(
        mediaBeans: List<MediaBean>
    ) {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            val request = PreUploadUrlRequest(
                count = mediaBeans.size,
                contentType = "image/jpeg",
                fileType = "BO_IMAGE"
            )
            val imagePaths = mediaBeans.map { it.path }.toTypedArray()
            val preUrls: List<ImagePreUploadUrl>? = UploadImageUtil.upload(request, imagePaths)
            if (preUrls != null) {
                val images : MutableList<PublishEntity.BusinessImage> = mutableListOf()
                // The URL at position i is paired with mediaBeans[i], so preUrls must come back in
                // the same order as imagePaths.
                preUrls.forEachIndexed { index, item ->
                    val mediaBean = mediaBeans[index]
                    images.add(
                        PublishEntity.BusinessImage(
                            mediaBean.height,
                            mediaBean.width,
                            item.getUrl,
                            item.getThumbnaiUrl
                        )
                    )
                }
                // On success the loading flag stays true.
                mutableImages.postValue(images)
            } else {
                mutableResult.postValue(RequestResult.failure())
                loadingCallback?.invoke(false)
            }
        }
    }

    fun uploadVideo(
        mediaBean: MediaBean
    ) {
        viewModelScope.launch {
            loadingCallback?.invoke(true)
            val request = PreUploadUrlRequest(
                contentType = "video/mp4",
                fileType = "BO_VIDEO"
            )
            val videoPath = mediaBean.path
            val preUrls: List<ImagePreUploadUrl>? = UploadImageUtil.upload(request, arrayOf(videoPath))
            // A null and an empty URL list both count as failure. Otherwise only the first URL is
            // used.
            if (preUrls.isNullOrEmpty()) {
                mutableResult.postValue(RequestResult.failure())
                loadingCallback?.invoke(false)
            } else {
                val urlEntity = preUrls[0]
                // Size and duration are narrowed to Int here, as in fillRequest.
                mutableVideo.postValue(
                    PublishEntity.BusinessVideo(
                        mediaBean.height,
                        mediaBean.width,
                        urlEntity.getUrl,
                        mediaBean.size.toInt(),
                        mediaBean.duration.toInt(),
                        urlEntity.getThumbnaiUrl,
                    )
                )
            }
        }
    }
}
