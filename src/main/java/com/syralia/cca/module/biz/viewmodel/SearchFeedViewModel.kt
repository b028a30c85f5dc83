/*
 * Runs keyword searches against the API and publishes each outcome as LiveData for an observer.
 * The three paged searches (businesses, activities, news) each send the keyword, a fixed limit of
 * 20 and an optional offset, then write a DataResult to their own LiveData. searchFeed sends only
 * the keyword and writes to searchFeedResult. Every request runs on the io scheduler, is observed
 * on the main thread, and calls resetView before it posts a result. The paged searches share
 * nextOffset, so whichever one finishes last with a non-null offset sets its value.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.CcaActivity
import com.syralia.cca.module.biz.bean.News
import com.syralia.cca.module.biz.bean.ResponseSearchFeed
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchFeedViewModel : AbstractViewModel() {

    /**
     * Holds the searchFeed outcome: SUCCESS with the whole response data and code 0, FAILED with
     * the server code, or THROWABLE with no data.
     */
    var searchFeedResult = MutableLiveData<DataResult<ResponseSearchFeed>>()

    /**
     * All three paged searches write here, and only when a successful response has a non-null
     * offset, so a null offset leaves the previous value in place.
     */
    var nextOffset = MutableLiveData<String>()

    var newsResults = MutableLiveData<DataResult<List<News>>>()

    var businessResults = MutableLiveData<DataResult<List<BusinessVO>>>()

    var activityResults = MutableLiveData<DataResult<List<CcaActivity>>>()

    override fun getLayoutId(): Int? {
        return ModuleCodes.TYPE_TWO
    }

    /**
     * Requests one page of businesses. For example, searchBusinesses("tea", null, true) sends
     * {"keyword":"tea","limit":20}, and passing "p2" as pageOffset adds "offset":"p2". When
     * showLoading is true it calls setViewLoading with false before the request.
     */
    fun searchBusinesses(keyword: String, pageOffset: String?, showLoading: Boolean) {
        if (showLoading) {
            setViewLoading(false)
        }

        val params = JsonObject()
        params.addProperty("keyword", keyword)
        params.addProperty("limit", 20)
        pageOffset?.let {
            params.addProperty("offset", pageOffset)
        }
        CcaApiHolder.getApi()
            .searchBusinesses(RequestBodyFactory.jsonBody(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // resetView runs first on both the success and the error path, before any result
                // is posted.
                resetView()
                if (it.isSuccessNoHint) {
                    // Only the list is posted here; the response's offset goes to nextOffset
                    // separately.
                    businessResults.postValue(DataResult(ResultType.SUCCESS, it.data.list, 0))
                    it.data.offset?.let { offset ->
                        nextOffset.postValue(offset)
                    }
                } else {
                    // A response that is not successful is reported as FAILED with its code and no
                    // list.
                    businessResults.postValue(DataResult(ResultType.FAILED, null, it.code))
                }
            }, {
                resetView()
                // Any error signalled by the stream is posted as THROWABLE, without a code.
                businessResults.postValue(DataResult(ResultType.THROWABLE, null))
            })
    }

    /**
     * Builds the same request as searchBusinesses and handles the result the same way, but posts
     * to activityResults.
     */
    fun searchActivities(keyword:String, pageOffset: String?, showLoading: Boolean) {
        if (showLoading) {
            setViewLoading(false)
        }

        val params = JsonObject()
        params.addProperty("keyword", keyword)
        params.addProperty("limit", 20)
        pageOffset?.let {
            params.addProperty("offset", pageOffset)
        }
        CcaApiHolder.getApi()
            .searchActivities(RequestBodyFactory.jsonBody(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            resetView()
            if (it.isSuccessNoHint) {
                activityResults.postValue(DataResult(ResultType.SUCCESS, it.data.list, 0))
                it.data.offset?.let { offset ->
                    nextOffset.postValue(offset)
                }
            } else {
                activityResults.postValue(DataResult(ResultType.FAILED, null, it.code))
            }
        }, {
            resetView()
            activityResults.postValue(DataResult(ResultType.THROWABLE, null))
        })
    }

    /**
     * Builds the same request as searchBusinesses and handles the result the same way, but posts
     * to newsResults.
     */
    fun searchNews(keyword:String, pageOffset: String?, showLoading: Boolean) {
        if (showLoading) {
            setViewLoading(false)
        }
        val params = JsonObject()
        params.addProperty("keyword", keyword)
        params.addProperty("limit", 20)
        pageOffset?.let {
            params.addProperty("offset", pageOffset)
        }
        CcaApiHolder.getApi()
            .searchNews(RequestBodyFactory.jsonBody(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resetView()
                if (it.isSuccessNoHint) {
                    newsResults.postValue(DataResult(ResultType.SUCCESS, it.data.list, 0))
                    it.data.offset?.let {offset ->
                        nextOffset.postValue(offset)
                    }
                } else {
                    newsResults.postValue(DataResult(ResultType.FAILED, null, it.code))
                }
            }, {
                resetView()
                newsResults.postValue(DataResult(ResultType.THROWABLE, null))
            })
    }

    /**
     * Sends only the keyword, with no limit or offset, so this search is not paged and never
     * updates nextOffset.
     */
    fun searchFeed(keyword:String, showLoading: Boolean) {
        if (showLoading) {
            setViewLoading(false)
        }
        val params = JsonObject()
        params.addProperty("keyword", keyword)
        CcaApiHolder.getApi()
            .searchMain(RequestBodyFactory.jsonBody(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                resetView()
                if (it.isSuccessNoHint) {
                   // Posts the whole response data, not just a list.
                   searchFeedResult.postValue(DataResult(ResultType.SUCCESS, it.data, 0))
                } else {
                    searchFeedResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                }
            }, {
                resetView()
                searchFeedResult.postValue(DataResult(ResultType.THROWABLE, null))
            })
    }
}
