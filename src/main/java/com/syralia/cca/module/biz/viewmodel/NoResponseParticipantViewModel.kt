/*
 * Feeds the base list with participants of one schedule, 20 per page, returning the server's
 * result unchanged. The request always sends type 0 and omits offset when it is null.
 */
package com.syralia.cca.module.biz.viewmodel

import com.google.gson.JsonObject
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.ScheduleParticipant
import io.reactivex.Observable

class NoResponseParticipantViewModel : BaseFeedViewModel<ScheduleParticipant>() {
    override fun queryFeed(offset: String?, param: Any?): Observable<QueryResult<ResponseFeed<ScheduleParticipant>>>? {
        val jsonObject = JsonObject()
        jsonObject.addProperty("type", 0)
        // param must be the schedule id as a Long; any other type, or null, fails this cast before
        // a request is built.
        jsonObject.addProperty("scheduleId", param as Long)
        jsonObject.addProperty("limit", 20)
        offset?.let {
            jsonObject.addProperty("offset", it)
        }
        return CcaApiHolder.getApi().listScheduleParticipants(
            RequestBodyFactory.jsonBody(jsonObject.toString())
        )
    }
}
