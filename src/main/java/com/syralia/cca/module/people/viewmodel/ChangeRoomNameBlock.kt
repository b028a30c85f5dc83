/*
 * Sends a room rename request through requestApi, then posts the wrapped outcome to the holder
 * that the view model returns from readQueryRoomResult.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.updateRoomInfo

internal class ChangeRoomNameBlock(private val viewModel: GroupViewModel, private val roomId: String, private val name: String) {
    suspend operator fun invoke() {
        val roomResult = requestApi({
            // roomId.toLong() throws NumberFormatException if the id is not numeric, so no request
            // is made and nothing is posted.
            peopleApiService.updateRoomInfo(PeopleRequest.RoomInfo(roomId.toLong(), name))
        }, { name }, false)
        viewModel.readQueryRoomResult().postValue(roomResult)
    }
}
