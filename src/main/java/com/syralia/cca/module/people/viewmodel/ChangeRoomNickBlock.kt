/*
 * Sends a room nickname update through requestApi, then posts the wrapped outcome to the holder
 * that the view model returns from readQuitRoomResult.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.updateRoomNick

internal class ChangeRoomNickBlock(private val viewModel: GroupViewModel, private val roomId: String, private val name: String) {
    suspend operator fun invoke() {
        val quitRoomResult = requestApi({
            // The id must parse as a Long; otherwise toLong throws NumberFormatException before
            // the call and nothing is posted.
            peopleApiService.updateRoomNick(PeopleRequest.RoomNick(roomId.toLong(), name))
        }, { name }, false)
        viewModel.readQuitRoomResult().postValue(quitRoomResult)
    }
}
