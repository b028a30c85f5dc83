package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.HotEvents

class HotEventListAdapter(private val context: Context, private val ccId: Long) : BaseQuickAdapter<HotEvents,
        BaseViewHolder>(R.layout.item_hot_event, null) {


    override fun convert(helper: BaseViewHolder, item: HotEvents) {
        val coverIv = helper.getView<ImageView>(R.id.coverIv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)
        val ccaTv = helper.getView<TextView>(R.id.ccaTv)
        val activityTagTv = helper.getView<TextView>(R.id.activityTagTv)
        ImageLoader.load(context, item.cover, R.drawable.default_avatar, coverIv)
        titleTv.text = item.title
        addEllipsizeListener(helper, titleTv, item)
        ccaTv.text = item.ccName
        timeTv.text = "${TimeUtils.formatDateTime(item.startTime)}-${TimeUtils.formatDateTime(item.endTime)}"
        // The tag shows only for a pinned item (top == 1) when ccId is non-zero.
        if (item.top == 1 && ccId != 0L) {
            activityTagTv.visibility = View.VISIBLE
            activityTagTv.setText(R.string.top_activity)
        } else {
            activityTagTv.visibility = View.GONE
        }
    }

    private fun addEllipsizeListener(helper: BaseViewHolder, view: TextView, events: HotEvents) {
        // A fresh listener is added on each bind, and each one removes itself on its first
        // pre-draw (one whose row has left the window by then stays, and lets frames go on).
        view.viewTreeObserver.addOnPreDrawListener(TitleEllipsizer(view, events))
    }

    // Cuts the title to two lines and appends "..." once the layout is known
    class TitleEllipsizer(private val view: TextView, private val events: HotEvents) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // It is removed first so it runs once, and setting text below does not trigger it
            // again.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            if (view.lineCount > 2) {
                var originText: String? = events.title
                // Character offset where the second line ends. Two characters are dropped for the
                // ellipsis, so lineEnd 40 keeps 38 characters plus "...".
                val lineEnd = view.layout.getLineEnd(1)
                val display = if (!originText.isNullOrEmpty()) {
                    if (originText.length >= (lineEnd - 2)) {
                        "${originText.subSequence(0, lineEnd - 2)}..."
                    } else {
                        ""
                    }
                } else ""
                view.text = display
            }
            // The frame goes on; a shortened text is laid out and drawn in the next one.
            return true
        }
    }
}
