/*
 * Binds each BusinessVO to a BusinessItemView using the style and the chat and like callbacks held
 * by BaseBusinessAdapter. Only style 3 wires a select toggle, and tapping the card opens the
 * business detail for item.id.
 */
package com.syralia.cca.module.biz.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.router.Router
import com.syralia.cca.lib.base.view.setDebouncedClick
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.view.BusinessItemView

class BusinessAdapter : BaseBusinessAdapter(R.layout.item_business){

    init {
        // Starts in style 0. Each bind reads getStyle() again, so a later change reaches rows as
        // they rebind.
        setStyle(0)
    }

    override fun convert(helper: BaseViewHolder, item: BusinessVO) {
        val businessItemView = helper.getView<BusinessItemView>(R.id.business_item_view)
        businessItemView.style = getStyle()
        businessItemView.onClickChat = getOnClickChat()
        businessItemView.onClickLike = getOnClickLike()
        // selectable style
        if (getStyle() == 3) {
            // toggleSelect receives the row's own item.
            businessItemView.onClickSelect = { toggleSelect(item) }
        }
        // The debounced click opens the detail screen for item.id.
        businessItemView.setDebouncedClick {
            Router.RouteNavigator.openBusinessDetail(item.id)
        }
        businessItemView.setData(item)
    }
}
