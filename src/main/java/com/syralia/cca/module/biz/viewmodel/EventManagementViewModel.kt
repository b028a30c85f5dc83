/*
 * Lists, deletes and toggles activities tied to a ccId through CcaApiHolder. Each operation builds
 * its request, runs it on the io scheduler and observes it on the main thread. It then calls
 * resetView and posts a DataResult into a LiveData field kept for that operation. Success codes
 * are posted as 0, server failures keep the response code, and errors use the two-argument
 * DataResult. Paged loads post the offset from the response so the caller can pass it back for the
 * next page.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.CcaActivity
import com.syralia.cca.module.biz.bean.FilterState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EventManagementViewModel : AbstractViewModel() {

    override fun getLayoutId(): Int? {
        return ModuleCodes.TYPE_TWO
    }

    /**
     * An empty list returns at once, with no loading state and nothing posted. Otherwise the
     * activityInfoId values are collected in list order. For example, two items with ids "a" and
     * "b" and ccId 5 send {"ccId":5,"activityList":["a","b"]} to deleteActivity.
     */
    fun submitActivityList(datas: MutableList<CcaActivity>, ccId: Long?) {
        if (datas.isEmpty()) {
            return
        }

        val array = JSONArray()
        val datalist = ArrayList<String>(datas.size)
        datas.mapTo(datalist) {
            it.activityInfoId
        }
        for (item in datalist) {

            array.put(item)
        }

        val rootObject = JSONObject()
        // org.json drops the key when the value is null, so a null ccId leaves ccId out of the
        // body.
        rootObject.put("ccId", ccId)
        try {
            rootObject.put("activityList", array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        setViewLoading(false)

        CcaApiHolder.getApi().deleteActivity(RequestBodyFactory.jsonBody(rootObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            resetView()
                            if (it.isSuccessNoHint) {
                                // The same id list that was sent is returned on success, so the
                                // observer knows which rows to remove.
                                batchResult.postValue(DataResult(ResultType.SUCCESS, datalist, 0))
                            } else {
                                batchResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                            }
                        },
                        {
                            resetView()
                            batchResult.postValue(DataResult(ResultType.THROWABLE, null))
                        }
                )
    }

    fun joinActivity(data: CcaActivity) {
        setViewLoading(false)
        // The data object posted on success is the same instance passed in, so the observer can
        // update that exact row.
        CcaApiHolder.getApi().topActivity(data.ccActivityId, data.activityInfoId, data.ccId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            resetView()
                            if (it.isSuccessNoHint) {
                                joinResult.postValue(DataResult(ResultType.SUCCESS, data, 0))
                            } else {
                                joinResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                            }
                        },
                        {
                            resetView()
                            joinResult.postValue(DataResult(ResultType.THROWABLE, null))
                        }
                )
    }

    fun withdrawActivity(data: CcaActivity) {
        setViewLoading(false)
        // Mirrors joinActivity but calls cancelActivity and reports through withdrawResult.
        CcaApiHolder.getApi().cancelActivity(data.ccActivityId, data.activityInfoId, data.ccId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            resetView()
                            if (it.isSuccessNoHint) {
                                withdrawResult.postValue(DataResult(ResultType.SUCCESS, data, 0))
                            } else {
                                withdrawResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                            }
                        },
                        {
                            resetView()
                            withdrawResult.postValue(DataResult(ResultType.THROWABLE, null))
                        }
                )
    }

    /**
     * Results of loadFilteredFeed when throwableQuery is false.
     */
    var activityResult = MutableLiveData<DataResult<List<CcaActivity>>>()

    /**
     * Paging cursor shared by both branches of loadFilteredFeed.
     */
    var nextOffset = MutableLiveData<String>()

    /**
     * Set only by loadFilteredFeed with throwableQuery: it echoes the requested state on success
     * and becomes null on failure or error.
     */
    var filterState = MutableLiveData<FilterState>()

    /**
     * Follows the same rules as filterState but echoes the top flag.
     */
    var topFlag = MutableLiveData<Boolean>()

    var topActivityResult = MutableLiveData<DataResult<List<CcaActivity>>>()

    /**
     * Results of loadFeed, whose cursor goes to feedOffset rather than nextOffset.
     */
    var listActivityResult = MutableLiveData<DataResult<List<CcaActivity>>>()

    var feedOffset = MutableLiveData<String>()

    var batchResult = MutableLiveData<DataResult<List<String>>>()

    var joinResult = MutableLiveData<DataResult<CcaActivity?>>()

    var withdrawResult = MutableLiveData<DataResult<CcaActivity?>>()

    /**
     * Requests a fixed query of 20 items with top false and actStatus 1. The offset is sent only
     * for later pages. show controls only the loading call; resetView runs either way.
     */
    fun loadFeed(offset: String?, ccId: Long, show: Boolean) {
        if (show) {
            setViewLoading(false)
        }

        val rootObject = JSONObject()
        rootObject.put("ccId", ccId)
        rootObject.put("limit", 20)
        if (offset != null) {
            rootObject.put("offset", offset)
        }
        rootObject.put("top", false)
        rootObject.put("actStatus", 1)

        CcaApiHolder.getApi().listCcActivities(RequestBodyFactory.jsonBody(rootObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            resetView()
                            if (it.isSuccessNoHint) {
                                listActivityResult.postValue(DataResult(ResultType.SUCCESS, it.data.list, 0))
                                val next = it.data.offset
                                // A null offset in the response posts nothing, so feedOffset keeps
                                // its previous value.
                                if (next != null) {
                                    feedOffset.postValue(next)
                                }
                            } else {
                                listActivityResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                            }
                        },
                        {
                            resetView()
                            listActivityResult.postValue(DataResult(ResultType.THROWABLE, null))
                        }
                )
    }

    /**
     * The state becomes actStatus: SEE_ALL sends 2, READY sends 4 and any other state sends 3.
     * throwableQuery picks the output: when true, results go to topActivityResult along with
     * filterState and topFlag; when false, they go to activityResult. Both branches share
     * nextOffset.
     */
    fun loadFilteredFeed(offset: String?, ccId: Long?, showLoading: Boolean, top: Boolean = false, state: FilterState, throwableQuery: Boolean = false) {
        if (showLoading) {
            setViewLoading(false)
        }

        // The starting 2 is always overwritten, because the when covers every state through its
        // else branch.
        var status = 2
        when (state) {
            FilterState.SEE_ALL -> status = 2
            FilterState.READY -> status = 4
            else -> status = 3
        }

        val rootObject = JSONObject()
        rootObject.put("ccId", ccId)
        rootObject.put("limit", 20)
        if (offset != null) {
            rootObject.put("offset", offset)
        }
        rootObject.put("top", top)
        rootObject.put("actStatus", status)

        CcaApiHolder.getApi().listCcActivities(RequestBodyFactory.jsonBody(rootObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            resetView()
                            if (throwableQuery) {
                                if (it.isSuccessNoHint) {
                                    filterState.postValue(state)
                                    topFlag.postValue(top)
                                    topActivityResult.postValue(DataResult(ResultType.SUCCESS, it.data.list, 0))
                                    val next = it.data.offset
                                    if (next != null) {
                                        nextOffset.postValue(next)
                                    }
                                } else {
                                    // Clearing both echoes on failure lets observers tell that the
                                    // filter or top change did not take effect.
                                    filterState.postValue(null)
                                    topFlag.postValue(null)
                                    topActivityResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                                }
                            } else {
                                if (it.isSuccessNoHint) {
                                    activityResult.postValue(DataResult(ResultType.SUCCESS, it.data.list, 0))
                                    val next = it.data.offset
                                    if (next != null) {
                                        nextOffset.postValue(next)
                                    }
                                } else {
                                    activityResult.postValue(DataResult(ResultType.FAILED, null, it.code))
                                }
                            }
                        },
                        {
                            resetView()
                            if (throwableQuery) {
                                filterState.postValue(null)
                                topFlag.postValue(null)
                                topActivityResult.postValue(DataResult(ResultType.THROWABLE, null))
                            } else {
                                activityResult.postValue(DataResult(ResultType.THROWABLE, null))
                            }
                        }
                )
    }
}
