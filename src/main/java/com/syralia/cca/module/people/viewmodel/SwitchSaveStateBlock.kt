/*
 * Suspend action that runs SwitchSaveStateResultBlock through requestApi, then posts the response
 * via the view model's readInviteResult().
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.module.base.bean.requestApi

/**
 * 保存到通讯录
 */

internal class SwitchSaveStateBlock(
    private val viewModel: GroupViewModel,
    val enable: Boolean,
    val roomId: String
) : suspend () -> Unit {

    override suspend operator fun invoke() {

        val response = requestApi(SwitchSaveStateResultBlock(this))

        viewModel.readInviteResult().postValue(response)

    }


}
