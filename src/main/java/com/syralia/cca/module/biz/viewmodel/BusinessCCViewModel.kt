/*
 * Loads pages of business opportunities for one CC id. It sends the id, a limit of 20 and the
 * inherited offset on an IO thread, then passes the outcome to onListLoaded or onLoadError on the
 * main thread.
 */
package com.syralia.cca.module.biz.viewmodel

import android.annotation.SuppressLint
import com.google.gson.JsonObject
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.biz.api.CcaApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 商机列表关联的CC ViewModel
 */
class BusinessCCViewModel : BusinessViewModel() {

    @SuppressLint("CheckResult")
    fun loadBusinessList(ccId: String?, isRefresh: Boolean = true, dismissLoading: Boolean = true) {
        if (dismissLoading) {
            setViewLoading(false)
        }

        JsonObject().apply {
            addProperty("ccId", ccId)
            addProperty("limit", 20)
            // A refresh clears the offset so the body omits it; otherwise the current offset is
            // sent when set.
            if (isRefresh) {
                offset = null
            }
            offset?.let {
                addProperty("offset", it)
            }
        }.run {
            CcaApiHolder.getApi().listCcBusinesses(RequestBodyFactory.jsonBody(toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onListLoaded(it, isRefresh)
                    }, {
                        onLoadError(isRefresh)
                    })
        }
    }
}
