/*
 * Fetches one page of pending relation requests, sending the offset stored under key in the view
 * model's offsetMap. PendingRequestListHandler writes the next page's offset into that same map
 * entry, so the key must match on both sides.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.bean.response.ApprovalUser
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.pageRelationRequests

internal suspend fun BaseListViewModel.pendingRequestListRequest(key: String): QueryResult<CommonListResponse<ApprovalUser>>{
    return peopleApiService.pageRelationRequests(
        PeopleRequest.Page(
            offsetMap[key]
        )
    )
}
