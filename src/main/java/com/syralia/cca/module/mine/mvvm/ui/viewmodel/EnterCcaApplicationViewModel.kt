/*
 * Supplies paged member applications to the feed base class. Each queryFeed call posts a JSON body
 * to listMemberApplications with a limit of 20, plus the offset when it is non-null.
 */
package com.syralia.cca.module.mine.mvvm.ui.viewmodel

import com.google.gson.JsonObject
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.mine.api.MineApiHolder
import com.syralia.cca.module.mine.bean.EnterCcaApplication
import io.reactivex.Observable

class EnterCcaApplicationViewModel: BaseFeedViewModel<EnterCcaApplication>() {
    override fun queryFeed(offset: String?, callParam: Any?): Observable<QueryResult<ResponseFeed<EnterCcaApplication>>>? {
        val jsonObj = JsonObject().apply {
            addProperty("limit", 20)
            // With a null offset the body is just {"limit":20}; with offset "40" it becomes
            // {"limit":20,"offset":"40"}.
            offset?.let {
                addProperty("offset", it)
            }
        }
        return MineApiHolder.mineApi.listMemberApplications(RequestBodyFactory.jsonBody(jsonObj.toString()))
    }
}
