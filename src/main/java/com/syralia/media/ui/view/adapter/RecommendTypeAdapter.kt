/*
 * Shows Category tiles made of a name and an icon, choosing where the icon comes from by the
 * category id.
 */
package com.syralia.media.ui.view.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syralia.ext.toPx
import com.syralia.media.core.MediaConfig2
import com.syralia.media.ui.R
import com.syralia.media.ui.bean.Category

class RecommendTypeAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.media_ui_item_recommend_type) {

    /**
     * This is 85dp, converted to pixels once when the adapter is created.
     */
    val itemWidth = 85.toPx()

    override fun convert(viewHolder: BaseViewHolder, t: Category?) {
        t?.apply {
            val title = viewHolder.getView<TextView>(R.id.media_ui_title)
            title.text = name

            val iconView = viewHolder.getView<ImageView>(R.id.media_ui_icon)
            val loader = MediaConfig2.instance.imageLoader()
            // The ID_MORE entry loads its bundled iconRes, while every other category loads
            // iconUrl with media_ui_ic_default passed as both fallback drawables.
            if (t.id == Category.ID_MORE) {
                loader?.loadImage(iconView, iconRes)
            } else {
                loader?.loadImageWithSize(iconView, iconUrl, R.drawable.media_ui_ic_default, R.drawable.media_ui_ic_default)
            }
        }
    }
}
