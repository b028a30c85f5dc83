/*
 * Backs an activity create/edit screen. submit either uploads a local cover image and then saves,
 * or saves directly with an existing cover, calling the update or create API depending on
 * isUpdate. loadEvent fetches one activity's detail into eventResult, and uploadImages turns
 * picked media files into remote URLs exposed through imageUrls. RxJava calls run on the io
 * scheduler and deliver on the main thread, while image uploads run in viewModelScope coroutines.
 * Every outcome is wrapped in a DataResult tagged SUCCESS, FAILED or THROWABLE.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.base.bean.MediaBean
import com.syralia.cca.module.base.bean.request.PreUploadUrlRequest
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.UploadImageUtil
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.EventDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class CreateActivityViewModel : AbstractViewModel() {
    /**
     * Receives one DataResult per save attempt or failed cover upload; the third argument is the
     * server code on a FAILED response and -1 in every other case.
     */
    var submitResult: MutableLiveData<DataResult<Any>> = MutableLiveData()
    var eventResult: MutableLiveData<DataResult<EventDTO>> = MutableLiveData()
    /**
     * Kept private and mutable so only uploadImages writes it, while views observe the same object
     * through the read-only imageUrls.
     */
    private var imageUrlsSource: MutableLiveData<MutableList<String>?> = MutableLiveData()
    val imageUrls: LiveData<MutableList<String>?> = imageUrlsSource

    private fun saveEvent(request: EventDTO, isUpdate: Boolean) {
        (if (isUpdate) CcaApiHolder.getApi().updateActivity(request) else CcaApiHolder.getApi().createActivity(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                resetView()
                // Success posts only the SUCCESS tag with no data; a non-success response forwards
                // its code so the screen can tell failures apart.
                if (it.isSuccessNoHint) {
                    submitResult.postValue(DataResult(ResultType.SUCCESS, null , -1))
                } else {
                    submitResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                }
            }, {
                resetView()
                submitResult.postValue(DataResult(ResultType.THROWABLE, null, -1))

            }
        )
    }

    private fun uploadCoverFirst(request: EventDTO, isUpdate: Boolean) {
        viewModelScope.launch {
            finishView()
            val preUploadRequest = PreUploadUrlRequest(contentType = "image/jpeg", count = 1,
                fileType = "ACTIVITY_IMAGE")
            // Uploads the single local path and maps the results to URLs. path is cleared before
            // saving so the request carries only the remote cover, and a later submit of the same
            // request goes straight to saveEvent.
            UploadImageUtil.upload(preUploadRequest, arrayOf(request.path!!))?.map { it.getUrl }?.toMutableList()?.apply {
                request.path = null
                request.cover = this[0]
                saveEvent(request, isUpdate)
            } ?: run {
                submitResult.postValue(DataResult(ResultType.FAILED, null, -1))
            }
            // Runs as soon as saveEvent has started its request, not after the response arrives,
            // because that call returns immediately.
            resetView()
        }
    }

    override fun getLayoutId(): Int? {
        return ModuleCodes.TYPE_TWO
    }

    fun submit(request: EventDTO, isUpdate: Boolean, showLoading: Boolean = true) {
        if (showLoading) {
            setViewLoading(false)
        }

        // A local path takes priority over an existing cover. If both are null, nothing is sent
        // and no result is posted.
        request.path?.let {
            uploadCoverFirst(request, isUpdate)
        } ?: request.cover?.let {
            saveEvent(request, isUpdate)
        }
    }

    fun loadEvent(eventId: Long) {
        setViewLoading(false)
        CcaApiHolder.getApi().getActivityDetail(eventId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            resetView()
            if (it.isSuccessNoHint) {
                eventResult.postValue(DataResult(ResultType.SUCCESS, it.data, -1))
            } else {
                // Unlike saveEvent, this path does not forward the response code; it always posts
                // -1.
                eventResult.postValue(DataResult(ResultType.FAILED, null, -1))
            }
        }, {
            resetView()
            eventResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
        })
    }

    fun uploadImages(mediaBeans: List<MediaBean>) {
        viewModelScope.launch {
            finishView()
            val request = PreUploadUrlRequest(contentType = "image/jpeg", count = mediaBeans.size, fileType = "ACTIVITY_IMAGE")
            UploadImageUtil.upload(request, mediaBeans.map { it.path }.toTypedArray())?.map { it.getUrl }?.toMutableList()?.let {
                imageUrlsSource.postValue(it)
            } ?: run {
                // A null upload result is posted as an empty list, so observers never receive null
                // from this method.
                imageUrlsSource.postValue(ArrayList())
            }
            resetView()
        }
    }
}
