/*
 * Fetches one page of Cca records from the mine API and publishes the outcome as a DataResult on
 * ccaListLiveData, tagged SUCCESS, FAILED or THROWABLE. After a success, the offset for that page
 * is posted on offsetLiveData.
 */
package com.syralia.cca.module.mine.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.module.base.mvvm.viewmodel.AbstractViewModel
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import com.syralia.cca.module.mine.BindingIds
import com.syralia.cca.module.mine.api.MineApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CcaMineViewModel : AbstractViewModel() {

    var ccaListLiveData: MutableLiveData<DataResult<List<Cca>>> = MutableLiveData()

    var offsetLiveData: MutableLiveData<String?> = MutableLiveData()

    override fun getLayoutId() = BindingIds.layoutId

    fun loadCcas(offset: String?) {
        // Each page holds 20 records. A null offset is sent as "0".
        MineApiHolder.mineApi.findCommerces(20, offset ?: "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { result ->
                            if (result.isSuccessNoHint) {
                                ccaListLiveData.postValue(DataResult(ResultType.SUCCESS, result.data.list, 0))
                                // The offset is posted after the list, so an observer that reacts
                                // to a new list may still read the previous page's offset.
                                offsetLiveData.postValue(result.data.offset)
                            } else {
                                // A server-side failure keeps the response code. An error
                                // signalled by the request goes to the consumer below, which posts
                                // THROWABLE without any code.
                                ccaListLiveData.postValue(DataResult(ResultType.FAILED, null, result.code))
                            }
                        },
                        Consumer { e -> ccaListLiveData.postValue(DataResult(ResultType.THROWABLE, null)) }
                )
    }
}
