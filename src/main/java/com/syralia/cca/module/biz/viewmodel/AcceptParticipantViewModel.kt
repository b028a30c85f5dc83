/*
 * Supplies one page query for a schedule's participant feed: queryFeed turns the offset and params
 * into a JSON request body and returns the listing call as an Observable.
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

class AcceptParticipantViewModel  : BaseFeedViewModel<ScheduleParticipant>()   {

    override fun queryFeed(offset: String?, params: Any?
    ): Observable<QueryResult<ResponseFeed<ScheduleParticipant>>>? {
        return CcaApiHolder.getApi().listScheduleParticipants(RequestBodyFactory.jsonBody(JsonObject().also {
            it.addProperty("type", 1)
            // params must be a Long schedule id; any other type, or null, throws at this cast
            // before a request is built.
            it.addProperty("scheduleId", params as Long)
            it.addProperty("limit", 20)
            // The offset key is added only when non-null, so a call with no cursor sends only
            // type, scheduleId and limit 20.
            offset?.let { offsetValue -> it.addProperty("offset", offsetValue) }
        }.toString()))
    }

}
