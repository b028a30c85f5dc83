package com.syralia.cca.module.biz.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.router.Router
import com.syralia.cca.lib.base.view.setDebouncedClick
import com.syralia.cca.module.base.bean.vo.BusinessVO
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.view.BusinessItemView

class BusinessAdapter : BaseBusinessAdapter(R.layout.item_business){

    /**
     * Style 0 is the default for this list. Other values change how BusinessItemView draws and
     * which callbacks are wired.
     */
    init {
        style = 0
    }

    override fun convert(helper: BaseViewHolder, item: BusinessVO) {
        val businessItemView = helper.getView<BusinessItemView>(R.id.business_item_view)
        businessItemView.setStyle(style)
        businessItemView.setOnClickChat(onClickChat)
        businessItemView.setOnClickLike(onClickLike)
        // selectable style
        if (style == 3) {
            businessItemView.setOnClickSelect { toggleSelect(item) }
        }
        // Debounced so that repeated taps open the detail page once.
        businessItemView.setDebouncedClick {
            Router.RouteNavigator.openBusinessDetail(item.id)
        }
        businessItemView.setData(item)
    }
}
