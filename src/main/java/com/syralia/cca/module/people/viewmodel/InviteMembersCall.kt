/*
 * Suspend invokable around the add-room-members call that returns the raw service response, with
 * no requestApi wrapping and nothing posted to a view model.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.addRoomMembers

internal class InviteMembersCall(private val request: PeopleRequest.AddMember) {
    suspend operator fun invoke() = peopleApiService.addRoomMembers(request)
}
