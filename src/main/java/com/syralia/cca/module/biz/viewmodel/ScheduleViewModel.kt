/*
 * Runs the schedule screen's server calls: loading, creating or updating, cancelling, and changing
 * a schedule's status. Every call follows the same pattern. It shows the loading view and runs the
 * request on an IO thread. Then, on the main thread, it resets the view and posts a SUCCESS,
 * FAILED or THROWABLE result to the LiveData for that operation. Create and update share one
 * LiveData, while loading, cancelling and status changes each have their own, so observers must
 * watch the one that matches the call they make.
 */
package com.syralia.cca.module.biz.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.biz.ModuleCodes
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.ResponseCreateSchedule
import com.syralia.cca.module.biz.bean.Schedule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ScheduleViewModel : AbstractViewModel() {

    var createScheduleResult: MutableLiveData<DataResult<ResponseCreateSchedule>> = MutableLiveData()
    var scheduleResult: MutableLiveData<DataResult<Schedule>> = MutableLiveData()
    /**
     * Once a change succeeds, this holds the status that was requested, not a value read from the
     * server.
     */
    var statusResult: MutableLiveData<DataResult<Int>> = MutableLiveData()
    /**
     * Receives cancellation outcomes; its SUCCESS data is whatever the server returned.
     */
    var operationResult: MutableLiveData<DataResult<Any>> = MutableLiveData()

    override fun getLayoutId(): Int? {
        return ModuleCodes.TYPE_TWO
    }

    fun cancelSchedule(scheduleId : Long) {
        setViewLoading(false)
        CcaApiHolder.getApi().cancelSchedule(scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetView()
                    if (it.isSuccessNoHint()) operationResult.postValue(DataResult(ResultType.SUCCESS, it.data, -1))
                    else operationResult.postValue(DataResult(ResultType.FAILED, null, -1))
                }, {
                    resetView()
                    operationResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                })
    }

    fun updateStatus(status : Int, scheduleId: Long) {
        setViewLoading(false)
        CcaApiHolder.getApi().operateSchedule(status, scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetView()
                    // On success the posted value is the status argument itself, and the response
                    // data is not read.
                    if (it.isSuccessNoHint()) statusResult.postValue(DataResult(ResultType.SUCCESS, status, -1))
                    else statusResult.postValue(DataResult(ResultType.FAILED, null, -1))
                }, {
                    resetView()
                    statusResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                })
    }

    /**
     * Shows the loading view before delegating; the private request method does not show it, but
     * its subscriber resets the view on every outcome.
     */
    fun saveSchedule(request: Schedule, update: Boolean) {
        setViewLoading(false)
        saveScheduleRequest(request, update)
    }

    /**
     * 加载日程
     */
    fun loadSchedule(scheduleId: Long) {
        setViewLoading(false)
        // FAILED and THROWABLE both post null data, so observers must check the type before
        // reading the schedule.
        CcaApiHolder.getApi().getSchedule(scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetView()
                    if (it.isSuccessNoHint()) scheduleResult.postValue(DataResult(ResultType.SUCCESS, it.data, -1))
                    else scheduleResult.postValue(DataResult(ResultType.FAILED, null, -1))
                }, {
                    resetView()
                    scheduleResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                })
    }

    /**
     * 执行更新或者添加日程的请求
     */
    private fun saveScheduleRequest(request : Schedule, update: Boolean) {
        // When update is true the schedule goes to updateSchedule, otherwise to createSchedule;
        // both outcomes land in createScheduleResult.
        val observable = if (update) CcaApiHolder.getApi().updateSchedule(request) else CcaApiHolder.getApi().createSchedule(request)
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetView()
                    // Successful data from either endpoint is posted as ResponseCreateSchedule.
                    if (it.isSuccessNoHint()) createScheduleResult.postValue(DataResult(ResultType.SUCCESS, it.data as ResponseCreateSchedule, -1))
                    else createScheduleResult.postValue(DataResult(ResultType.FAILED, null, -1))
                }, {
                    resetView()
                    createScheduleResult.postValue(DataResult(ResultType.THROWABLE, null, -1))
                })
    }


}
