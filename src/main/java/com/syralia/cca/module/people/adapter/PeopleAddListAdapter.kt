/*
 * Binds PeopleAddListItem entries into rows that each hold an optional section header and a
 * SettingItemView with a title, subtitle, label and bottom line.
 */
package com.syralia.cca.module.people.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.view.SettingItemView
import com.syralia.cca.module.people.R
import com.syralia.cca.module.people.bean.PeopleAddListItem

class PeopleAddListAdapter : BaseQuickAdapter<PeopleAddListItem, BaseViewHolder>(R.layout.people_item_people_add_list) {
    override fun convert(helper: BaseViewHolder, item: PeopleAddListItem) {
        // A header value of 0 means no header; any other value is passed to setText as a string
        // resource id, and the split line appears together with it.
        helper.setGone(R.id.splitLine, item.header != 0)
                .setGone(R.id.headerTv, item.header != 0)

        if (item.header != 0) {
            helper.setText(R.id.headerTv, item.header)
        }

        helper.getView<SettingItemView>(R.id.itemSiv).apply {
            setTitle(item.title)
            setSubTitle(item.subTitle)
            setLabelRes(item.lable)
            setBottomLineVisible(item.bottomLine)
        }
    }
}
