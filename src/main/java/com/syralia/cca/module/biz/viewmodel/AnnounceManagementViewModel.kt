/*
 * Loads a community's announcements in pages of 20 and deletes selected ones, reporting each
 * outcome through LiveData. loadAnnouncements posts the page list to announcementResult and the
 * next cursor to offset, while deleteAnnouncements posts the deleted ids to idResult. Both
 * requests subscribe on the io scheduler and observe on the main thread. Each callback calls
 * resetView before posting a SUCCESS result, a FAILED result carrying the server code, or a
 * THROWABLE result.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.CcaAnnouncement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AnnounceManagementViewModel : AbstractViewModel() {
    var announcementResult = MutableLiveData<DataResult<List<CcaAnnouncement>?>>()
    var offset = MutableLiveData<String>()
    var announcements: List<CcaAnnouncement> = ArrayList()

    fun deleteAnnouncements(list: List<CcaAnnouncement>?) {
        // Null or empty input returns at once, with no request and nothing posted to idResult.
        if (list == null || list.isEmpty()) {
            return
        }

        val ids = JSONArray()
        // The ids are kept in a list so the same values can be posted back to idResult on success.
        val announcementIds: MutableList<Long> = ArrayList(list.size)
        for (item in list) {
            // Every item needs a non-null id; one null id throws before any request is sent.
            announcementIds.add(item.id!!)
        }

        for (id in announcementIds) {
            ids.put(id)
        }

        val json = JSONObject()

        try {
            json.put("ids", ids)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        setViewLoading(false)
        CcaApiHolder.getApi()
            .deleteAnnouncements(RequestBodyFactory.jsonBody(json.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: QueryResult<Any?> ->
                resetView()
                if (result.isSuccessNoHint) {
                    // On success the requested ids are posted with code 0; for example, deleting
                    // items with ids 3 and 7 posts [3, 7].
                    idResult.postValue(DataResult(ResultType.SUCCESS, announcementIds, 0))
                } else {
                    // On failure no ids are posted, only the response code.
                    idResult.postValue(DataResult(ResultType.FAILED, null, result.code))
                }
            }) { throwable: Throwable? ->
                resetView()
                idResult.postValue(DataResult(ResultType.THROWABLE, null))
            }
    }

    var idResult = MutableLiveData<DataResult<List<Long>?>>()


    fun loadAnnouncements(ccId: Long, cursor: String?, refresh: Boolean) {
        // Only a refresh calls setViewLoading before the request, but resetView still runs in
        // every callback.
        if (refresh) {
            setViewLoading(false)
        }
        val json = JsonObject()
        json.addProperty("ccId", ccId)
        json.addProperty("limit", 20)
        // A null cursor is stored as a JSON null, so the offset key is still sent, unlike the
        // participant query, which leaves it out.
        json.addProperty("offset", cursor)

        CcaApiHolder.getApi()
            .queryAnnouncements(RequestBodyFactory.jsonBody(json.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                resetView()
                if (result.isSuccessNoHint) {
                    // The posted list is null if the response carries no data.
                    announcementResult.postValue(
                        DataResult<List<CcaAnnouncement>?>(
                            ResultType.SUCCESS,
                            result.data?.list,
                            0
                        )
                    )
                    // offset is posted only when the response has one, so a missing cursor leaves
                    // the previous value unchanged.
                    result.data?.offset?.let {
                        offset.postValue(it)
                    }

                } else {
                    announcementResult.postValue(
                        DataResult<List<CcaAnnouncement>?>(
                            ResultType.FAILED,
                            null,
                            result.code
                        )
                    )
                }
            }) {
                // Errors clear the view state the same way as responses, then post a THROWABLE
                // result with no data.
                resetView()
                announcementResult.postValue(
                    DataResult<List<CcaAnnouncement>?>(
                        ResultType.THROWABLE,
                        null
                    )
                )
            }

    }

    override fun getLayoutId(): Int {
        return 0
    }

}
