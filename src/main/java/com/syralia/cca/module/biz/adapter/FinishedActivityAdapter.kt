/*
 * Binds finished activities to rows of the publishing-activity layout. Each row gets a title, a
 * cover with a default avatar fallback, a start-end time range and an approval tag. The check box
 * and top action are hidden on every bind, while the participate button is always shown and
 * clickable.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.CcaActivity

class FinishedActivityAdapter(private val context: Context) : BaseQuickAdapter<CcaActivity,
        BaseViewHolder>(R.layout.item_publishing_activity, null) {


    override fun convert(helper: BaseViewHolder, item: CcaActivity) {
        val checkIv = helper.getView<ImageView>(R.id.checkIv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val activityTagTv = helper.getView<TextView>(R.id.activityTagTv)
        val coverIv = helper.getView<ImageView>(R.id.coverIv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)
        val emptyHolderView = helper.getView<View>(R.id.emptyHolderView)
        val actionTopTv = helper.getView<TextView>(R.id.actionTopTv)
        val participateTv = helper.getView<TextView>(R.id.participateTv)

        titleTv.text = item.title
        ImageLoader.load(context, item.cover, R.drawable.default_avatar, coverIv)

        timeTv.visibility = View.VISIBLE
        // Both ends go through formatDateTime and are joined by a bare hyphen, so a row reads
        // start-end with no spaces.
        timeTv.text = "${TimeUtils.formatDateTime(item.startTime)}-${TimeUtils.formatDateTime(item.endTime)}"

        // Rows here never enter selection mode. Holders are recycled, so each view's visibility is
        // set again on every bind rather than left from an earlier item.
        checkIv.visibility = View.GONE

        // Only the first two values show the tag. Any other value or null hides it.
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

        actionTopTv.visibility = View.GONE

        participateTv.visibility = View.VISIBLE

        // Taps on participateTv reach the adapter's child click listener, where the position
        // identifies the activity.
        helper.addOnClickListener(R.id.participateTv)
    }

}
