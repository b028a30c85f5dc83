/*
 * Creates or updates an enterprise on the server and reports the outcome through resultLiveData as
 * a SUCCESS, FAILED or THROWABLE DataResult. submitEnterprise picks the endpoint, subscribes on
 * the io scheduler and handles the reply on the main thread. It calls resetView in both branches
 * before posting.
 */
package com.syralia.cca.module.mine.mvvm.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.repository.EnterpriseRepository
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.mine.api.MineApiHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EditEnterpriseViewModel : AbstractViewModel() {
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Every value posted here has a null payload and -1 as its third argument, so observers can
     * only read the result type.
     */
    var resultLiveData: MutableLiveData<DataResult<Any>> = MutableLiveData<DataResult<Any>>()

    fun submitEnterprise(enterprise: Enterprise, isEdit: Boolean) {
        setViewLoading(false)
        // isEdit true calls updateEnterprise and false calls createEnterprise; both give the same
        // Observable type, so the chain below is shared.
        val requestCall: (Observable<QueryResult<Any>>) = if (isEdit) {
            MineApiHolder.enterpriseApi.updateEnterprise(enterprise)
        } else {
            MineApiHolder.enterpriseApi.createEnterprise(enterprise)
        }
        requestCall.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    resetView()
                    if (result.isSuccessNoHint) {
                        resultLiveData.postValue(DataResult(ResultType.SUCCESS, null, -1))
                        // The local repository gets the enterprise only after a successful reply,
                        // so a failed or errored call leaves local data unchanged.
                        EnterpriseRepository.addData(enterprise)
                    } else {
                        resultLiveData.postValue(DataResult(ResultType.FAILED, null, -1))
                    }
                },
                { throwable ->
                    resetView()
                    resultLiveData.postValue(DataResult(ResultType.THROWABLE, null, -1))
                })
    }
}
