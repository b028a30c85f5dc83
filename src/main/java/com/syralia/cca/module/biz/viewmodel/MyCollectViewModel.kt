/*
 * Loads the user's favorite businesses in pages of 20, through the same offset paging and result
 * handling that BusinessViewModel supplies. fetchCollected sends the limit and any stored offset;
 * results reach onListLoaded and failures onLoadError on the main thread.
 */
package com.syralia.cca.module.biz.viewmodel

import android.annotation.SuppressLint
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.biz.api.CcaApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCollectViewModel : BusinessViewModel() {

    @SuppressLint("CheckResult")
    fun fetchCollected(refresh: Boolean = true, showLoading: Boolean = true) {
        if (showLoading) setViewLoading(false)
        val params = com.google.gson.JsonObject().apply {
            addProperty("limit", 20)
            // On refresh the saved offset is dropped; otherwise whatever offset the base class
            // holds is sent.
            if (refresh) offset = null
            offset?.let { addProperty("offset", it) }
        }
        CcaApiHolder.getApi().listFavoriteBusinesses(RequestBodyFactory.jsonBody(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                onListLoaded(result, refresh)
            }, {
                onLoadError(refresh)
            })
    }


}
