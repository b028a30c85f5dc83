/*
 * Deletes a pending approval request on the server, then cleans up locally only if the request
 * succeeded. The work runs in viewModelScope, so it is cancelled together with the view model.
 */
package com.syralia.cca.module.people.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi

fun PeopleViewModel.removePendingRequest(operateId: String?, position: Int) {
    viewModelScope.launch {
        val result: RequestResult<String> = requestApi({
            removePendingResult(operateId)
        })
        // On code 0 the approval leaves the notice repository, its observers are notified, and the
        // list position is posted so the UI can drop that row; any other code changes nothing.
        if (result.code == 0){
            AppDatabase.getNoticeRepository().deleteApprovalById(operateId)
            AppDatabase.getNoticeRepository().notifyNoticeChanged(BaseApplication.getContext())
            positionLiveData.postValue(position)
        }
    }
}
