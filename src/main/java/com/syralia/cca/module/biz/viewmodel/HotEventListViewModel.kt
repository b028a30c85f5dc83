/*
 * Supplies HotEvents pages to BaseFeedViewModel. ccId comes from the saved state under "CCID" and
 * stays 0 when it is absent. queryFeed calls listPopularActivities when ccId is 0 and
 * listActivitiesByPage otherwise. Both calls pass 20, and the offset falls back to "0" for the
 * first page.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.mvvm.viewmodel.BaseFeedViewModel
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.HotEvents
import io.reactivex.Observable

class HotEventListViewModel(savedStateHandle: SavedStateHandle) : BaseFeedViewModel<HotEvents>() {

    var ccId: Long = 0

    init {
        val id = savedStateHandle.get<Long>("CCID")
        ccId = id ?: 0
    }

    override fun queryFeed(offset: String?, param: Any?): Observable<QueryResult<ResponseFeed<HotEvents>>>? {
        val next = offset ?: "0"
        return  if (ccId == 0L) {
            CcaApiHolder.getApi().listPopularActivities(20, next)
        } else {
            CcaApiHolder.getApi().listActivitiesByPage(ccId, 3, 20, next)
        }
    }
}
