/*
 * Binds each tag string into the row's text view; a null tag leaves the text empty.
 */
package com.syralia.cca.module.biz.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.biz.R

class TagAdapter: BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_business_publisher_tag) {

    override fun convert(helper: BaseViewHolder, tag: String?) {
        helper.setText(R.id.tag_tv, tag)
    }
}
