/*
 * Inflates a fresh, unattached empty-feed view on every createView call.
 */
package com.syralia.cca.module.base.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.syralia.cca.module.base.R

class EmptyFeedView(
    private val context: Context,
    private val type: FeedType
) {
    // 创建并填充 View
    fun createView(): View {
        // A null root means the XML root's layout params are ignored until the caller attaches the
        // view.
        val view = LayoutInflater.from(context).inflate(R.layout.base_view_empty_feed, null)


        val tips = view.findViewById<TextView>(R.id.tipsTv)

        when (type) {
            else -> {}
        }
        return view
    }

}
