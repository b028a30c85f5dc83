/*
 * Sends the server delete for one approval request identified by operateId. removePendingRequest
 * calls this inside requestApi.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.deleteUserApprovalRequest

internal suspend fun PeopleViewModel.removePendingResult(operateId: String?): QueryResult<String> {
    return peopleApiService.deleteUserApprovalRequest(operateId)
}
