package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.syralia.cca.module.biz.R

class AnnouncementContentAdapter(context: Context, dataList: MutableList<String>) : me.bakumon.library.b.b<String>(context, dataList) {

    /**
     * A fresh view is inflated on every call; its text is the string at position.
     */
    override fun c(position: Int): View {
        val view = b(R.layout.item_announcement_content)
        (view.findViewById(R.id.text) as TextView).text = b[position]
        return view
    }
}
