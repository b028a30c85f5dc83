/*
 * Suspend function object that performs the network call for SwitchGroupTopStateBlock and returns
 * the QueryResult<String> unchanged for requestApi to handle.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.people.bean.request.PeopleRequest.TopConversation
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.deleteTopConversation
import com.syralia.cca.module.people.network.setTopConversation

internal class SwitchGroupTopStateResultBlock(
    private val block: SwitchGroupTopStateBlock,
    private val request: TopConversation
) : suspend () -> QueryResult<String> {

    override suspend operator fun invoke(): QueryResult<String> {

        // The flag is read from the owning block at call time: true calls setTopConversation,
        // false calls deleteTopConversation, both with the same request.
        return if (block.enable) {
            peopleApiService.setTopConversation(request)
        } else {
            peopleApiService.deleteTopConversation(request)
        }
    }

}
