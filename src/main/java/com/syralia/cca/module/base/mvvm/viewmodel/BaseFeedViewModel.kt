/*
 * Runs a feed query supplied by a subclass on the io scheduler and publishes the outcome as a
 * DataResult to resultLiveData, with any next offset going to offsetLiveData. Callers start it
 * with load or loadWithParam. Results are observed on the main thread, and postValue is still
 * used. Subscriptions are kept in a composite that is cleared before the parent's cleanup runs.
 */
package com.syralia.cca.module.base.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import com.syralia.cca.lib.base.LibResIds
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

abstract class BaseFeedViewModel<DataType> : AbstractViewModel() {
    var resultLiveData: MutableLiveData<DataResult<List<DataType>>> = MutableLiveData()
    var offsetLiveData: MutableLiveData<String> = MutableLiveData()
    private val feedDisposables = CompositeDisposable()

    override fun onCleared() {
        feedDisposables.clear()
        super.onCleared()
    }

    override fun getLayoutId(): Int? {
        return LibResIds.layoutId
    }

    abstract fun queryFeed(query: String?, param: Any?): Observable<QueryResult<ResponseFeed<DataType>>>?

    fun load(query: String?) {
        loadWithParam(query, null)
    }

    fun loadWithParam(query: String?, param: Any?) {
        // queryFeed must not return null here, or the !! throws before anything subscribes.
        feedDisposables.add(queryFeed(query, param)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: QueryResult<ResponseFeed<DataType>> ->
                    if (result.isSuccessNoHint) {
                        // SUCCESS carries the list with code 0. An error in the stream instead
                        // posts THROWABLE with no data and no code argument.
                        resultLiveData.postValue(DataResult(ResultType.SUCCESS, result.data.list, 0))
                        val offset = result.data.offset
                        // A null offset posts nothing, so offsetLiveData keeps its last value.
                        if (offset != null) {
                            offsetLiveData.postValue(offset)
                        }
                    } else {
                        // FAILED keeps the server code so the observer can act on it.
                        resultLiveData.postValue(
                            DataResult(
                                ResultType.FAILED,
                                null,
                                result.code)
                        )
                    }
                },
                { e: Throwable? ->
                    resultLiveData.postValue(
                        DataResult(
                            ResultType.THROWABLE,
                            null)
                    )
                }
            ))
    }
}
