/*
 * Loads one page of commerce contacts for a keyword and posts the result to _commerceContacts,
 * switching the loading callback on and off around the request. Paging state lives in offsetMap:
 * the request sends the stored offset, the converter overwrites it with the response's offset, and
 * a null or empty offset sets noMore.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.bean.response.ResponseCommerceContact
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.searchCommerceContactsPage
import com.syralia.cca.module.people.util.RoomMemberHelper

internal suspend fun PeopleViewModel.queryCommerceContactList(isNew: Boolean, filterUserId: String?, keyword: String?) {
    val myId = AppConfigManager.getInstance().nowUserID.toLong()
    // Paging offset for this list is stored under a key derived from the response type
    val key = ResponseCommerceContact::class.java.name + ResponseCommerceContact::class.java.name

    // A new query drops the saved offset, so the request goes out without one.
    if (isNew) {
        offsetMap[key] = null
    }

    loadingCallback?.invoke(true)

    // Drops the current user and the filtered user from the page
    val filterContact = fun(contacts: List<ResponseCommerceContact>): MutableList<ResponseCommerceContact> {
        // The filtered page, not the raw one, is what RoomMemberHelper saves.
        return contacts.filter { it.userId != myId && it.userId.toString() != filterUserId }
            .apply { RoomMemberHelper.saveCommerceContacts(this) }.toMutableList()
    }

    val convertClass: ((CommonListResponse<ResponseCommerceContact>?) -> List<ResponseCommerceContact>?) = {
        offsetMap[key] = it?.offset

        if (filterContact == null) it?.list as MutableList<ResponseCommerceContact> else it?.list?.let(filterContact)
    }

    val result = requestApi({
        peopleApiService.searchCommerceContactsPage(PeopleRequest.CommerceContact(keyword, offsetMap[key], myId))
    }, convertClass)

    // This is read after requestApi returns, when the converter may have replaced the offset.
    if (offsetMap[key].isNullOrEmpty()) {
        result.noMore = true
    }

    loadingCallback?.invoke(false)

    _commerceContacts.postValue(result)
}
