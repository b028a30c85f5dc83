/*
 * Lists the user's business entries in the select style for sending. It reuses
 * BaseBusinessAdapter's content binding, then switches off image clicks and whole-row clicks.
 */
package com.syralia.cca.module.biz.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.view.BusinessContentView

class SendMyBusinessAdapter : BaseBusinessAdapter(R.layout.item_send_my_business) {

    init {
        setStyle(BusinessContentView.STYLE_SELECT)
    }

    override fun handleBusinessContent(
        helper: BaseViewHolder,
        vo: BusinessVO?,
        businessContentView: BusinessContentView
    ) {
        // The base binding runs first, so clearing onClickImage and the row listener afterwards
        // overrides any handler it attached.
        super.handleBusinessContent(helper, vo, businessContentView)
        businessContentView.onClickImage = null
        helper.itemView.setOnClickListener(null)
    }


    override fun convert(helper: BaseViewHolder, businessVO: BusinessVO?) {
        val contentView = helper.getView<View>(R.id.business_content_view)
        // The layout's business_content_view must be a BusinessContentView; any other view type
        // makes this cast throw.
        handleBusinessContent(helper, businessVO, contentView as BusinessContentView)

    }


}
