/*
 * Creates or updates a news item and loads one for editing. When the item holds a local image
 * path, publishNews first requests an upload URL, then PUTs the file as JPEG. It then replaces the
 * path with the URL returned for reading and submits the item, so the chain runs requestUploadUrl,
 * uploadFile, then submitNews. Each branch that ends the chain calls resetView and posts one
 * DataResult to statusResult, matching the setViewLoading made at the start. loadNews is a
 * separate read path whose result goes only to newsResult.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.PreUploadUrl
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.network.ApiProvider
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.NewsDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class CreateNewsViewModel: AbstractViewModel() {

    /**
     * The update flag is carried through the whole chain to pick updateNews over createNews at the
     * end. When both path and cover are set, the path wins and the file is uploaded.
     */
    fun publishNews(request: NewsDTO, update: Boolean) {
        setViewLoading(false)
        // A local cover image is uploaded first; an existing cover URL is submitted directly
        if (request.path != null) {
            requestUploadUrl(request, update)
        } else if (request.cover != null) {
            submitNews(request, update)
        } else {
            // With neither a local path nor a cover URL there is nothing to publish, so this fails
            // at once without any network call.
            resetView()
            statusResult.postValue(DataResult(ResultType.FAILED, null, -1))
        }
    }

    fun loadNews(id: Long) {
        setViewLoading(false)
        // Only an isSuccessNoHint response puts the detail data into newsResult; FAILED and
        // THROWABLE both carry null data.
        CcaApiHolder.getApi().getNewsDetail(1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            resetView()
                            if (it.isSuccessNoHint) {
                                newsResult.postValue(DataResult(ResultType.SUCCESS, it.data, -1))
                            } else {
                                newsResult.postValue(DataResult(ResultType.FAILED, null, -1))
                            }
                        },
                        {
                            resetView()
                            newsResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                        }
                )
    }

    private fun submitNews(dto: NewsDTO, update: Boolean) {
        // Both endpoints take the same DTO and return a response that is read the same way below.
        val method = if (update) CcaApiHolder.getApi().updateNews(dto) else CcaApiHolder.getApi().createNews(dto)
        method.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            resetView()
                            if (it.isSuccessNoHint) {
                                statusResult.postValue(DataResult(ResultType.SUCCESS, null, -1))
                            } else {
                                statusResult.postValue(DataResult(ResultType.FAILED, null, -1))
                            }
                        },
                        {
                            resetView()
                            statusResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                        }
                )
    }

    /**
     * The file is read from dto.path, which the caller guarantees is non-null by reaching here
     * only from the path branch of publishNews.
     */
    private fun uploadFile(url: PreUploadUrl, dto: NewsDTO, update: Boolean) {
        ApiProvider.getApiService().putFile(url.putUrl, RequestBodyFactory.jpegBody(File(dto.path)))
                .enqueue(object: Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        resetView()
                        statusResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // Only an exact 200 counts as an uploaded file; any other status, 201 or
                        // 204 included, is reported as FAILED.
                        if (response.code() == 200) {
                            // The caller's DTO is changed in place: the local path is cleared and
                            // the cover is set, so the request sent holds only the remote cover
                            // URL.
                            dto.path = null
                            dto.cover = url.getUrl
                            submitNews(dto, update)
                        } else {
                            resetView()
                            statusResult.postValue(DataResult(ResultType.FAILED, null, -1))
                        }
                    }
                })
    }

    private fun requestUploadUrl(dto: NewsDTO, update: Boolean) {
        // Success here is checked with isSuccess, not isSuccessNoHint, and only this step logs the
        // error message when the request throws.
        ApiProvider.getApiService().getProfileUploadUrl("avatar")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it.isSuccess) {
                            uploadFile(it.data, dto, update)
                        } else {
                            statusResult.postValue(DataResult(ResultType.FAILED, null, -1))
                            resetView()
                        }
                    },
                    {
                        statusResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                        resetView()
                        Logger.error(it.message)
                    }
                )
    }

    /**
     * Outcome of publishNews; the data is always null, so observers read only the ResultType.
     */
    var statusResult = MutableLiveData<DataResult<Any>>()

    /**
     * Holds the outcome of loadNews, with the NewsDTO present only on SUCCESS.
     */
    var newsResult = MutableLiveData<DataResult<NewsDTO>>()

    override fun getLayoutId(): Int? {
        return ModuleCodes.TYPE_TWO
    }
}
