/*
 * Suspend action that builds a TransferMember from roomId and the numeric userId and runs
 * TransferOwnerResultBlock through requestApi, with TransferOwnerNameCallback as the second
 * argument.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.bean.request.PeopleRequest.TransferMember

/**
 * @功能描述: 转让群主
 */

internal class TransferOwnerBlock(
    private val viewModel: GroupViewModel,
    private val roomId: String,
    private val userId: String?,
    val name: String) : suspend () -> Unit {

    override suspend operator fun invoke() {

        // A null userId throws IllegalStateException, and a non-numeric one throws from toLong, so
        // no request is sent in either case; "42" becomes 42L.
        val id = userId?.toLong() ?: throw IllegalStateException("invalid userId : $userId")

        val transferMember = TransferMember(roomId, id)

        val response = requestApi(TransferOwnerResultBlock(transferMember), TransferOwnerNameCallback(this))

        // Only a code of 0 updates the stored owner and notifies group list listeners; the
        // response is posted in every case.
        if (response.code == 0) {
            AppDatabase.groupDao().updateOwner(BaseApplication.getAppContext(), roomId, userId)

            AppDatabase.groupStore().notifyGroupListChanged(BaseApplication.getAppContext())

        }

        viewModel.readChangeNameResult().postValue(response)

    }

}
