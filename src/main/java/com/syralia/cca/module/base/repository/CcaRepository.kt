/*
 * Keeps the user's Cca list in memory, loads it through getMyCcaList and reports it through a
 * callback and ccaLiveData. fetchCcas serves a non-empty cache unless refresh is set. Otherwise it
 * requests on the io scheduler and delivers on the main thread. A successful load replaces the
 * cache, stores the offset and runs validateCurrentUser, which drops the current user's Cca link
 * when it is no longer listed. The repository observes the caller's Lifecycle so that ON_DESTROY
 * can dispose a pending request, and clearCache resets this state.
 */
package com.syralia.cca.module.base.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.comp.database.bean.CcaInfo
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.module.base.manager.AppPreferences
import com.syralia.cca.module.base.network.ApiProvider
import com.syralia.cca.module.base.util.user_update.DataResult
import com.syralia.cca.module.base.util.user_update.ResultType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object CcaRepository: LifecycleObserver {

    private const val NO_OFFSET = -1

    /**
     * Null means not loaded or cleared; an empty list is treated the same way when deciding to use
     * the cache.
     */
    private var cachedCcas: List<Cca>? = null

    private val ccaLiveData = MutableLiveData<List<Cca>>()

    /**
     * lifecycle and disposable track only the most recent fetchCcas call.
     */
    private var lifecycle: Lifecycle? = null

    private var disposable: Disposable? = null

    private var offset: String? = null

    //当前用户所属商会已不在列表中时清除用户的商会信息
    private fun validateCurrentUser() {
        val user = AppDatabase.getUserRepo().getUser(AppPreferences.getInstance().currentUserId)
        // Only a user whose ccaInfo has both id and name is checked.
        if (user.ccaInfo != null && user.ccaInfo.id != null && user.ccaInfo.name != null) {
            if (cachedCcas == null || cachedCcas!!.isEmpty()) {
                user.ccaInfo = null
                user.ccaId = 0
                AppDatabase.getUserRepo().updateUser(user)
                return
            }

            // No scheduler is given, so this runs synchronously. Example: cached ids [3, 7] with
            // the user's id 5 clears ccaInfo and sets ccaId to 0.
            Observable.fromIterable(cachedCcas).flatMap {
                Observable.just(it.parseCcaInfo().id)
            }.toList().subscribe { ids ->
                if (!ids.contains(user.ccaInfo.id)) {
                    user.ccaInfo = null
                    user.ccaId = 0
                    AppDatabase.getUserRepo().updateUser(user)
                }
            }
        }
    }

    @JvmOverloads
    fun fetchCcas(refresh: Boolean = false, lifecycle: Lifecycle, callback: (DataResult<List<Cca>>) -> Unit) {
        this.lifecycle = lifecycle
        lifecycle?.addObserver(this)
        // Example: two cached entries and refresh false invoke the callback with SUCCESS at once,
        // without a network call.
        if (!refresh && cachedCcas != null && cachedCcas!!.isNotEmpty()) {
            callback.invoke(DataResult(ResultType.SUCCESS, cachedCcas, 0))
            return
        }

        Logger.log("devuser---CcaRepository---从网络获取我的商会")
        disposable = ApiProvider.getApiService().getMyCcaList(-1, "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessNoHint) {
                        // A null list sets the cache to null, so validateCurrentUser then unlinks
                        // any linked user, and the callback still reports SUCCESS with null data.
                        updateCcas(it.data?.list)
                        offset = it.data?.offset
                        validateCurrentUser()
                        callback.invoke(DataResult(ResultType.SUCCESS, cachedCcas, 0))
                    } else {
                        // Failure and error results carry code -1 and no data; success carries 0.
                        callback.invoke(DataResult(ResultType.FAILED, null, -1))
                    }

                }, {
                    callback.invoke(DataResult(ResultType.THROWABLE, null, -1))
                })
    }

    fun getCcaLiveData(): MutableLiveData<List<Cca>> {
        return ccaLiveData
    }

    fun getCcas(): List<Cca>? {
        return cachedCcas
    }

    /**
     * Returns null both when nothing is cached and when every entry is "ADMIN".
     */
    fun getNonAdminCcaInfos(): List<CcaInfo>? {
        if (cachedCcas == null || cachedCcas!!.isEmpty()) {
            return null
        }

        var ccaInfos: List<CcaInfo>? = null
        val filterd = cachedCcas?.filter { it.identify != "ADMIN" }
        if (filterd == null || filterd.isEmpty()) return null

        // No scheduler is given, so subscribe fills ccaInfos before the return below.
        Observable.fromIterable(filterd)
                .flatMap {
                    Observable.just(it.parseCcaInfo())
                }
                .toList()
                .subscribe { infos ->
                    ccaInfos = infos
                }

        return ccaInfos
    }

    fun getOffset(): String? {
        return offset
    }

    /**
     * ccaLiveData keeps its last value, so its observers still hold the old list.
     */
    fun clearCache() {
        cachedCcas = null
        lifecycle = null
        disposable?.dispose()
        disposable = null
        offset = null
    }

    /**
     * postValue hands the list to the main thread later, so cachedCcas can change before observers
     * see it, and rapid posts deliver only the last list.
     */
    fun updateCcas(ccas: List<Cca>?) {
        cachedCcas = ccas
        ccaLiveData.postValue(ccas)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestory() {
        // Any observed lifecycle's ON_DESTROY arrives here, but disposal happens only once the
        // stored (latest) lifecycle is DESTROYED. Example: fetch from A, then B, then A is
        // destroyed: B's request is kept.
        if (disposable != null && lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            disposable!!.dispose()
            disposable = null
            lifecycle = null
        }
    }
}
