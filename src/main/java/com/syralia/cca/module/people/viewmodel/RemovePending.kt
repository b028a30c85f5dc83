package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi

fun PeopleViewModel.removePending(operateId: String, position: Int) {
    launch {
        val result: RequestResult<String> = requestApi({
            removePendingResult(operateId)
        })
        // Local rows, notice refresh and position update happen only on code 0; any other code
        // leaves them unchanged.
        if (result.code == 0){
            AppDatabase.noticeRepository.deleteApprovalById(operateId)
            AppDatabase.noticeRepository.notifyNoticeChanged(BaseApplication.getContext())
            positionLiveData.postValue(position)
        }
    }
}
