/*
 * Supplies paged join applications to the feed base class. Each queryFeed call posts a JSON body
 * to listCcaJoinApplications with a limit of 20 and, when one is given, the offset.
 */
package com.syralia.cca.module.mine.mvvm.ui.viewmodel

import com.google.gson.JsonObject
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.mine.api.MineApiHolder
import com.syralia.cca.module.mine.bean.CcaApplication
import io.reactivex.Observable

class CcaApplicationViewModel : BaseFeedViewModel<CcaApplication>() {
    override fun queryFeed(offset: String?, callParam: Any?): Observable<QueryResult<ResponseFeed<CcaApplication>>>? {
        val jsonObj = JsonObject().apply {
            addProperty("limit", 20)
            // A null offset leaves the key out entirely, so that request body is just
            // {"limit":20}.
            offset?.let {
                addProperty("offset", offset)
            }
        }
        return MineApiHolder.mineApi.listCcaJoinApplications(RequestBodyFactory.jsonBody(jsonObj.toString()))
    }
}
