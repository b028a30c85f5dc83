package com.syralia.cca.module.biz.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.base.constant.SearchItem
import com.syralia.cca.module.base.util.DisplayAndTextHelper
import com.syralia.cca.module.biz.R

class SearchFeedAdapter(
    var keyWord: String? = null
) :
    BaseQuickAdapter<SearchItem, BaseViewHolder>(R.layout.item_search_feed, null) {
    override fun convert(helper: BaseViewHolder, item: SearchItem) {
        // Name text is highlighted when a keyword is set and the item returns a name. Otherwise
        // nameTv shows the plain name, or nothing.
        val nameTv = helper.getView<TextView>(R.id.nameTv)
        val name = item.onSearchName()
        val key = keyWord
        if (name != null && key != null) {
            with(DisplayAndTextHelper) { nameTv.highlightPart(name, key) }
        } else {
            nameTv.text = name ?: ""
        }
    }
}
