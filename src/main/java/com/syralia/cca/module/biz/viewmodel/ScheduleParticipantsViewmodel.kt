/*
 * Fetches participant counts for one schedule off the main thread and reports the outcome through
 * countsResult. Each request shows the loading view first and resets it on every outcome. It then
 * posts SUCCESS with the server data, FAILED with null when the response is not successful, or
 * THROWABLE with null when the call errors.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.ScheduleParticipantsCounts
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScheduleParticipantsViewmodel : AbstractViewModel() {

    /**
     * Observers tell the three outcomes apart by the result type; only SUCCESS carries data.
     */
    var countsResult: MutableLiveData<DataResult<ScheduleParticipantsCounts>> = MutableLiveData()

    override fun getLayoutId(): Int? {
        return ModuleCodes.TYPE_TWO
    }

    /**
     * 加载参与者计数
     */
    fun loadParticipantCounts(scheduleId : Long) {
        setViewLoading(false)
        CcaApiHolder.getApi().getScheduleParticipantsCount(scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetView()
                    if (it.isSuccessNoHint()) countsResult.postValue(DataResult(ResultType.SUCCESS, it.data, -1))
                    else countsResult.postValue(DataResult(ResultType.FAILED, null, -1))
                }, {
                    resetView()
                    countsResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                })
    }
}
