/*
 * Builds the request body for one page of schedule participants. The inherited feed logic supplies
 * the current cursor and a parameter.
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

class RejectParticipantViewModel: BaseFeedViewModel<ScheduleParticipant>() {
    override fun queryFeed(
        offset: String?,
        param: Any?
    ): Observable<QueryResult<ResponseFeed<ScheduleParticipant>>>? {
        val json = JsonObject()
        json.addProperty("type", 2)
        // The parameter must be the schedule id as a Long; any other type throws
        // ClassCastException here.
        json.addProperty("scheduleId",  param as Long)
        json.addProperty("limit", 20)
        // The first page is requested with no offset field at all.
        if (offset != null) {
            json.addProperty("offset", offset)
        }
        return CcaApiHolder.getApi().listScheduleParticipants(RequestBodyFactory.jsonBody(json.toString()))
    }
}
