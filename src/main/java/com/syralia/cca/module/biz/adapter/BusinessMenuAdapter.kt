/*
 * Binds each Menu to a row with its icon, loaded by Glide, and its title; a null menu passes null
 * to both.
 */
package com.syralia.cca.module.biz.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.biz.R
import com.syralia.cca.module.biz.bean.Menu

class BusinessMenuAdapter : BaseQuickAdapter<Menu, BaseViewHolder>(R.layout.item_business_delete) {

    override fun convert(helper: BaseViewHolder, menu: Menu?) {

        val iconImageView = helper.getView<ImageView>(R.id.icon_iv)
        val titleTv = helper.getView<TextView>(R.id.title_tv)

        // Glide's into() replaces any earlier request on this recycled view, so a row never keeps
        // an old icon load.
        Glide.with(iconImageView.context)
                .load(menu?.icon)
                .into(iconImageView)

        titleTv.text = menu?.title
    }
}
