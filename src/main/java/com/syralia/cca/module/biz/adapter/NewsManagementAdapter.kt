/*
 * Lists news for management with an edit mode. Each News carries its own isVisible and isSelect
 * flags. setAllVisible shows or hides the check boxes on every row and clears the selection. The
 * count, filter and removal helpers read those flags straight from mData. editMode only changes
 * how the time and ccaTv render.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.News

class NewsManagementAdapter(private val context: Context) : BaseQuickAdapter<News,
        BaseViewHolder>(R.layout.item_news_management, null) {

    // 是否处于编辑状态
    var editMode = false

    override fun convert(helper: BaseViewHolder, item: News) {
        val checkIv = helper.getView<ImageView>(R.id.checkIv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val activityTagTv = helper.getView<TextView>(R.id.activityTagTv)
        val coverIv = helper.getView<ImageView>(R.id.coverIv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)

        titleTv.text = item.title
        ImageLoader.load(context, item.cover, R.drawable.default_avatar, coverIv)

        // 处理时间显示
        val updated = item.updated

        // Edit mode shows the full update time; otherwise a relative time from formatRelativeTime.
        timeTv.text = if (editMode) TimeUtils.formatDateTime(updated) else TimeUtils.formatRelativeTime(false, updated)

        // isVisible is set by setAllVisible; visible rows swap the time for the check box, whose
        // selected state mirrors isSelect.
        if (item.isVisible) {
            checkIv.visibility = View.VISIBLE
            checkIv.isSelected = item.isSelect
            timeTv.visibility = View.GONE
        } else {
            timeTv.visibility = View.VISIBLE
            checkIv.visibility = View.GONE
        }

        // A null or unknown status hides the tag.
        when (item.approvalStatus) {
            "INITIATE" -> {
                activityTagTv.visibility = View.VISIBLE
                activityTagTv.setBackgroundResource(R.drawable.shape_bg_activity_tag_blue)
                activityTagTv.setText(R.string.under_verifying)
            }
            "REJECT" -> {
                activityTagTv.visibility = View.VISIBLE
                activityTagTv.setBackgroundResource(R.drawable.shape_bg_activity_tag_red)
                activityTagTv.setText(R.string.verify_failed)
            }
            else -> activityTagTv.visibility = View.GONE
        }

        // 注册选择按钮点击事件
        helper.addOnClickListener(R.id.checkIv)
        // ccaTv shows only in edit mode; a null or blank ccName falls back to the cca_title
        // string.
        helper.setGone(R.id.ccaTv, !editMode)
        helper.setText(R.id.ccaTv, item.ccName.takeUnless { it.isNullOrBlank() } ?: ResourceUtils.getString(R.string.cca_title))
    }

    /**
     * 删除指定的新闻
     */
    fun removeNewsByIds(ids: List<String>) {
        // Removes from the backing list with no notify call, so the caller must refresh the view;
        // ids not present are ignored.
        mData.removeAll { ids.contains(it.newsInfoId) }
    }

    /**
     * 获取已选中的数量
     */
    fun getSelectedCount(): Int {
        return mData.count { it.isSelect }
    }

    /**
     * 获取所有选中的新闻
     */
    fun getSelectedNews(): List<News> {
        return mData.filter { it.isSelect }
    }

    fun setAllVisible(visible: Boolean) {
        mData.forEach {
            it.isVisible = visible
            // Toggling in either direction drops every selection, so getSelectedCount returns 0
            // right after.
            it.isSelect = false
        }
        notifyDataSetChanged()
    }
}
