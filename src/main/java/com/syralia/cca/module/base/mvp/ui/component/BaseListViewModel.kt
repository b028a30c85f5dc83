/*
 * Runs paged list requests and remembers the next-page offset for each pair of item types, so each
 * call continues where the last one stopped. A result is flagged as having no more pages once no
 * offset is stored after the request.
 */
package com.syralia.cca.module.base.mvp.ui.component

import androidx.lifecycle.ViewModel
import com.syralia.cca.module.base.bean.CommonListResponse
import com.syralia.cca.module.base.bean.QueryResult
import com.syralia.cca.module.base.bean.RequestResult
import com.syralia.cca.module.base.bean.requestApi

open class BaseListViewModel : ViewModel() {

    val offsetMap = mutableMapOf<String, String?>()
    var loadingCallback: ((Boolean) -> Unit)? = null

    /**
     * Sends the stored offset to api, which is null on the first call or after resetOffset. It
     * saves the returned offset, then maps the list through block or casts it to a list of R.
     */
    internal suspend inline fun <reified T, reified R> commonListRequest(
        resetOffset : Boolean = false,
        showLoading : Boolean = true,
        noinline api: suspend (String?) -> QueryResult<CommonListResponse<T>>,
        noinline block: ((List<T>) -> List<R>)? = null
    ) : RequestResult<List<R>?> {
        // Paging offsets are tracked per pair of item types
        val key = T::class.java.name + R::class.java.name
        if (resetOffset) {
            offsetMap[key] = null
        }
        if (showLoading) {
            loadingCallback?.invoke(true)
        }
        return requestApi({
            api.invoke(offsetMap[key])
        }, {
            offsetMap[key] = it?.offset
            if (block == null) {
                it?.list as MutableList<R>
            } else {
                it?.list?.let(block)
            }
        }).also {
            if (offsetMap[key].isNullOrEmpty()) {
                it.noMore = true
            }
            if (showLoading) {
                loadingCallback?.invoke(false)
            }
        }
    }
}
