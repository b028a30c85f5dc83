/*
 * Binds each schedule participant into a row that shows their nickname and an avatar loaded
 * through ImageLoader with rounded corners, passing default_avatar as the drawable resource.
 */
package com.syralia.cca.module.biz.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.ScheduleParticipant

class ScheduleParticipantsAdapter(private val mContext: Context) :
    BaseQuickAdapter<ScheduleParticipant, BaseViewHolder>(R.layout.item_participants, null) {
    override fun convert(helper: BaseViewHolder, item: ScheduleParticipant) {
        val titleTv = helper.getView<TextView>(R.id.titleTv)
        val avatarIv = helper.getView<ImageView>(R.id.avatarIv)
        titleTv.text = item.nickName
        // The 4 dp radius goes through dpToPx, so the rounding looks the same size on screens of
        // any density.
        ImageLoader.loadRoundImage(mContext, avatarIv, item.avatar, R.drawable.default_avatar, DisplayAndTextHelper.dpToPx(4))
    }
}
