/*
 * Loads the detail of one approval request and fans it out into two LiveData values; also exposes
 * a plain call for submitting an approval request.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.PeopleApprovalInfo
import com.syralia.cca.module.people.bean.PeopleCard
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.getApprovalUserDetail
import com.syralia.cca.module.people.network.requestUserApproval

internal suspend fun PeopleViewModel.requestApprovalUserInfo(operateId: String) {
    requestApi({ peopleApiService.getApprovalUserDetail(operateId) }) {
        // A null body posts nothing, so both observers keep their previous values.
        it?.let {
            _peopleCard.postValue(PeopleCard(it))
            _approvalInfo.postValue(PeopleApprovalInfo(it))
        }
    }
}

suspend fun requestApprovalResult(request: PeopleRequest.Approval) = peopleApiService.requestUserApproval(request)
