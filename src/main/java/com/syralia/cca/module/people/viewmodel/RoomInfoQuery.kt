/*
 * Suspend invokable that fetches room info for a String roomId and returns the raw service
 * response unchanged.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.getRoomInfo

internal class RoomInfoQuery(private val roomId: String) {
    suspend operator fun invoke() = peopleApiService.getRoomInfo(roomId)
}
