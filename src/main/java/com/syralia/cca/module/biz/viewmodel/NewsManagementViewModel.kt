/*
 * Loads pages of news for one ccId and deletes selected news, posting outcomes to the LiveData
 * inherited from AbsNewsViewModel. Unlike the list screen, loadNews always calls listNews with
 * ccId, a limit of 20 and the offset as plain arguments, with no JSON body. Each callback runs on
 * the main thread, calls resetView, then posts a DataResult: pages to newsResult, the next key to
 * offset, deleted ids to tagResult.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.News
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NewsManagementViewModel : AbsNewsViewModel() {

    override fun getLayoutId(): Int? {
        return ModuleCodes.TYPE_TWO
    }

    override fun loadNews(offset: String?, ccId: Long, showLoading: Boolean) {
        if (showLoading) {
            setViewLoading(false)
        }
        // Without an offset the request starts at "0", the first page.
        var notNullOffset = "0"
        if (offset != null) {
            notNullOffset = offset
        }

        CcaApiHolder.getApi().listNews(ccId, 20, notNullOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<QueryResult<ResponseFeed<News>>> {
                    @Throws(Exception::class)
                    override fun accept(result: QueryResult<ResponseFeed<News>>) {
                        resetView()
                        // Success posts the list with code 0; the offset LiveData changes only
                        // when the server returns a non-null next key.
                        if (result.isSuccessNoHint) {
                            newsResult.postValue(DataResult(ResultType.SUCCESS, result.data.list, 0))

                            val newOffset = result.data.offset
                            if (newOffset != null) {
                                this@NewsManagementViewModel.offset.postValue(newOffset)
                            }

                            return
                        }

                        // Failure keeps result.code so observers can show it; a thrown error
                        // instead posts THROWABLE with no code.
                        newsResult.postValue(DataResult(ResultType.FAILED, null, result.code))
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(throwable: Throwable) {
                        resetView()
                        newsResult.postValue(DataResult(ResultType.THROWABLE, null))
                    }
                })
    }

    /**
     * Removes the given news through deleteNews, sending their ids as a JSON array with ccId; an
     * empty input does nothing.
     */
    override fun appendNews(datas: List<News>, ccId: Long?) {
        if (datas.isEmpty()) {
            return
        }
        val newsList = JSONArray()
        val ids = ArrayList<String>(datas.size)
        for (news in datas) {
            // newsInfoId is asserted non-null, so one missing id aborts the whole call before any
            // request.
            ids.add(news.newsInfoId!!)
        }

        for (id in ids) {
            newsList.put(id)
        }

        val jsonObject = JSONObject()
        // A null ccId leaves the key out, since org.json removes a key put with null.
        jsonObject.put("ccId", ccId)
        try {
            jsonObject.put("newsList", newsList)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        setViewLoading(false)
        CcaApiHolder.getApi().deleteNews(RequestBodyFactory.jsonBody(jsonObject.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<QueryResult<String>> {
                @Throws(Exception::class)
                override fun accept(result: QueryResult<String>) {
                    resetView()
                    if (result.isSuccessNoHint) {
                        // The posted ids are the list built above, matching the array sent, e.g.
                        // two items yield both their ids.
                        tagResult.postValue(DataResult(ResultType.SUCCESS, ids, 0))
                        return
                    }

                    tagResult.postValue(DataResult(ResultType.FAILED, null, result.code))
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    resetView()
                    tagResult.postValue(DataResult(ResultType.THROWABLE, null))
                }
            })
    }
}
