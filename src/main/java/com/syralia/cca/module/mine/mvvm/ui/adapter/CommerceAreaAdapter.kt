/*
 * Shows each Cca's name, position name and logo in one row. The Context given to the constructor
 * is held only to pass on to ImageLoader.
 */
package com.syralia.cca.module.mine.mvvm.ui.adapter

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.cca.comp.database.bean.Cca
import com.syralia.cca.module.base.manager.ImageLoader
import com.syralia.cca.module.base.view.CircleImageView
import com.syralia.cca.module.mine.R

class CommerceAreaAdapter(private val context: Context) : BaseQuickAdapter<Cca, BaseViewHolder>(R.layout.mine_item_outside_commerce){
    override fun convert(helper: BaseViewHolder, item: Cca) {
        val nameTv = helper.getView<TextView>(R.id.nameTv)
        val vocationTv = helper.getView<TextView>(R.id.vocationTv)
        val coverIv = helper.getView<CircleImageView>(R.id.coverIv)
        helper.getView<ConstraintLayout>(R.id.parentContainerCl2)

        nameTv.text = item.name
        vocationTv.text = item.positionName
        // A new image request is made on every bind, so a recycled CircleImageView is given this
        // item's logo. default_avatar is passed as the drawable argument.
        ImageLoader.displayImage(context, item.logo, R.drawable.default_avatar, coverIv)

    }
}
