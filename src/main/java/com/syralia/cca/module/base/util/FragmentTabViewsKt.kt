/*
 * Builds reusable header views: a row of tab views from string resources, and a full-width search
 * bar. Clicking the bar's hint text calls the listener, and its small loading view appears only
 * when a callback is given.
 */
package com.syralia.cca.module.base.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.syralia.cca.module.base.R
import com.syralia.cca.module.base.view.FragmentTypeTab
import com.syralia.cca.module.base.view.LoadingSmallView

fun Context.generateFragmentTypeTabs(@StringRes vararg tabRes: Int): Array<FragmentTypeTab> {
    return tabRes.map {
        FragmentTypeTab(this).apply {
            // Each tab fills the parent's height but wraps the width of its text.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setText(it)
        }
    }.toTypedArray()
}

fun Context.createRightButton(@StringRes title: Int): TextView = TagTextView2(this, title)

fun Context.createSearchLeftView(@StringRes title: Int = R.string.search, loadingCallback: ((LoadingSmallView) -> Unit)? = null, listener: () -> Unit): View =
    EmptyViewUtil.inflateLayout(this, R.layout.base_view_for_search_wrap).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<TextView>(R.id.searchHintTv).apply {
            setText(title)
            setOnClickListener { listener() }
        }
        // The callback is invoked once, while the view is built, with the loading view; without a
        // callback the view stays GONE.
        findViewById<LoadingSmallView>(R.id.loadingView).apply {
            visibility = if (loadingCallback != null) View.VISIBLE else View.GONE
            loadingCallback?.invoke(this)
        }
    }
