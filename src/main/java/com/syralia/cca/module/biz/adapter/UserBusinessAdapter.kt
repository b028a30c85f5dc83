/*
 * Binds a user's business item from three shared base-class helpers: content, comments and likes.
 * The content is forced into chat style with a small label top padding.
 */
package com.syralia.cca.module.biz.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.view.BusinessContentView

class UserBusinessAdapter: BaseBusinessAdapter(R.layout.item_user_business) {


    /**
     * The base handling runs first, so the padding and style set afterwards override whatever it
     * applied.
     */
    override fun handleBusinessContent(helper: BaseViewHolder, vo: BusinessVO?, businessContentView: BusinessContentView) {
        super.handleBusinessContent(helper, vo, businessContentView)
        businessContentView.labelPaddingTop = labelPadding
        businessContentView.style = BusinessContentView.STYLE_CHAT
    }

    /**
     * Each of the three views comes from item_user_business, and each is handled by its own
     * base-class helper.
     */
    override fun convert(helper: BaseViewHolder, vo: BusinessVO?) {
        val businessContentView = helper.getView<BusinessContentView>(R.id.business_content_view)
        handleBusinessContent(helper, vo, businessContentView)

        val commentTv = helper.getView<TextView>(R.id.comment_tv)
        handleComment(helper, vo, commentTv)

        val likeTv = helper.getView<TextView>(R.id.like_tv)
        handleLike(helper, vo, likeTv)
    }

    /**
     * The initializer runs at construction, before any convert call, so the value is ready even
     * though it is declared last.
     */
    private val labelPadding = DisplayAndTextHelper.dpToPx(5)

}
