/*
 * Blocks or unblocks one user through the people API and posts the outcome to the view model's
 * blockStateResult. When blocking, it then makes a second request that removes that user's pinned
 * one-to-one conversation and posts that outcome to topStateResult. Both requests run in order
 * within one suspend call.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.constants.ConversationType
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.request.PeopleRequest
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.blockUser
import com.syralia.cca.module.people.network.deleteTopConversation
import com.syralia.cca.module.people.network.unblockUser

/**
 * 切换好友屏蔽状体
 */
internal class SwitchBlockStateAction(
    private val model: PeopleViewModel, private val enable: Boolean, private val userId: String
) {

    suspend operator fun invoke() {

        val blockResult = requestApi({ if (enable) peopleApiService.blockUser(userId) else peopleApiService.unblockUser(userId) }) { userId }

        model.blockStateResult.postValue(blockResult)

        // Unblocking never restores the pin, so only the blocking path touches topStateResult.
        if (enable) {
            // 拉黑用户需要删除置顶会话
            val topResult = requestApi({ peopleApiService.deleteTopConversation(PeopleRequest.TopConversation(userId, ConversationType.ONE)) }) { false }
            model.topStateResult.postValue(topResult)
        }
    }


}
