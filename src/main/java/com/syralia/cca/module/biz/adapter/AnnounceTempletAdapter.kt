/*
 * Binds announcement templates into a list where each row shows either a placeholder text (for the
 * default template) or a card with an image loaded from the item's pic. The image view's tag holds
 * the position it last showed, so a recycled row can drop a stale image before the new one loads.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.AnnouncementTemplet

class AnnounceTempletAdapter(private val context: Context) : BaseQuickAdapter<AnnouncementTemplet, BaseViewHolder>(R.layout.item_announcement_templet, null) {

    override fun convert(helper: BaseViewHolder, item: AnnouncementTemplet) {
        val templetBgCv = helper.getView<CardView>(R.id.templetBgCv)
        val templetIv = helper.getView<ImageView>(R.id.templetIv)
        val blankHolderTv = helper.getView<TextView>(R.id.blankHolderTv)
        // indexOf matches the first element equal to item, so equal items share one position, and
        // an item not in mData gives -1.
        val pos = mData.indexOf(item)
        // 复用的 item 位置变化时清掉旧图片
        if (templetIv.tag != null) {
            val lastPos = templetIv.tag as Int
            if (lastPos != pos) {
                templetIv.setImageDrawable(null)
            }
        }
        // A default row never loads an image and keeps the card hidden, but its tag is still
        // updated below.
        if (item.isDefault) {
            blankHolderTv.visibility = View.VISIBLE
            templetBgCv.visibility = View.GONE
        } else {
            blankHolderTv.visibility = View.GONE
            templetBgCv.visibility = View.VISIBLE
            ImageLoader.loadImage(context, item.pic, R.drawable.icon_announce_bg_holder, templetIv)
        }
        // The tag is set on every bind so the next bind has a position to compare. For example, a
        // view tagged 2 that is rebound at position 5 clears its drawable first.
        templetIv.tag = pos
    }

}
