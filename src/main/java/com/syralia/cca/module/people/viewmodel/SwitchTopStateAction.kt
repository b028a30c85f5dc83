/*
 * Pins or unpins the conversation with one user and posts the request's result to the view model's
 * topStateResult. The block action writes to that same field when it removes a pin.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.deleteTopConversation
import com.syralia.cca.module.people.network.setTopConversation

/**
 * 切换好友置顶状态切换
 */
internal class SwitchTopStateAction(
    private val model: PeopleViewModel,
    private val userId: String,
    private val enable: Boolean
) {
    suspend operator fun invoke() {
        // One request object serves both the set and the delete call, so both target the same
        // conversation.
        val top = PeopleRequest.TopConversation(userId, 1)
        val topResult = requestApi({ if (enable) peopleApiService.setTopConversation(top) else peopleApiService.deleteTopConversation(top) }) { enable }
        model.topStateResult.postValue(topResult)
    }
}
