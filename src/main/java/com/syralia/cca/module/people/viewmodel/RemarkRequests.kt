/*
 * Updates a friend's remark mobile on the server, copies it into the local user on success, and
 * posts the result.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.updateFriendInfo

internal suspend fun PeopleViewModel.requestRemarkChange(userId: String, remark: String) {
    // toLong throws NumberFormatException for a non-numeric id, before any request is sent.
    val uId = userId.toLong()
    val response = requestApi({
        peopleApiService.updateFriendInfo(PeopleRequest.UpdateFriendInfo(uId, remarkMobile = remark))
    }) {
        remark
    }
    if (response.code == 0) {
        updateUser(userId, mobile = remark)
    }
    _remarkMobileResult.postValue(response)
}
