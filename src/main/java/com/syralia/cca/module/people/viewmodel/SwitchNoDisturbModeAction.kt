/*
 * Turns do-not-disturb on or off for one user with a single API request and posts the result to
 * the view model's noDisturbResult.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.cancelUserDnd
import com.syralia.cca.module.people.network.setUserDnd

/**
 * 切换好友消息免打扰状态
 */
internal class SwitchNoDisturbModeAction(
    private val model: PeopleViewModel, private val enable: Boolean, private val userId: String
) {

    /**
     * Suspends until the request finishes, so callers must invoke it from a coroutine.
     */
    suspend operator fun invoke() {
        val result = requestApi({ if (enable) peopleApiService.setUserDnd(userId) else peopleApiService.cancelUserDnd(userId) })
        model.noDisturbResult.postValue(result)
    }
}
