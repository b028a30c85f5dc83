/*
 * Binds each comment row: avatar, nickname, content with an optional highlighted reply target,
 * like count and liked state, and relative time. Tapping the avatar opens the commenter's profile,
 * and tapping the like count hands the comment to praiseListener. Missing counts and times fall
 * back to 0 and a missing liked flag to false.
 */
package com.syralia.cca.module.biz.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.utils.ResourceUtils
import com.syralia.cca.lib.base.view.setDebouncedClick
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.base.util.TimeFormatUtil
import com.syralia.cca.module.base.view.AvatarView
import com.syralia.cca.module.base.view.loadAvatar
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.CommentVO
import com.syralia.cca.module.biz.view.BusinessDetailUserView

class BusinessCommentAdapter() : BaseQuickAdapter<CommentVO, BaseViewHolder>(R.layout.item_business_comment) {
    /**
     * Read once at construction and reused for every reply line. Its length positions the span in
     * bindContent.
     */
    private val replyPrefix = ResourceUtils.getString(R.string.business_detail_replay)
    /**
     * Gets the row's comment when the like count is tapped. Nothing happens while it is null.
     */
    var praiseListener : ((CommentVO?) -> Unit)? = null
    override fun convert(helper: BaseViewHolder, vo: CommentVO?) {
        val avatarIv = helper.getView<AvatarView>(R.id.avatar_iv)
        avatarIv.loadAvatar(vo?.commentUser?.avatar)
        avatarIv.setDebouncedClick {
            BusinessDetailUserView.binder.openUserProfile(vo?.commentUser?.userId)
        }
        val nameTv = helper.getView<TextView>(R.id.name_tv)
        nameTv.text = vo?.commentUser?.nickName
        val contentTv = helper.getView<TextView>(R.id.content_tv)
        val praiseTv = helper.getView<TextView>(R.id.praise_tv)
        val timeTv = helper.getView<TextView>(R.id.time_tv)
        bindContent(contentTv, vo?.content, vo?.replyCommentNickname)
        praiseTv.setDebouncedClick {
            praiseListener?.invoke(vo)
        }
        praiseTv.text = StringUtils.formatCount(vo?.totalLikes?:0L)
        // The selected state marks a comment as liked in the like view.
        praiseTv.isSelected = vo?.liked?:false
        timeTv.text = TimeFormatUtil.formatPublishTimeWithNow(vo?.created?:0L)
    }

    /**
     * With no reply name the content is shown as is. Otherwise it builds "prefix name：content" and
     * colours only the name.
     */
    private fun bindContent(contentTv: TextView, content: String?, replyName: String? = null) {
        if (replyName.isNullOrEmpty()) {
            contentTv.text = content
        } else {
            // A null content becomes an empty string, so the prefix and name still show.
            val replyContent = "$replyPrefix $replyName：${content?:""}"
            val sb = SpannableStringBuilder(replyContent)
            // The +1 skips the space after the prefix. With a prefix of length 5 and the name
            // "Ann", start is 6 and end is 9, so characters 6 to 8 are coloured.
            val start = replyPrefix.length + 1
            val end = start + replyName.length
            sb.setSpan(
                ForegroundColorSpan(ResourceUtils.getColor(R.color.color_01bfbf)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            contentTv.text = sb
        }

    }
}
