/*
 * Keeps one process-wide, in-memory list of the user's enterprises, filled by replaceEnterprises
 * or by a network fetch, and posts each change to enterprisesLiveData. fetchEnterprises answers
 * from that list when it is non-empty; otherwise it requests the list on an IO thread and delivers
 * the result on the main thread through the private consumer classes, which also store the list
 * and its offset. Registering as a lifecycle observer lets a pending request be disposed when the
 * caller's lifecycle is destroyed, and clear() resets the list, offset and request state.
 * deleteData also unlinks the current user's stored enterprise when that enterprise is removed.
 */
package com.syralia.cca.module.base.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Enterprise
import com.syralia.cca.comp.database.bean.EnterpriseInfo
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.ResponseFeed
import com.syralia.cca.module.base.manager.AppConfigManager
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object EnterpriseRepository : LifecycleObserver {

    private const val INVALID_ID = -1

    /**
     * Starts as an empty list, so the first fetchEnterprises call goes to the network; it becomes
     * null after clear() or replaceEnterprises(null).
     */
    private var enterprises: MutableList<Enterprise>? = ArrayList()

    private var offset: String? = null

    val enterprisesLiveData = MutableLiveData<List<Enterprise>>()

    private var lifecycle: Lifecycle? = null

    private var disposable: Disposable? = null

    /**
     * The default is a no-op, so addData works before any callback is set; only one callback is
     * held, and setting another replaces it.
     */
    private var addDataCallback: (Enterprise) -> Unit = {

    }

    fun addData(data: Enterprise) {
        // After clear() the list stays null until replaceEnterprises or a successful fetch sets
        // it again; until then the item is not cached.
        enterprises?.add(data)
        enterprisesLiveData.postValue(enterprises)
        addDataCallback(data)
    }

    fun deleteData(ids: List<Long>) {
        enterprises?.removeAll {
            ids.contains(it.id)
        }
        enterprisesLiveData.postValue(enterprises)

        // Once the ids are removed from the cache, the stored user is checked as well: if its
        // enterprise was removed, enterpriseInfo is cleared, enterpriseId is set to 0, the user is
        // saved and event 51 is posted.
        val user = AppDatabase.getUserRepo().getUser(AppConfigManager.getInstance().getCurrentUserId())
        if (user?.enterpriseInfo != null) {
            if (ids.contains(user.enterpriseInfo.id)) {
                user.enterpriseInfo = null
                user.enterpriseId = 0
                AppDatabase.getUserRepo().updateUser(user)
                EventCenter.post(51)
            }
        }
    }

    /**
     * 从网络或缓存获取
     */
    fun fetchEnterprises(lifecycle: Lifecycle, callback: (DataResult<List<Enterprise>>) -> Unit) {
        // Each call replaces the stored lifecycle, so onDestory checks only the most recent
        // caller's lifecycle.
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)

        // An empty list counts as a miss and triggers a fetch; on a hit the callback runs
        // synchronously on the calling thread.
        if (!enterprises.isNullOrEmpty()) {
            callback(DataResult(ResultType.SUCCESS, enterprises, 0))
        } else {
            Logger.log("jdoe---EnterpriseRepository---从网络获取我的企业")
            // The callback runs on the main thread, and the disposable is kept so that clear() or
            // onDestory can cancel the request.
            disposable = ApiHolder.getApiService()
                    .getEnterpriseList(INVALID_ID, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EnterpriseListConsumer(callback), EnterpriseErrorConsumer(callback))
        }
    }

    /**
     * Resets isSelect and isVisible on every cached item in place and returns the same list
     * object, or null after clear().
     */
    fun resetSelection() :List<Enterprise>? {
        enterprises?.forEach {
            it.isSelect = false
            it.isVisible = false
        }
        return enterprises
    }

    fun getEnterpriseInfos(): List<EnterpriseInfo>? {
        val enterprises = enterprises
        if (enterprises.isNullOrEmpty()) return null

        var result: List<EnterpriseInfo>? = null
        // No scheduler is applied and each item maps through Observable.just, so the chain
        // completes synchronously and result is set before the return, in the list's order.
        Observable.fromIterable(enterprises)
            .flatMap (EnterpriseInfoMapper)
            .toList()
            .subscribe(EnterpriseInfoListConsumer {
                result = it
            })

        return result
    }

    fun getCurrentOffset(): String? = offset

    fun clear() {
        enterprises = null
        lifecycle = null
        disposable?.dispose()
        disposable = null
        offset = null
    }

    fun setAddDataCallback(callback: (Enterprise) -> Unit) {
        addDataCallback = callback
    }

    fun replaceEnterprises(list: MutableList<Enterprise>?) {
        enterprises = list
        enterprisesLiveData.postValue(list)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        // Acts only once the stored lifecycle has reached DESTROYED; if no request is pending,
        // nothing is reset.
        if (lifecycle?.currentState != Lifecycle.State.DESTROYED) return
        disposable?.run {
            dispose()
            disposable = null
            lifecycle = null
        }
    }

    private class EnterpriseListConsumer(private val callback: (DataResult<List<Enterprise>>) -> Unit)
        : Consumer<QueryResult<ResponseFeed<Enterprise>>> {

        override fun accept(result: QueryResult<ResponseFeed<Enterprise>>) {
            // Both the success flag and a non-empty list are required; a successful but empty list
            // is reported as FAILED and leaves the cache and offset unchanged.
            if (result.isSuccessNoHint && !result.data?.list.isNullOrEmpty()) {
                // The cast stores the response's own list object, so later addData and deleteData
                // calls modify that object.
                enterprises = result.data?.list as MutableList<Enterprise>?
                offset = result.data?.offset
                enterprisesLiveData.postValue(enterprises)
                callback(DataResult(ResultType.SUCCESS, enterprises, 0))
            } else {
                callback(DataResult(ResultType.FAILED, null, INVALID_ID))
            }
        }

    }

    private class EnterpriseErrorConsumer(private val callback: (DataResult<List<Enterprise>>) -> Unit)
        : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            // Any error is reported as THROWABLE with null data, and the cache and offset stay as
            // they were.
            callback(DataResult(ResultType.THROWABLE, null, INVALID_ID))
        }

    }

    private object EnterpriseInfoMapper : Function<Enterprise, Observable<EnterpriseInfo>> {
        override fun apply(enterprise: Enterprise): Observable<EnterpriseInfo> {
            return Observable.just(enterprise.parseEnterpriseInfo())
        }
    }

    private class EnterpriseInfoListConsumer(private val onResult: (List<EnterpriseInfo>) -> Unit) :
        Consumer<List<EnterpriseInfo>> {

        override fun accept(enterpriseInfos: List<EnterpriseInfo>) {
            onResult(enterpriseInfos)
        }

    }

}
