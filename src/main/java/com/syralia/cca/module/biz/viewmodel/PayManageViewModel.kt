/*
 * Loads payment notices page by page and publishes each result through notices, and looks up a
 * stored commerce name in URL-encoded form. loadPayNoticeList keeps its paging cursor in the
 * inherited offsetMap under one fixed key. Each call therefore continues from the cursor the
 * previous response left, unless isNew clears it first.
 */
package com.syralia.cca.module.biz.viewmodel

import com.syralia.cca.module.biz.api.*
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel
import com.syralia.cca.module.biz.api.CcaApiHolder
import com.syralia.cca.module.biz.bean.PaymentNotice
import com.syralia.cca.module.biz.bean.request.PaymentNoticeRequest
import kotlinx.coroutines.launch
import java.net.URLEncoder

class PayManageViewModel : BaseConfigViewModel() {
    private var mutableNotices = MutableLiveData<RequestResult<List<PaymentNotice>>>()
    val notices: LiveData<RequestResult<List<PaymentNotice>>> = mutableNotices

    /**
     * Returns null when the local database has no commerce for the id. Otherwise the name is
     * form-encoded, so spaces become plus signs.
     */
    fun getEncodedCommerceName(commerceId: Long): String? {
        return AppDatabase.getInstance().getCommerce(commerceId)?.let {
            URLEncoder.encode(it.name)
        }
    }

    fun loadPayNoticeList(ccId: Long, isNew: Boolean) {
        viewModelScope.launch {
            val key = PaymentNotice::class.java.name + PaymentNotice::class.java.name
            if (isNew) {
                // Clearing the cursor makes the request below send a null offset, which asks for
                // the first page.
                offsetMap[key] = null
            }
            loadingCallback?.invoke(true)
            val result = requestApi({
                val offset = offsetMap[key]
                return@requestApi CcaApiHolder.getApi().listPaymentNotices(PaymentNoticeRequest(ccId, offset))
            }, {
                offsetMap[key] = it?.offset
                return@requestApi it?.list as List<PaymentNotice>
            })
            // A missing or empty cursor in the last response marks the list as finished, so no
            // further page is expected.
            if(offsetMap[key].isNullOrEmpty()) result.noMore = true
            loadingCallback?.invoke(false)
            mutableNotices.postValue(result)
        }

    }
}
