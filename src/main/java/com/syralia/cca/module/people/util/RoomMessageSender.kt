/*
 * Packs a room message into a bundle under "roomId", "CONTENT" and "TYPE" and passes it to
 * AgencyMethodRouter; groupId travels as "roomId".
 */
package com.syralia.cca.module.people.util

import androidx.core.os.bundleOf

import com.syralia.cca.lib.agency.method.AgencyMethodRouter

object RoomMessageSender {

    fun postRoomMessage(groupId: String, type: Int, content: String) {
        AgencyMethodRouter.sendMessageBundle(
            bundleOf(
                Pair("roomId", groupId),
                Pair("CONTENT", content),
                Pair("TYPE", type)
            )
        )
    }


}
