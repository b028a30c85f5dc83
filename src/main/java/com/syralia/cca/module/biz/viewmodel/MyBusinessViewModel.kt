/*
 * Loads the current user's businesses in pages of 20, optionally filtered by approval status,
 * using BusinessViewModel's shared offset and list handling. fetchBusinesses builds a JSON body,
 * sends it on the IO scheduler, and hands the result to onListLoaded or the failure to onLoadError
 * on the main thread.
 */
package com.syralia.cca.module.biz.viewmodel

import android.annotation.SuppressLint
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.biz.api.CcaApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyBusinessViewModel : BusinessViewModel() {
    
    var currentBusiness: BusinessVO? = null

    @SuppressLint("CheckResult")
    fun fetchBusinesses(approvalStatus: Int? = null, refresh: Boolean = true, showLoading: Boolean = true) {
        if (showLoading) setViewLoading(false)
        val params = com.google.gson.JsonObject().apply {
            // With no status given, the key is left out rather than sent as null.
            approvalStatus?.let { addProperty("approvalStatus", it) }
            addProperty("limit", 20)
            // A refresh clears the inherited offset first, so the offset key is omitted and the
            // first page is asked for.
            if (refresh) offset = null
            offset?.let { addProperty("offset", it) }
        }
        CcaApiHolder.getApi().listMyBusinesses(RequestBodyFactory.jsonBody(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                onListLoaded(result, refresh)
            }, {
                onLoadError(refresh)
            })
    }


}
