/*
 * Loads the action config and the commerce permission through coroutine LiveData builders that
 * call requestApi and emit data only when the result code is 0.
 */
package com.syralia.cca.module.base.mvvm.viewmodel

import com.syralia.cca.module.base.network.getCommercePermission
import com.syralia.cca.module.base.network.getActionConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.bean.response.ResponseCommercePermission
import com.syralia.cca.module.base.mvp.ui.component.BaseListViewModel
import com.syralia.cca.module.base.network.ApiProvider

open class BaseConfigViewModel : BaseListViewModel() {
    /**
     * The builder runs once the LiveData gets an active observer. loadingCallback, if set, is
     * called with true before the request and false after it, and a nonzero code emits nothing.
     */
    val actions = liveData {
        loadingCallback?.invoke(true)
        requestApi({ ApiProvider.getCoroutineApiService().getActionConfig() }, false).let { result ->
            if (result.code == 0) {
                emit(result.data)
            }
        }
        loadingCallback?.invoke(false)
    }

    fun getCommercePermission(ccId: Long?): LiveData<ResponseCommercePermission?> {
        return liveData {
            requestApi({ ApiProvider.getCoroutineApiService().getCommercePermission(ccId) }, false).let { result ->
                if (result.code == 0) {
                    emit(result.data)
                }
                // On failure null is emitted so observers still get a result, unlike with actions.
                if (result.code != 0) emit(null)
            }
        }
    }

}
