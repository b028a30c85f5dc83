/*
 * Sends one approval decision to the server and, when it succeeds, removes that approval locally
 * and notifies listeners; the loading callback brackets the whole call.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.people.network.peopleApiService
import com.syralia.cca.module.people.network.updateUserApprovalStatus

internal suspend fun PeopleViewModel.requestApprovalOperation(passOrReject: Boolean, operateId: String) {
    loadingCallback?.invoke(true)
    // true sends AGREE, false sends REJECT.
    val operate = if (passOrReject) "AGREE" else "REJECT"
    val response = requestApi({
        peopleApiService.updateUserApprovalStatus(operateId, operate)
    }, false)
    // Code 0 means success; any other code skips the local cleanup, but the response is still
    // posted.
    if (response.code == 0) {
        // 删除操作
        AppDatabase.noticeRepo().deleteApprovalById(operateId)
        AppDatabase.noticeRepo().notifyNoticeChanged(BaseApplication.getContext())
        AgencyWorkerRouter.clearPeopleWork()
    }
    _operateResult.postValue(response)
    loadingCallback?.invoke(false)
}
