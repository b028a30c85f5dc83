/*
 * Supplies a fixed menu of six entries, each a string resource id paired with a drawable resource
 * id, and binds both ids to the row's text and image views.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.module.mine.R
import com.syralia.cca.module.mine.bean.MyCenterBean

/**
 * My Center页面适配器
 * <p>
 */
class MyCenterAdapter : BaseQuickAdapter<MyCenterBean, BaseViewHolder>(
        R.layout.mine_item_cca_center,
        getDefaultItems()) {

    /**
     * Both fields are resource ids, resolved by setText and setImageResource, so no runtime
     * strings are involved.
     */
    override fun convert(helper: BaseViewHolder, item: MyCenterBean) {
        val tvName = helper.getView<TextView>(R.id.tvName)
        val ivCover = helper.getView<ImageView>(R.id.ivCover)
        tvName.setText(item.nameRes)
        ivCover.setImageResource(item.imageRes)
    }

    companion object {
        /**
         * This is called in the constructor's argument list, so it lives in the companion object.
         * Each call builds a new ArrayList, and list order is display order, with settings last.
         */
        fun getDefaultItems(): java.util.ArrayList<MyCenterBean> = arrayListOf(
                MyCenterBean(R.string.my_enterprises, R.drawable.cca_mine_enterprise),
                MyCenterBean(R.string.my_chances, R.drawable.cca_mine_business),
                MyCenterBean(R.string.my_collections, R.drawable.cca_mine_collects),
                MyCenterBean(R.string.my_cards, R.drawable.cca_mine_card),
                MyCenterBean(R.string.my_applications, R.drawable.cca_mine_apply),
                MyCenterBean(R.string.my_settings, R.drawable.cca_mine_setting)
        )
    }

}
