/*
 * Backs a bulletin-style scrolling view with plain strings, inflating the announcement item layout
 * once for each position and showing that string.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.syralia.cca.module.biz.R

class AnnouncementContentAdapter(context: Context, dataList: MutableList<String>) : me.bakumon.library.adapter.BulletinAdapter<String>(context, dataList) {

    override fun getView(position: Int): View {
        val view = getRootView(R.layout.item_announcement_content)
        (view.findViewById(R.id.text) as TextView).text = mData[position]
        return view
    }
}
