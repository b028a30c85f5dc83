/*
 * Loads one page of businesses for a user, reusing the paging offset and the onListLoaded and
 * onLoadError handlers inherited from BusinessViewModel.
 */
package com.syralia.cca.module.biz.viewmodel

import android.annotation.SuppressLint
import com.google.gson.JsonObject
import com.syralia.cca.module.base.network.RequestBodyFactory
import com.syralia.cca.module.biz.api.CcaApiHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserBusinessViewModel: BusinessViewModel() {

    @SuppressLint("CheckResult")
    fun loadUserBusinesses(userId: String?, isRefresh: Boolean = true, showLoading: Boolean = true) {
        if (showLoading) {
            setViewLoading(false)
        }
        val params = JsonObject()
        params.addProperty("limit", 20)
        // A null userId is still added, and Gson writes it as JSON null.
        params.addProperty("userId", userId)
        // A refresh clears the stored offset so the request starts from the first page. Otherwise
        // the inherited offset continues paging.
        if (isRefresh) {
            offset = null
        }
        // Copying the mutable property into a local value lets the null check smart-cast it.
        val offset = this.offset
        offset?.let {
            params.addProperty("offset", offset)
        }
        CcaApiHolder.getApi().listBusinessesByUser(RequestBodyFactory.jsonBody(params.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onListLoaded(it, isRefresh)
            }, {
                onLoadError(isRefresh)
            })
    }

}
