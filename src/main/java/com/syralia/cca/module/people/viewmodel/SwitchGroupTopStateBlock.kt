/*
 * Suspend action that builds a group-type TopConversation for roomId and runs it through
 * requestApi, with SwitchGroupTopStateResultBlock choosing the endpoint.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.request.PeopleRequest.TopConversation

internal class SwitchGroupTopStateBlock(
    private val viewModel: GroupViewModel,
    private val roomId: String,
    val enable: Boolean
) : suspend () -> Unit {

    override suspend operator fun invoke() {

        val request = TopConversation(roomId, ConversationType.GROUP)

        // That result block reads this block's enable flag, so enable must be set before invoke;
        // the response goes to readCreateRoomResult().
        val response = requestApi(SwitchGroupTopStateResultBlock(this, request))

        viewModel.readCreateRoomResult().postValue(response)

    }
}
