/*
 * Suspend function object that reads enable and roomId from its SwitchSaveStateBlock and returns
 * the service's QueryResult<Boolean> directly.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.addRoomContacts
import com.syralia.cca.module.people.network.removeRoomContacts

/**
 * 保存到通讯录
 */

internal class SwitchSaveStateResultBlock(private val block: SwitchSaveStateBlock) : suspend () -> QueryResult<Boolean> {

    override suspend operator fun invoke(): QueryResult<Boolean> {
        // With enable true the room is added through addRoomContacts; with false it is removed
        // through removeRoomContacts.
        return if (block.enable) {
            peopleApiService.addRoomContacts(block.roomId)
        } else {
            peopleApiService.removeRoomContacts(block.roomId)
        }

    }


}
