/*
 * Suspend action that sends the do-not-disturb switch request for roomId through requestApi, then
 * posts the response via the view model's readModifyResult().
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi

/**
 * @功能描述: 设置群消息免打扰
 */

internal class SwitchGroupNoDisturbModeBlock(
    private val viewModel: GroupViewModel,
    val roomId: String
) : suspend () -> Unit {

    override suspend operator fun invoke() {

        val response = requestApi({ switchGroupNoDisturbModeRequest(roomId) })

        viewModel.readModifyResult().postValue(response)

    }

}
