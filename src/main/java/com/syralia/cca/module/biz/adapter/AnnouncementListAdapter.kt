/*
 * Lists announcements with a formatted creation time, a title capped at 30 characters and a check
 * icon for batch selection. Each item's isVisible flag shows the check icon and its isSelect flag
 * sets the icon's selected state. setAllVisible switches that mode for every row, and the count,
 * list and delete helpers act on the same backing data.
 */
package com.syralia.cca.module.biz.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.CcaAnnouncement

class AnnouncementListAdapter : BaseQuickAdapter<CcaAnnouncement, BaseViewHolder>(R.layout.item_cca_announcement, null) {
    /**
     * Entering or leaving check mode also clears every selection, then redraws all rows.
     */
    fun setAllVisible(visible: Boolean) {
        mData.forEach {
            it.isVisible = visible
            it.isSelect = false
        }
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CcaAnnouncement) {
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)
        val checkIv = helper.getView<ImageView>(R.id.checkIv)

        timeTv.text = TimeUtils.formatTime(item.created)
        // A null title throws here because of the non-null assertion.
        titleTv.text = truncateTitle(item.title!!)

        if (item.isVisible) {
            checkIv.visibility = View.VISIBLE
            checkIv.isSelected = item.isSelect
        } else {
            checkIv.visibility = View.GONE
        }
    }

    /**
     * This changes only the backing list and does not notify the adapter, so rows update only on a
     * later refresh. Each item is checked against ids with a linear search.
     */
    fun deleteAnnouncements(ids: List<Long>) {
        mData.removeAll {
            ids.contains(it.id)
        }
    }

    fun getSelectedCount(): Int {
        return mData.count {
            it.isSelect
        }
    }

    fun getSelectedAnnouncements(): List<CcaAnnouncement> {
        return mData.filter {
            it.isSelect
        }
    }

    /**
     * A 35-character title becomes its first 30 characters plus "...", 33 characters in total. A
     * title of 30 characters or fewer, including an empty one, is returned unchanged.
     */
    fun truncateTitle(title: String): String {
        if (TextUtils.isEmpty(title)) {
            return title
        }
        if (title.length > 30) {
            return "${title.substring(0, 30)}..."
        }
        return title
    }
}
