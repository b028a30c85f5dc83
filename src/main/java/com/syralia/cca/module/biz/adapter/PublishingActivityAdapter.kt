/*
 * Renders the activities the user has published, each with a title, a cover, a time range, an
 * approval tag and action views, and adds an edit mode for picking several at once. setEditMode
 * sets the isVisible and isSelect flags on every item, and convert reads those flags to show
 * either the check box or the time range, and either the top action or the participate view. The
 * selection, delete and top helpers change only the item data and call no notify method, so rows
 * already bound keep their old look until the list is refreshed.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.base.util.ResourceUtil
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.TimeUtils
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.CcaActivity

class PublishingActivityAdapter(private val mContext: Context) : BaseQuickAdapter<CcaActivity, BaseViewHolder>(R.layout.item_publishing_activity, null) {


    override fun convert(helper: BaseViewHolder, item: CcaActivity) {
        val checkIv = helper.getView<ImageView>(R.id.checkIv)
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val activityTagTv = helper.getView<TextView>(R.id.activityTagTv)
        val coverIv = helper.getView<ImageView>(R.id.coverIv)
        val timeTv = helper.getView<TextView>(R.id.timeTv)
        val actionTopTv = helper.getView<TextView>(R.id.actionTopTv)
        val participateTv = helper.getView<TextView>(R.id.participateTv)

        titleTv.text = item.title
        ImageLoader.loadImage(mContext, item.cover, R.drawable.default_avatar, coverIv)
        timeTv.text = TimeUtils.formatTime(item.startTime) + "-" + TimeUtils.formatTime(item.endTime)

        // In edit mode the check box takes the place of the time range and mirrors the item's
        // selection. Outside edit mode the time range is shown and the check box is hidden.
        if (item.isVisible) {
            checkIv.visibility = View.VISIBLE
            checkIv.isSelected = item.isSelect
            timeTv.visibility = View.GONE
        } else {
            timeTv.visibility = View.VISIBLE
            checkIv.visibility = View.GONE
        }



        // A status outside these three hides the tag and leaves the participate view as it is.
        when (item.approvalStatus) {
            "INITIATE" -> {
                activityTagTv.visibility = View.VISIBLE
                activityTagTv.setBackgroundResource(R.drawable.shape_bg_activity_tag_blue)
                activityTagTv.setText(R.string.under_verifying)

                participateTv.visibility = View.VISIBLE
            }
            "AGREE" -> {
                if (item.top == 1) {
                    activityTagTv.visibility = View.VISIBLE
                    activityTagTv.setText(R.string.top_activity)
                    activityTagTv.setBackgroundResource(R.drawable.shape_bg_activity_tag_green)
                } else {
                    activityTagTv.visibility = View.GONE
                }

                participateTv.visibility = View.VISIBLE

            }
            "REJECT" -> {
                activityTagTv.visibility = View.VISIBLE
                activityTagTv.setBackgroundResource(R.drawable.shape_bg_activity_tag_red)
                activityTagTv.setText(R.string.verify_failed)

                participateTv.visibility = View.VISIBLE
            }
            else -> activityTagTv.visibility = View.GONE
        }


        // The top action appears only in edit mode and only for approved activities. When top is 1
        // it offers to cancel the top; any other value offers to set it.
        if (item.isVisible && item.approvalStatus== "AGREE") {
            actionTopTv.visibility = View.VISIBLE
            if (item.top ==1) {
                actionTopTv.setText(R.string.cancel_top)
                actionTopTv.setTextColor(ResourceUtil.getColor(R.color.color_f86162))
                actionTopTv.setBackgroundResource(R.drawable.shape_set_top_select)
            } else {
                //设为置顶
                actionTopTv.setText(R.string.set_top)
                actionTopTv.setTextColor(ResourceUtil.getColor(R.color.color_01bfbf))
                actionTopTv.setBackgroundResource(R.drawable.shape_set_top_unselect)
            }
        } else {
            actionTopTv.visibility = View.GONE
        }

        // This step runs last and overrides every visibility the status branch gave participateTv.
        // Participate therefore shows exactly when edit mode is off, whatever the approval status.
        if (item.isVisible) {
            participateTv.visibility = View.GONE
        } else {
            participateTv.visibility = View.VISIBLE
        }



        // Child clicks are registered on every bind, so the host's item-child click listener can
        // tell which of these three views was tapped.
        helper.addOnClickListener(R.id.checkIv)
        helper.addOnClickListener(R.id.actionTopTv)
        helper.addOnClickListener(R.id.participateTv)
    }



    /**
     * Both branches clear every selection, so countSelected returns 0 right after this call. Only
     * the check box visibility differs.
     */
    fun setEditMode(isEdit : Boolean){
        if (isEdit) {
            mData.forEach {
                it.isVisible = true
                it.isSelect = false
            }
        } else {
            mData.forEach {
                it.isVisible = false
                it.isSelect = false
            }
        }
    }

    fun countSelected(): Int{
      return  mData.count {
            it.isSelect
        }
    }

    fun getSelectedActivities() : List<CcaActivity>{
        return  mData.filter {
            it.isSelect == true
        }
    }

    /**
     * Removes every item whose activityInfoId appears in ids, including duplicates in the data.
     * Ids with no matching item are ignored.
     */
    fun deleteActivity(ids: List<String>){
        mData.removeAll {
            ids.contains(it.activityInfoId)
        }
    }

    /**
     * Only the first item with a matching activityInfoId gets top = 1. With no match, nothing
     * changes.
     */
    fun markTop(d: CcaActivity){
        mData.firstOrNull{
           return@firstOrNull d.activityInfoId == it.activityInfoId
        }?.let {
            it.top = 1
        }
    }

    /**
     * Mirrors markTop: only the first match gets top = 0, and no match leaves the data unchanged.
     */
    fun cancelTop(d: CcaActivity){
       mData.firstOrNull {
           return@firstOrNull d.activityInfoId == it.activityInfoId
        }?.let {
            it.top = 0
        }
    }


}
