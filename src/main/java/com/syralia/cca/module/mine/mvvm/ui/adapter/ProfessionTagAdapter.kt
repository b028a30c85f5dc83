/*
 * Shows each ProfessionInfo as a tag row holding only its name text, with no other per-item state.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.ProfessionInfo
import com.syralia.cca.module.mine.R

class ProfessionTagAdapter : BaseQuickAdapter<ProfessionInfo, BaseViewHolder>(R.layout.mine_item_businesstag){
    override fun convert(helper: BaseViewHolder, item: ProfessionInfo) {
        val tvName = helper.getView<TextView>(R.id.tvName)
        tvName.text = item.name
    }

}
