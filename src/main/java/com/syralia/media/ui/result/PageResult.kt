/*
 * Drives a paged list adapter and RefreshLayout from paged load results. On success, a refresh
 * replaces the adapter data and a load-more appends it. A page shorter than pageSize ends further
 * loading. On error, the pending refresh or load-more is finished as failed. notifyPosition keeps
 * cursor in step with the reported position. All UI work runs through runIfAlive.
 */
package com.syralia.media.ui.result

import androidx.lifecycle.LifecycleOwner
import com.syralia.media.core.MediaConfig2
import com.syralia.media.ui.Result
import com.syralia.media.ui.view.adapter.BaseAdapter
import com.syralia.media.ui.widget.RefreshLayout

class PageResult<T> @JvmOverloads constructor(owner: LifecycleOwner?,
                    private val errorCallback: (() -> Unit)? = null,
                    private val prepareCallback: ((T) -> Unit)? = null,
                    private val successCallback: ((T) -> Unit)? = null) : Result<T>(owner, errorCallback, prepareCallback, successCallback) {

    var adapter: BaseAdapter<*>? = null
    var refreshLayout: RefreshLayout? = null
    var cursor = 0L
    var refresh = true
    /**
     * Page length below which notifySuccess treats a page as the last.
     */
    var pageSize = MediaConfig2.instance.maxRetry

    override fun notifyError() {
        runIfAlive {
            adapter?.loadMoreFail()
            if (refresh) {
                refreshLayout?.finishRefresh(false)
            } else {
                refreshLayout?.finishLoadMore(false)
            }
            errorCallback?.invoke()
            // A null or empty adapter gets an empty list, so the empty view can be switched on
            // below.
            if (adapter?.data == null || adapter?.data?.isEmpty() == true) {
                adapter?.setNewData(arrayListOf())
            }
            adapter?.isUseEmpty(adapter?.data?.isEmpty() == true)
        }
    }

    override fun notifyPosition(position: Long) {
        super.notifyPosition(position)
        cursor = position
    }

    override fun notifySuccess(o: T) {
        runIfAlive {
            prepareCallback?.invoke(o)
            // Fails with ClassCastException unless the delivered value is a MutableList.
            o as MutableList<Any>
            // Null when there is no adapter, in which case no data is set or appended.
            val pageAdapter = adapter as? BaseAdapter<Any>
            if (refresh) {
                refreshLayout?.resetNoMoreData()
                pageAdapter?.setNewData(o)
            } else {
                pageAdapter?.appendData(o)
            }

            // A short page means there is nothing more to load
            if (o.size < pageSize) {
                adapter?.loadMoreEnd()
                if (refresh) {
                    refreshLayout?.finishRefreshWithNoMoreData()
                } else {
                    // Delays the load-more finish by delayedAnimation, or by 0 when no layout is
                    // set.
                    refreshLayout?.finishLoadMore(refreshLayout?.delayedAnimation?.toInt() ?: 0, true, true)
                }
            } else {
                adapter?.loadMoreComplete()
                if (refresh) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore(refreshLayout?.delayedAnimation?.toInt() ?: 0)
                }
            }
            successCallback?.invoke(o)
            // Decided after the success callback, so the empty view reflects the data that
            // results.
            adapter?.isUseEmpty(adapter?.data?.isEmpty() == true)
        }
    }
}
