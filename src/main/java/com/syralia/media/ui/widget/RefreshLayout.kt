/*
 * SmartRefreshLayout preset with a classic header and footer, forwarding refresh and load-more
 * events to nullable lambdas that the caller sets.
 */
package com.syralia.media.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.syralia.ext.toDp
import com.syralia.ext.toPx
import com.syralia.utils.StatusBarUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RefreshLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    var onRefresh: (() -> Unit)? = null
    var onLoadMore: (() -> Unit)? = null

    /**
     * Kept in pixels and turned back into dp for setFooterHeight, which takes dp.
     */
    var footerHeight = 50.toPx()

    val delayedAnimation: Long = 500

    init {
        setOnRefreshListener { onRefresh?.invoke() }
        setOnLoadMoreListener { onLoadMore?.invoke() }
    }

    init {
        val header = ClassicsHeader(context).apply {
            // 适配沉浸状态栏
            setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0)
        }
        setRefreshHeader(header)
        val footer = ClassicsFooter(context).apply {
            // A zero finish duration ends the footer's finish state without delay.
            setFinishDuration(0)
        }
        setRefreshFooter(footer)
        setFooterHeight(footerHeight.toDp().toFloat())
        setEnableRefresh(true)
        // With auto load-more off, onLoadMore runs only when the user pulls the footer.
        setEnableAutoLoadMore(false)
        setEnableLoadMore(true)
    }

}
