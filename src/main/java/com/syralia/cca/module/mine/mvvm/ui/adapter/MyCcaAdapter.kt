/*
 * Binds each Cca to a row showing its name and position name, and loads its logo as a circle image
 * through ImageLoader with the Context given to the constructor.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.view.CircleImageView
import com.syralia.cca.module.mine.R

class MyCcaAdapter(private val context: Context) : BaseQuickAdapter<Cca, BaseViewHolder>(R.layout.mine_item_my_cca){
    override fun convert(helper: BaseViewHolder, item: Cca) {
        val roleTv = helper.getView<TextView>(R.id.roleTv)
        val nameTv = helper.getView<TextView>(R.id.nameTv)
        val coverIv = helper.getView<CircleImageView>(R.id.coverIv)

        // A null name or position clears the recycled view's old text.
        nameTv.text = item.name ?: ""
        roleTv.text = item.positionName ?: ""

        // A new load is requested on each bind, so a recycled CircleImageView is given this item's
        // logo rather than the previous one.
        ImageLoader.displayCircleImage(context, item.logo, R.drawable.default_avatar, coverIv)
    }
}
