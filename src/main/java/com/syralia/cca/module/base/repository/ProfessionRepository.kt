/*
 * Caches the profession list in memory for the whole process. loadProfessions returns a copy of
 * the cached list when it is non-empty; otherwise it fetches on an IO thread and calls back on the
 * main thread. On success it stores whatever data came back, and on error it delivers null.
 * cacheProfessions sets or replaces the cache directly.
 */
package com.syralia.cca.module.base.repository

import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.module.base.bean.QueryResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object ProfessionRepository {

    private var professions: List<ProfessionInfo>? = null

    private var loaded = false

    fun loadProfessions(callback: ProfessionCallback) {
        if (professions.isNullOrEmpty()) {
            ApiHolder.getApiService().professionList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProfessionResultConsumer(callback), ProfessionErrorConsumer(callback))
        } else {
            // toList hands the caller a copy, so changes to the returned list do not touch the
            // cache.
            callback.onResult(professions!!.toList())
        }
    }

    interface ProfessionCallback {
        fun onResult(professions: List<ProfessionInfo>?)
    }

    private class ProfessionResultConsumer(private val callback: ProfessionCallback) : Consumer<QueryResult<List<ProfessionInfo>>> {

        override fun accept(result: QueryResult<List<ProfessionInfo>>) {
            // The data is stored without checking for success, so null or empty data makes the
            // next call fetch again.
            professions = result.data
            callback.onResult(professions?.toList())
        }

    }

    private class ProfessionErrorConsumer(private val callback: ProfessionCallback): Consumer<Throwable> {

        override fun accept(e: Throwable) {
            callback.onResult(null)
        }
    }

    fun cacheProfessions(list: List<ProfessionInfo>?) {
        professions = list
    }

}
